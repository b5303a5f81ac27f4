/*
 * Covers MagicShops enabling: the files it writes, the help command, shutting down without Vault
 * or on an unknown lang, and Danish replies. It also covers how a shopSign.yml whose lines lack
 * their placeholders is repaired on start.
 */
package net.selnelio.magicshops;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class MagicShopsTest extends StandInTest {
    @Test
    public void enablesWritesItsFilesAndAnswersHelp() throws Exception {
        assertThat(start(true), containsString("MagicShops is now successfully enabled!"));
        assertEquals("en", YamlConfiguration.loadConfiguration(dataFile("config.yml")).get("lang"));
        assertEquals("%number%", YamlConfiguration.loadConfiguration(dataFile("shopSign.yml")).get("line2"));
        assertThat(run("join alice op", "as alice /mshop help"), containsString("[alice] §8§m------------------ §8§8(§5§lMAGICSHOPS"));
    }

    @Test
    public void disablesItselfWithoutVault() throws Exception {
        // Without Vault the plug-in disables itself, so /mshop is no longer a known command.
        assertThat(start(false), containsString("MagicShops is now disabled!"));
        assertThat(run("join alice op", "as alice /mshop help"), containsString("[alice] Unknown command."));
    }

    @Test
    public void answersInDanishAndDisablesOnAnUnsupportedLanguage() throws Exception {
        start(true, "lang: da");
        assertThat(run("join alice op", "as alice /mshop setup"), containsString("§cManglende argumenter!"));

        // fr is not a supported lang, so enabling stops just as it does without Vault.
        assertThat(start(true, "lang: fr"), containsString("MagicShops is now disabled!"));
        assertThat(run("join alice op", "as alice /mshop help"), containsString("[alice] Unknown command."));
    }

    @Test
    public void loadShopSignResetsLinesThatLostTheirPlaceholders() throws Exception {
        Files.write(dataFile("shopSign.yml").toPath(), Arrays.asList("line1: Shop", "line2: '%number%'", "line3: '&2 price'", "line4: item"), StandardCharsets.UTF_8);
        String output = start(true);
        assertThat(output, containsString("LINE3 OF SIGN DID NOT CONTAIN %B-S% OR %price%"));
        assertThat(output, containsString("LINE4 OF SIGN DID NOT CONTAIN %item%"));
        assertThat(output, not(containsString("LINE2 OF SIGN")));
        YamlConfiguration template = YamlConfiguration.loadConfiguration(dataFile("shopSign.yml"));
        // The reset lines are the defaults with & codes already turned into §. They are both saved
        // and loaded into the static fields, while the custom title stays.
        assertEquals("§2%B-S% $%price%", template.get("line3"));
        assertEquals("§8%item%", template.get("line4"));
        assertEquals("Shop", MagicShops.title);
        assertEquals("§2%B-S% $%price%", MagicShops.price);
        assertEquals("§8%item%", MagicShops.item);
    }
}
