/*
 * Static helpers that parse and check the lines of a shop sign: stripping colours, reading the
 * buy/sell mode and the price from the third line, and filling or recognising the sign template
 * from the layout fields on MagicShops. getTemplate reuses getBS to normalise the mode before it
 * goes into the price line.
 */
package net.selnelio.magicshops.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.selnelio.magicshops.MagicShops;

import org.bukkit.ChatColor;

public class Checker {
	private static final Pattern pattern = Pattern.compile("\\d+");
	public static String removeColors(String text) {
		String textWithoutColors = ChatColor.stripColor(text);
		if(textWithoutColors.contains("§")) {
			System.out.println("[MagicShops] Something went wrong with removing colors from " + text + " please contact the developer of MagicShops.");
		}
	 	return textWithoutColors;
	 }
	public static String getBS(String bs) {
		if(bs.toLowerCase().contains("buy") || bs.toLowerCase().contains("sell") || bs.toLowerCase().contains("buy|sell") || bs.toLowerCase().contains("b:s") || bs.toLowerCase().contains("b") || bs.toLowerCase().contains("s")) { // Check if the third line contains the word "B" or "S"
			// replace is case-sensitive, so only lowercase buy and sell are shortened, and
			// "buy|sell" becomes "B:S".
			bs = bs.replace("buy", "b").replace("sell", "s").replace("|", ":").replace("b", "B").replace("s", "S");
			System.out.println("bs is " + bs);
		} else {
			return null;
		}
		// Collapses to one of three modes: "b:s5" becomes "B:S", "buy5" becomes "B", and "sell5"
		// falls through to the last branch as "S".
		if(bs.toUpperCase().contains("B:") || bs.toUpperCase().contains("S:")) {
			bs = "B:S";
		} else if(bs.toUpperCase().contains("B")) {
			bs = "B";
		} else if(bs.equalsIgnoreCase("S") | bs.equalsIgnoreCase("B") | bs.equalsIgnoreCase("B:S")){
			// do nothing
		} else {
			bs = "S";
		}
		return bs;
	}
	public String[] getTemplate(String number, String bs, String price, String itemname) {
        String[] lines = new String[4];
		String checkedBS = getBS(bs);
		// When getBS finds no mode, the raw text goes on the sign as given.
		if(checkedBS != null) {
			bs = checkedBS;
		}
		lines[0] = MagicShops.title;
		// Placeholders are replaced in any case, as loadShopSign accepts them.
		lines[1] = MagicShops.numOfItems.replaceAll("(?i)%number%", number);
		lines[2] = MagicShops.price.replaceAll("(?i)%B-S%", Matcher.quoteReplacement(bs)).replaceAll("(?i)%price%", price);
		lines[3] = MagicShops.item.replaceAll("(?i)%item%", Matcher.quoteReplacement(itemname));
        return lines;
    } 
	
	public static Boolean checkTemplate(String[] lines) {
		// Only the first line is compared, ignoring case.
		if(lines[0].equalsIgnoreCase(MagicShops.title)) {
			return true;
		} else {
			return false;
		}
	}
	public static Boolean isNumeric(String num) {  
		if (num != null) {  
			try {  
				// Values outside int range also count as not numeric.
				Integer.parseInt(num);
			} catch (NumberFormatException err) {  
				return false;  
			}  
			return true; 
		} 
		return false;  
	}

	public static Integer getNumber(String text) {
        if (text.matches(".*\\d.*")) {
			Matcher matcher = pattern.matcher(text);
			ArrayList<Integer> ints = new ArrayList<Integer>();

			while (matcher.find()) {
				ints.add(Integer.parseInt(matcher.group()));
			}
			int numb = 0;
			for (Integer i : ints){
				// Each digit run is folded in as 10*total+run, so "B10" gives 10 and the runs 2
				// and 5 give 25; a run too big for int throws NumberFormatException.
				numb = 10 * numb + i;
			}
			return numb;
		}
        // No digits gives null, which onSignChange treats as a missing price.
        return null;
    }
	
}
