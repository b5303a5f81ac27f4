/*
 * Drives the /mshop subcommands against the sign alice looks at: setup sign, config, update and
 * prefix, write and resetline, plus the help, console and permission replies. Each test starts on
 * a sign reading old, 1, B 1, apple.
 */
package net.selnelio.magicshops;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class ShopTest extends StandInTest {
    @Before
    public void lookAtASign() throws Exception {
        start(true);
        run("join alice op", "sign alice 0 64 0 old|1|B 1|apple", "look alice 0 64 0");
    }

    @Test
    public void setupSignFillsTheTemplate() throws Exception {
        // The template fills %number% with 5, %B-S% with B and %price% with 10, and the item line
        // ends with a space.
        String output = run("as alice /mshop setup sign 5 buy 10 diamond", "read 0 64 0");
        assertThat(output, containsString("WALL_SIGN §8[§5MAGICSHOPS§8]|5|§2B $10|§8diamond \n"));
        assertThat(output, not(containsString("[help|setup")));
        // Every argument after the price is joined into the item name.
        assertThat(run("as alice /mshop setup sign 2 sell 3 diamond sword", "read 0 64 0"), containsString("|2|§2S $3|§8diamond sword \n"));
        assertThat(run("as alice /mshop setup sign five buy 10 diamond"), containsString("The first argument MUST be a number."));
    }

    @Test
    public void setupConfigMakesTheTemplate() throws Exception {
        // setup config takes the looked-at sign's lines as the new template, with & turned into §.
        run("sign alice 0 64 0 &1Shop|%number% pcs|%B-S% for %price%|&3%item%", "as alice /mshop setup config");
        assertEquals("§3%item%", YamlConfiguration.loadConfiguration(dataFile("shopSign.yml")).get("line4"));
        assertThat(run("as alice /mshop setup sign 5 buy 10 diamond", "read 0 64 0"), containsString("WALL_SIGN §1Shop|5 pcs|B for 10|§3diamond \n"));

        // A second line without %number% is not saved, so the earlier %number% pcs stays.
        String output = run("sign alice 0 64 0 Shop|pcs|%B-S% %price%|%item%", "as alice /mshop setup config");
        assertThat(output, containsString("The second line has not been saved"));
        assertEquals("%number% pcs", YamlConfiguration.loadConfiguration(dataFile("shopSign.yml")).get("line2"));
    }

    @Test
    public void setupUpdateCopiesTheTitle() throws Exception {
        // update replaces only the title line with the template title; the other three lines stay.
        assertThat(run("as alice /mshop setup update", "read 0 64 0"), containsString("WALL_SIGN §8[§5MAGICSHOPS§8]|1|B 1|apple\n"));
    }

    @Test
    public void setupPrefixChangesTheTitle() throws Exception {
        // The prefix turns & into § and gains a trailing space, both in the file and in
        // MagicShops.title.
        run("as alice /mshop setup prefix &6My Shop");
        assertEquals("§6My Shop ", YamlConfiguration.loadConfiguration(dataFile("shopSign.yml")).get("line1"));
        assertEquals("§6My Shop ", MagicShops.title);
        assertThat(run("as alice /mshop setup prefix"), containsString("§cMissing arguments!"));
    }

    @Test
    public void writeAndResetLine() throws Exception {
        assertThat(run("as alice /mshop write 2 &ahi there", "read 0 64 0"), containsString("|§ahi there |"));
        assertThat(run("as alice /mshop resetline 2", "read 0 64 0"), containsString("WALL_SIGN old||B 1|apple\n"));
        assertThat(run("as alice /mshop write 5 x"), containsString("Unable to write to the sign line 5"));
        assertThat(run("as alice /mshop resetline 5"), containsString("A sign doesn't have §45§c lines, does it?"));
    }

    @Test
    public void helpConsoleAndPermission() throws Exception {
        assertThat(run("as alice /mshop"), containsString("§8- §f/mshop §ahelp"));
        // An unknown argument is named and then followed by the help, which uses the alias that
        // was typed as its label.
        String output = run("as alice /magicshop nothing");
        assertThat(output, containsString("The argument §4nothing §cis not a valid argument!"));
        assertThat(output, containsString("§8- §f/magicshop §ahelp"));
        assertThat(run("/mshop help"), containsString("Only players can use this command!"));
        assertThat(run("join bob", "as bob /mshop help"), containsString("[bob] §4§lYou don't have access to this command!"));
    }
}
