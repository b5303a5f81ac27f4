/*
 * Bukkit plugin entry point that loads settings and sign text templates into public static fields,
 * hooks into Vault's economy, and registers the shop command and three sign event listeners. On
 * enable, the instance is stored first, because loadShopSign reads the data folder through
 * getPlugin(). Then config.yml and shopSign.yml are read, and setup stops early if the plugin was
 * disabled meanwhile or no economy provider is found. The static fields hold defaults until
 * loadConfig and loadShopSign overwrite them, and other code reaches the plugin and economy
 * through the static getters.
 */
package net.selnelio.magicshops;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.selnelio.magicshops.Commands.Shop;
import net.selnelio.magicshops.Events.ClickSign;
import net.selnelio.magicshops.Events.breakSign;
import net.selnelio.magicshops.Events.signEdited;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class MagicShops extends JavaPlugin {

    /**
     * Replaced in loadConfig by the "prefix" key, with every '&' turned into '§'.
     */
    public static String prefix = "§8(§5§lMAGICSHOPS§8) §r";
    public static String use_sign_permission = "magicshops.use";
    public static String admin_permission = "magicshops.admin";
    public static String permission_message = "§4§lYou don't have access to this command!";
    public static String language = "en";
    public static String title = "§8[§5§lMAGICSHOPS§8]";
    /**
     * This and the next two templates, like title, are replaced by the checked lines of
     * shopSign.yml in loadShopSign.
     */
    public static String numOfItems = "%number%";
    public static String price = "§2%B-S% $%price%";
    public static String item = "§8%item%";
    /**
     * Replaced by the "required-number" key in loadConfig.
     */
    public static Boolean requiredNumber = false;

    /**
     * Null until onEnable runs; the static getPlugin returns it.
     */
    private static Plugin plugin;


    private static Economy econ = null;
    private static final Logger log = Logger.getLogger("Minecraft");

    /**
     * Built when the class loads; its commandName selects the command it executes, so the same
     * instance serves every call.
     */
    private static Shop shop = new Shop();

    @Override
    public void onEnable() {
        // Must come before loadShopSign, which finds shopSign.yml through
        // getPlugin().getDataFolder().
        plugin = this;

        loadConfig();
        // Runs whether or not loadConfig disabled the plugin, so shopSign.yml is still created or
        // repaired.
        loadShopSign();
        // loadConfig disables the plugin on an unsupported language; nothing more is set up then.
        if (!isEnabled()) {
            return;
        }
        // Vault is required for the economy
        if (!setupEconomy()) {
            log.severe(String.format("[%s] - Disabled as there was no Vault dependency found, please download it! https://www.spigotmc.org/resources/vault.34315/", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }




        // Bukkit's getCommand only finds commands declared in the plugin's plugin.yml.
        getCommand(shop.commandName).setExecutor(shop);

        // Sets the text Bukkit sends when a sender lacks the command's permission.
        if(permission_message != null) {
            getCommand(shop.commandName).setPermissionMessage(permission_message);
        }
        // Events
        getServer().getPluginManager().registerEvents(new signEdited(), this);
        getServer().getPluginManager().registerEvents(new ClickSign(), this);
        getServer().getPluginManager().registerEvents(new breakSign(), this);

        getServer().getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "[MAGICSHOPS]" + ChatColor.GREEN + " MagicShops is now successfully enabled!");
    }

    @Override
    public void onDisable() {

        getServer().getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "[MAGICSHOPS]" + ChatColor.RED + " MagicShops is now disabled!");
    }

    public void loadConfig(){
        // Copies defaults from the bundled config.yml into the live config, so keys missing from
        // the user's file still resolve.
        getConfig().options().copyDefaults(true);

        // Lets users write colour codes with '&', for example "&5Shop" becomes "§5Shop".
        prefix = ((String) getConfig().get("prefix")).replace('&', '§');
        permission_message = ((String) getConfig().get("permission-message")).replace('&', '§');
        use_sign_permission = (String) getConfig().get("use-sign-permission");
        language = ((String) getConfig().get("lang")).replace('&', '§');
        // Each cast expects the stored value to have that type, so a number under "prefix" or text
        // under "required-number" throws here.
        requiredNumber = (Boolean) getConfig().get("required-number");


        // Accepts en, da or dk in any case and normalises them, so "DK" and "Da" both become "da".
        if (!language.equalsIgnoreCase("en") && !language.equalsIgnoreCase("da") && !language.equalsIgnoreCase("dk")) {
            getServer().getPluginManager().disablePlugin(this);
            log.severe(String.format("[%s] This plugin was disabled due to a fatal error in your config.yml, the language can only be DA or EN, nothing else. ", getDescription().getName()));
            System.out.println(ChatColor.RED + "[MagicShops] This plugin was disabled due to a fatal error in your config.yml, the language can only be DA or EN, nothing else.");
        } else if (language.equalsIgnoreCase("en")) {
            language = "en";
        } else if (language.equalsIgnoreCase("da"))  {
            language = "da";
        } else if (language.equalsIgnoreCase("dk"))  {
            language = "da";
        }
        // A rejected value is left as written, so this block also runs for it and names the value
        // in the log before disabling again.
        if(!language.equalsIgnoreCase("en") &&
                !language.equalsIgnoreCase("da")) {
            this.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[MagicShops] The language " + language + " is not supported yet, please set the language to EN or DA in the config.yml.");
            log.severe("[MagicShops] The language " + language + " is not supported yet, please set the language to EN or DA in the config.yml.");
            plugin.getServer().getPluginManager().disablePlugin(this);
        }
        // Writes the merged defaults back, so keys missing from the user's config.yml appear in
        // the file.
        saveConfig();
    }





    // Vault plugin
    private boolean setupEconomy() {
        // Returns false when Vault is not installed or no plugin has registered an Economy
        // provider, leaving econ null.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * Loads the four sign line templates from shopSign.yml. Each line must keep its placeholders,
     * or it is reset, in the file and in the loaded template.
     */
    public static void loadShopSign(){
        System.out.println("Loading MagicShops signs...");
        File f = new File(getPlugin().getDataFolder(), "shopSign.yml");
        YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
        // A new file gets the default lines and is saved; conf keeps them in memory, so the reads
        // below see them.
        if(!f.exists()){

            conf.set("line1", "§8[§5MAGICSHOPS§8]");
            conf.set("line2", "%number%");
            conf.set("line3", "§2%B-S% $%price%");
            conf.set("line4", "§8%item%");

            title = "§8[§5MAGICSHOPS§8]";
            numOfItems = "%number%";
            price = "§2%B-S% $%price%";
            item = "§8%item%";

            try{
                conf.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String shopLine1 = String.valueOf(conf.get("line1"));
        String shopLine2 = String.valueOf(conf.get("line2"));
        String shopLine3 = String.valueOf(conf.get("line3"));
        String shopLine4 = String.valueOf(conf.get("line4"));


        // Collects every reset or colour change so the file is written at most once more.
        Boolean save = false;

        System.out.println("Shopline1 " + shopLine1);
        if(conf.get("line1") == null){
            shopLine1 = "§8[ §5§lMAGICSHOPS §8]";
            conf.set("line1", shopLine1);

            save = true;

            log.severe("[MAGICSHOPS] Line1 of sign, wasn't set, so is reset.");
            System.out.println("[MAGICSHOPS] Line1 of sign, wasn't set, so is reset.");

        }
        // Placeholder checks ignore case; for example, "%NUMBER%" passes, while "Amount" is
        // replaced by "§8%number%".
        if(!shopLine2.toLowerCase().contains("%number%")){
            shopLine2 = "§8%number%";
            conf.set("line2", shopLine2);

            save = true;

            log.severe("[MAGICSHOPS] ERROR: LINE2 OF SIGN DID NOT CONTAIN %number%, THEREFOR IT HAS BEEN RESET!");
            System.out.println(ChatColor.RED  +"ERROR: LINE2 OF SIGN DID NOT CONTAIN %number%, THEREFOR IT HAS BEEN RESET!");
        }
        // Both placeholders are needed, so "§2%B-S% $5" fails and the whole line is reset.
        if(!shopLine3.toUpperCase().contains("%B-S%") || !shopLine3.toLowerCase().contains("%price%")){
            shopLine3 = "§2%B-S% $%price%";
            conf.set("line3", shopLine3);

            save = true;

            log.severe("[MAGICSHOPS] ERROR: LINE3 OF SIGN DID NOT CONTAIN %B-S% OR %price%, THEREFOR IT HAS BEEN RESET!");
            System.out.println(ChatColor.RED  +"ERROR: LINE3 OF SIGN DID NOT CONTAIN %B-S% OR %price%, THEREFOR IT HAS BEEN RESET!");
        }
        if(!shopLine4.toLowerCase().contains("%item%")){
            shopLine4 = "§8%item%";
            conf.set("line4", shopLine4);
            save = true;

            log.severe("[MAGICSHOPS] ERROR: LINE4 OF SIGN DID NOT CONTAIN %item% THEREFOR IT HAS BEEN RESET!");
            System.out.println(ChatColor.RED+ "ERROR: LINE4 OF SIGN DID NOT CONTAIN %item% THEREFOR IT HAS BEEN RESET!");
        }


        // Runs after the placeholder checks, so reset lines are converted too. The converted text
        // is saved, so "&2%B-S% $%price%" is stored as "§2%B-S% $%price%" from then on.
        if(shopLine1.toLowerCase().contains("&")){
            shopLine1 = shopLine1.replaceAll("&", "§");
            conf.set("line1", shopLine1);
            save = true;
        }
        if(shopLine2.toLowerCase().contains("&")){
            shopLine2 = shopLine2.replaceAll("&", "§");
            conf.set("line2", shopLine2);
            save = true;
        }
        if(shopLine3.toLowerCase().contains("&")){
            shopLine3 = shopLine3.replaceAll("&", "§");
            conf.set("line3", shopLine3);
            save = true;
        }
        if(shopLine4.toLowerCase().contains("&")){
            shopLine4 = shopLine4.replaceAll("&", "§");
            conf.set("line4", shopLine4);
            save = true;
        }
        if(save){
            try{
                conf.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        // Replaces the templates set above with the checked lines.
        MagicShops.title = shopLine1;
        MagicShops.numOfItems = shopLine2;
        MagicShops.price = shopLine3;
        MagicShops.item = shopLine4;

        System.out.println("MagicShops signs are now loaded!");
    }

    /**
     * Null until setupEconomy finds a provider.
     */
    public static Economy getEconomy() {
        return econ;
    }


    public static Plugin getPlugin() {
        return plugin;
    }
}
