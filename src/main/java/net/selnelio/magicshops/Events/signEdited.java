package net.selnelio.magicshops.Events;

import java.io.File;
import java.util.regex.Matcher;

import net.selnelio.magicshops.MagicShops;
import net.selnelio.magicshops.Utils.Checker;

import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Turns a "[setup]" sign typed by an admin into a shop sign laid out by shopSign.yml.
 */
public class signEdited implements Listener {
	private final Checker checker = new Checker();
    /**
     * Writes the four layout lines onto the sign and fills in their placeholders. Always returns
     * true.
     */
    public Boolean setupSign(Sign sign, Integer numbOfItems, String bs, Integer price, String itemname) {
        System.out.println("Setting up sign...");
    	File f = new File(MagicShops.getPlugin().getDataFolder(), "shopSign.yml"); //Get the shop sign layout
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
		// A missing key becomes the literal text "null" through String.valueOf.
		String[] shoplines = {String.valueOf(conf.get("line1")), String.valueOf(conf.get("line2")), String.valueOf(conf.get("line3")), String.valueOf(conf.get("line4"))};
		// Each placeholder is only replaced on its own line, in any case as loadShopSign accepts
		// it, and line1 is written unchanged.
		shoplines[1] = shoplines[1].replaceAll("(?i)%number%", String.valueOf(numbOfItems));
		shoplines[2] = shoplines[2].replaceAll("(?i)%B-S%", bs).replaceAll("(?i)%price%", String.valueOf(price));
		shoplines[3] = shoplines[3].replaceAll("(?i)%item%", Matcher.quoteReplacement(itemname));
        for(int i = 0; i < shoplines.length; i++) { 
			sign.setLine(i, shoplines[i]); 
		}
		sign.update();
        return true;
    }
	
    @EventHandler
	public void onSignChange(SignChangeEvent e){
		// Signs from players without the admin permission are left as typed.
		if(e.getPlayer().hasPermission(MagicShops.admin_permission)) {
			final Player player = e.getPlayer();
			final String[] lines = e.getLines();        
			// Colors and spaces are dropped before parsing, so "[ setup ]" and "1 0" count as
			// "[setup]" and 10. The item line keeps its spaces.
			final String line2 = Checker.removeColors(lines[1]).replaceAll(" ", ""); //Second line
			final String line3 = Checker.removeColors(lines[2]).replaceAll(" ", ""); //Third line
			final String line4 = Checker.removeColors(lines[3]); //Fourth line
			final String title = Checker.removeColors(lines[0]).replaceAll(" ", ""); // Line that detects if its the ¨[setup]¨ sign or normal sign
			if(title.equalsIgnoreCase("[setup]")) {
				// Only "en" and "da" get a reply here. Any other language value sends nothing.
				if(MagicShops.language.equals("en")) {
					player.sendMessage(MagicShops.prefix + " §fSetup detected, checking if the sign is correctly created...");
            	} else if(MagicShops.language.equals("da")) {
            		player.sendMessage(MagicShops.prefix + " §fSetup kommandoen fundet, tjekker om skiltet er korrekt sat op...");
            	}
			} else {
				return;
			}  
			// Integer.parseInt rules apply: "-5" passes, while empty text or a value beyond int
			// range is rejected.
			if(!Checker.isNumeric(line2)) { // Check if the second line is a number
				if(MagicShops.language.equals("en")) {
					player.sendMessage(MagicShops.prefix + " §cThe second line must be a number");
            	}else if(MagicShops.language.equals("da")) {
            		player.sendMessage(MagicShops.prefix+" §cDen anden linje SKAL være et nummer.");
            	}
				return;
			}
			final Integer numbOfItems = Integer.parseInt(line2); // Get the number from the second line
			
			// Any B or S anywhere passes, in either case. getBS then maps it to B, S or B:S.
			if(!(line3.toUpperCase().contains("B") | line3.toUpperCase().contains("S"))) { // Check if the third line contains the word "B" or "S"
                if(MagicShops.language.equals("en")) {
                	player.sendMessage(MagicShops.prefix + " §cThe third line must contain BUY, SELL, B, S  or B:S (for the ability to both buy and sell) before the price.");
				} else if(MagicShops.language.equals("da")) {
					player.sendMessage(MagicShops.prefix + " §cDen tredje linje SKAL indeholde BUY, SELL, B, S eller B:S (B:S giver muligheden for både at købe og for at sælge) før prisen står der.");
                }
				return;
            }
			// All digit runs on the line are merged into one price, see Checker.getNumber. The
			// result is null only when the line has no digit.
			final Integer price = Checker.getNumber(line3); // Get the number from the third line, if there is one
			final String bs = Checker.getBS(line3);
			if(price==null) {
				if(MagicShops.language.equals("en")) {
					player.sendMessage(MagicShops.prefix + " §cThere must be a price on the third line after BUY, SELL, B, S or B:S! (This will be the price)");
				} else {
					player.sendMessage(MagicShops.prefix + " §cDer skal være en pris på tredje linje efter ordene: BUY, SELL, B, S eller B:S! (Dette ville være prisen)");
				}
				return;
			}
			ItemStack item = ClickSign.getItem(line4, numbOfItems);
			if(item == null) {
				if(MagicShops.language.equals("en")) {
					player.sendMessage(MagicShops.prefix + " §cThere was an error converting the last line to an item, please write a valid item or ID.");
				} else {
					player.sendMessage(MagicShops.prefix + " §cDer opstod en fejl, under den sidste linje, skriv den venligst som en item eller item ID.");
				}
				return;
			}
			
			// The event's lines are written to the block after handlers return, so the layout is
			// applied 10 ticks later to keep it from being replaced by the typed text.
			MagicShops.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(MagicShops.getPlugin(), new Runnable() { 
				public void run() {
					// The state is read inside the task so it already holds the lines the event
					// wrote. A sign broken in the meantime is left alone.
					BlockState state = e.getBlock().getState();
					if (!(state instanceof Sign)) {
						return;
					}
					Sign sign = (Sign) state;
					if(setupSign(sign, numbOfItems, bs, price, line4)) {
						if(MagicShops.language.equals("en")) {
							player.sendMessage(MagicShops.prefix + " §fSuccessfully setup your MagicShops sign!");
						} else if(MagicShops.language.equals("da")) {
							player.sendMessage(MagicShops.prefix+" §fDit MagicShops skilt er nu succesfuldt satop!");
						}	
					}
				}
			}, 10L); 
		}
	}
}
