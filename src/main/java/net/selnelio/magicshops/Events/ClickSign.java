/*
 * Handles player clicks on shop signs: a click on a sign block whose text Checker.checkTemplate
 * accepts becomes a buy or a sell through the Vault economy. lines[1] of the sign gives the
 * amount, lines[2] holds the price together with the mode letters, and lines[3] names the item.
 * getItem turns that name into an ItemStack, retrying through getItemWithoutUnderscore when the
 * compact name fails. signClick then checks permission, balance, inventory space or held items,
 * moves money before any items and reports the result in English or Danish, depending on
 * MagicShops.language. Shared settings such as prefix, the permissions and requiredNumber are
 * static fields of MagicShops.
 */
package net.selnelio.magicshops.Events;

import static net.selnelio.magicshops.MagicShops.admin_permission;
import static net.selnelio.magicshops.MagicShops.getEconomy;
import static net.selnelio.magicshops.MagicShops.language;
import static net.selnelio.magicshops.MagicShops.prefix;
import static net.selnelio.magicshops.MagicShops.requiredNumber;
import static net.selnelio.magicshops.MagicShops.use_sign_permission;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.selnelio.magicshops.MagicShops;
import net.selnelio.magicshops.Utils.Checker;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * As a Listener it has no fields, so each click is handled from the sign text and the player's
 * current inventory and balance alone.
 */
public class ClickSign implements Listener{
    
    /**
     * Second lookup, used by getItem when its space-stripped name fails: this one keeps the
     * original spacing and turns spaces into underscores, so "Diamond Sword" becomes
     * DIAMOND_SWORD. Any failure prints to the console and returns null.
     */
    private static ItemStack getItemWithoutUnderscore(String itemname, Integer num) {
        itemname = itemname.trim();
        itemname = Checker.removeColors(itemname).toUpperCase();
        // Names Checker.isNumeric accepts are rejected here outright, unlike in getItem.
        if (Checker.isNumeric(itemname)) {
            return null;
        }else if (itemname.contains(":")) {
            String nameAndData[] = itemname.split(":");
            itemname = nameAndData[0];
            itemname = itemname.replace(" ", "_");
            itemname = itemname.replaceAll(" ", "");

            try {
                // A non-numeric data part makes Integer.valueOf throw. A text ending in a colon,
                // such as "WOOL:", splits into one element, so the index access throws. Both land
                // in the catch below.
                int data = Integer.valueOf(nameAndData[1]);
                Material mat = Material.getMaterial(itemname);
                // The cast keeps only the low eight bits, so a data value of 300 becomes 44.
                return new ItemStack(mat, num, (byte) data);
            } catch (Exception err) {
                System.out.println(err);
                // The English branch returns here and the Danish branch returns after the if. For
                // any other language only the exception is printed.
                if (language.equals("en")) {
                    System.out.println("Can't convert a String to an integer (line 4 of the item, there must be a number after the : in the item)");
                    return null;
                } else if (language.equals("da")) {
                    System.out.println("Kan ikke konventere en tekst til et nummber (linje 4 ved itemen, SKAL der være et nummer efter : i itemen)");
                }
                return null;
            }
        }
        itemname = itemname.replace(" ", "_");
        itemname = itemname.replaceAll(" ", "");
        
        try {
            // Without a data part the looser matchMaterial lookup is used; any exception while
            // building the stack is printed and becomes null.
            Material mat = Material.matchMaterial(itemname);
            return new ItemStack(mat, num);
        } catch (Exception err) {
            System.out.println(err);
            return null;
        }
    }
    
    /**
     * Turns the item line of a sign into a stack of num items, or null. The first pass strips all
     * spaces and colors and uppercases, so "diamond sword" is tried as DIAMONDSWORD. The untouched
     * text is kept in defaultName so that most failures below can retry through
     * getItemWithoutUnderscore.
     */
    public static ItemStack getItem(String itemname, Integer num) {
        String defaultName = itemname;
        itemname = itemname.replaceAll(" ", "");
        itemname = Checker.removeColors(itemname).toUpperCase();
        // Names Checker.isNumeric accepts go straight to matchMaterial; such a name that also
        // holds a colon is reported with an error code and rejected.
        if (Checker.isNumeric(itemname)) {
            if (itemname.contains(":")) {
                if(MagicShops.language.equals("en")) {
                    System.out.println(ChatColor.RED + "Something is wrong here, please contact the plugin developer, with the error code: x0491");
                } else    if(MagicShops.language.equals("da")) {
                    System.out.println(ChatColor.RED + "Noget slemt er sket her, kontakt venligst plugin skaberen, med fejlkoden: x0491");
                }
                return null;
            } else {
                Material mat = Material.matchMaterial(itemname);
                // An unknown material gives null here without trying the underscore lookup.
                if (mat == null) {
                    return null;
                }
                return new ItemStack(mat, num);
            }
        } else {
            // A colon separates the material from a data value, as in "WOOL:14"; only the part
            // before it names the material.
            if (itemname.contains(":")) {
                String nameAndData[] = itemname.split(":");
                itemname = nameAndData[0];
                if (Checker.isNumeric(itemname)) {
                    try {
                        int data;
                        try {
                            // A data part that is not a number returns null at once, with no
                            // retry. An empty data part instead throws from the index access; the
                            // outer catch handles that and does retry.
                            data = Integer.valueOf(nameAndData[1]);
                        } catch (NumberFormatException err) {
                            if(MagicShops.language.equals("en")) {
                                System.out.println("Can't convert a String to an integer (line 4 of the item, there must be a number after the : in the item)");
                                return null;
                            } else if(MagicShops.language.equals("da")) {
                                System.out.println("Kan ikke konventere en tekst til et nummber (linje 4 ved itemen, SKAL der være et nummer efter : i itemen)");
                            }
                            return null;
                        }
                        Material mat = Material.matchMaterial(itemname);
                        return new ItemStack(mat, num, (byte) data);
                    } catch (Exception err) {
                        return getItemWithoutUnderscore(defaultName, num);
                    }
                }

                try {
                    int data;
                    try {
                        data = Integer.valueOf(nameAndData[1]);
                    } catch (NumberFormatException err) {
                        if(MagicShops.language.equals("en")) {
                                System.out.println("Can't convert a String to an integer (line 4 of the item, there must be a number after the : in the item)");
                                return null;
                            } else if(MagicShops.language.equals("da")) {
                                System.out.println("Kan ikke konventere en tekst til et nummber (linje 4 ved itemen, SKAL der være et nummer efter : i itemen)");
                            }
                        return null;
                    }
                    // getMaterial needs the exact constant name, which is why the name was
                    // uppercased above.
                    Material mat = Material.getMaterial(itemname);
                    return new ItemStack(mat, num, (byte) data);
                } catch (Exception err) {
                    return getItemWithoutUnderscore(defaultName, num);
                }
            } else {
                try {
                    // Enum.valueOf throws IllegalArgumentException when no constant has exactly
                    // this name. Its result is unused and serves only as that test, sending names
                    // like DIAMONDSWORD to the retry, which tries DIAMOND_SWORD.
                    Enum.valueOf(Material.class, itemname);
                    Material mat = Material.getMaterial(itemname);
                    return new ItemStack(mat, num);
                } catch (Exception err) {
                    return getItemWithoutUnderscore(defaultName, num);
                }
            }
        }
    }
    
    /**
     * Whether the player's empty slots hold all of item, so a purchase of more than one stack is
     * not partly lost. Partly filled matching stacks are not counted.
     */
    private static boolean hasRoomFor(Player player, ItemStack item) {
        int room = 0;
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            if (player.getInventory().getItem(slot) == null) {
                // Each empty slot counts as a full stack: buying 100 of an item that stacks to 64
                // needs two empty slots, since 128 >= 100.
                room = room + item.getMaxStackSize();
            }
        }
        return room >= item.getAmount();
    }

    /**
     * Silences deprecation warnings raised by calls in this handler.
     */
    @SuppressWarnings("deprecation")
    @EventHandler
    public void signClick(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        // Clicks on air report no block, so they end here.
        if (e.getClickedBlock() == null) {
            return;
        }
        Block clickedBlock = e.getClickedBlock();
        // Standing and wall sign materials are both accepted; clicks on any other block are
        // ignored.
        if (clickedBlock.getType() == Material.SIGN_POST || clickedBlock.getType()== Material.WALL_SIGN || clickedBlock.getType() == Material.SIGN) {
            Sign sign = (Sign) e.getClickedBlock().getState();
            String lines[] = sign.getLines();
            // Signs whose text Checker.checkTemplate rejects are left alone, so ordinary signs
            // never trade.
            if (Checker.checkTemplate(lines) == true) {
                // A sneaking creative-mode admin gets only a message and no trade, so they can
                // break the sign without buying or selling.
                if (player.getGameMode() == GameMode.CREATIVE && player.hasPermission(admin_permission) && player.isSneaking()) {
                    player.sendMessage(prefix + "§cYou just broke a shop sign!");
                    return;
                }
                
                // Without use_sign_permission the player only gets the refusal at the end of this
                // method.
                if (player.hasPermission(use_sign_permission)) {
                    
                    Economy econ = getEconomy();
                    
                    String price = lines[2];
                    price = Checker.removeColors(price);
                    // Everything but digits and the decimal point is stripped before parsing, so
                    // "B $1.50" parses as 1.5. A line with no digits gives an empty string, and
                    // parseDouble throws.
                    Double cost = Double.parseDouble(price.replaceAll("[^\\d.]", ""));
                    // lines[1] holds the amount. Spaces and colors are removed, so "1 6" reads as
                    // 16, and anything else non-numeric makes Integer.valueOf throw.
                    Integer number = Integer.valueOf(Checker.removeColors(lines[1].replaceAll(" ", "")));
                    // The amount becomes the stack size, so item.getAmount() equals number in the
                    // checks below.
                    ItemStack item = ClickSign.getItem(lines[3], number);
                    // A failed lookup in getItem ends the click with an error message before any
                    // money moves.
                    if (item == null) {
                        if(language.equals("en")) {
                            player.sendMessage(prefix + " §cSomething is wrong with the item on this sign, please contact a server administrator!");
                        } else if(language.equals("da")) {
                            player.sendMessage(prefix + " §cDer skete en fejl med itemen på skiltet, kontakt venligst server administratoreren!");
                        }
                        return;
                    }
                    // The price line also holds the mode letters; with colors and dollar signs
                    // removed, "B:S $10" leaves "B:S 10" for the tests below.
                    String bs = Checker.removeColors(lines[2]).replaceAll("\\$", "");
                    // Readable material name for messages: DIAMOND_SWORD shows as "diamond sword".
                    String showItem = String.valueOf(item.getType()).toLowerCase().replaceAll("_", " ");
                    // Buy/sell signs: left click sells, right click buys
                    if (bs.toUpperCase().contains("B:S") || bs.toUpperCase().contains("BUY:SELL")) {
                        if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
                           // containsAtLeast adds up all similar stacks, so the sign amount split
                           // over several slots still counts as a full sale.
                           if (!player.getInventory().containsAtLeast(item, number)) {
                               // With requiredNumber false, a player holding fewer than the sign
                               // amount sells everything they have at a pro-rata price; with it
                               // true, they are refused.
                               if (requiredNumber == false) {
                                   int amountOfItem = 0;
                                   if (player.getInventory().containsAtLeast(item, 1)) {
                                       // Adds up every slot holding a stack similar to the sign
                                       // item, giving the total to sell.
                                       for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
                                            ItemStack checkItem = player.getInventory().getItem(slot);
                                            if (checkItem != null && checkItem.isSimilar(item)) {
                                                amountOfItem = amountOfItem + checkItem.getAmount();
                                            }
                                        }
                                        // Pays the sign price divided by the sign amount, times
                                        // the count held: a sign selling 16 for $8 pays 8/16*5 =
                                        // $2.50 for 5 items. The message rounds this to $3.
                                        EconomyResponse r = econ.depositPlayer(player.getName(), (cost/item.getAmount())*amountOfItem);
                                        if (r.transactionSuccess()) {
                                            if(language.equals("en")) {
                                                player.sendMessage(prefix + " §fYou just sold §a" + amountOfItem + " " + showItem + " §ffor §a$" + Math.round((cost/item.getAmount())*amountOfItem) + "§f!");
                                            } else if(language.equals("da")) {
                                                player.sendMessage(prefix + " §fDu har nu solgt §a" + amountOfItem + " " + showItem + " §ffor §a$" + Math.round((cost/item.getAmount())*amountOfItem) + "§f!");
                                            }
                                        } else {
                                            // A failed deposit ends the click without a message
                                            // and leaves the inventory as it was, because items
                                            // are removed only after payment.
                                            return;
                                        }
                                        // The sold amount is set on a clone, so the stack built
                                        // from the sign keeps its own amount.
                                        ItemStack soldItem = item.clone();
                                        soldItem.setAmount(amountOfItem);
                                        player.getInventory().removeItem(soldItem);
                                   } else {
                                       if(language.equals("en")) {
                                            player.sendMessage(prefix + " §cYou don't have any §4" + showItem + "§c!");
                                       } else if(language.equals("da")) {
                                            player.sendMessage(prefix + " §cDu har ikke nogen §4" + showItem + "§c!");
                                       }
                                   }
                               } else {
                                   if(language.equals("en")) {
                                        player.sendMessage(prefix + " §cYou don't have §4" + item.getAmount() + " " + showItem + "§c!");
                                   } else if(language.equals("da")) {
                                        player.sendMessage(prefix + " §cDu har ikke §4" + item.getAmount() + " " + showItem + "§c!");
                                   }
                                }
                               return;
                            }
                            // Full sale: payment first, then removal of exactly the sign amount.
                            EconomyResponse r = econ.depositPlayer(player.getName(), cost);
                            if (!r.transactionSuccess()) {
                                if(language.equals("en")) {
                                    player.sendMessage(prefix + " §cSomething went wrong!");
                                } else if(language.equals("da")) {
                                    player.sendMessage(prefix + " §cNoget gik galt!");
                                }
                                return;
                            }
                            player.getInventory().removeItem(item);
                            if(language.equals("en")) {
                                player.sendMessage(prefix + " §fYou just sold §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + "§f!");
                            } else if(language.equals("da")) {
                                player.sendMessage(prefix + " §fDu har nu solgt §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + "§f!");
                            }
                        } else if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                         // Buying runs balance, then space, then withdrawal, then delivery. With a
                         // $3 balance and a $5 price, needed is 2 and the player is told they need
                         // $2 more.
                         Double balance = econ.getBalance(player.getName());
                         if (!(balance >= cost)) {
                             Double needed = cost - balance;
                             if(language.equals("en")) {
                                 player.sendMessage(prefix + " §cYou need §4$" + Math.round(needed) + " §cmore to buy this item.");
                             } else if(language.equals("da")) {
                                 player.sendMessage(prefix + " §cDu har brug for §4$" + Math.round(needed) + " §cfor at kunne købe denne item.");
                             }
                             return;
                         }
                         // Only completely empty slots count as space, enough of them for the whole
                         // amount. Partly filled matching stacks are not considered.
                         if (!hasRoomFor(player, item)) {
                             if(language.equals("en")) {
                                 player.sendMessage(prefix + " §cYou don't have enough space to buy this item!");
                             } else if(language.equals("da")) {
                                 player.sendMessage(prefix + " §cDu har ikke nok plads i din inventar til at købe denne item!");
                             }
                             return;
                         }
                         
                         // Money is withdrawn only after both checks pass; a failed withdrawal
                         // ends the click before any items are added.
                         EconomyResponse r = econ.withdrawPlayer(player.getName(), cost);
                         if (!r.transactionSuccess()) {
                             if(language.equals("en")) {
                                player.sendMessage(prefix + " §cSomething went wrong!");
                             } else if(language.equals("da")) {
                                player.sendMessage(prefix + " §cNoget gik galt!");
                             }
                             return;
                         }
                         // hasRoomFor has already confirmed enough empty slots for the whole
                         // amount before this delivery.
                         player.getInventory().addItem(item);
                         // The balance is read again so the message shows what is left after the
                         // withdrawal, rounded to whole units.
                         Double newBalance = econ.getBalance(player.getName());
                         if(language.equals("en")) {
                            player.sendMessage(prefix + " §fYou just bought §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + " §fyou now have §a$" + Math.round(newBalance) + " §fin your balance!");
                         } else if(language.equals("da")) {
                            player.sendMessage(prefix + " §fDu har nu købt §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + " §fdu har nu §a$" + Math.round(newBalance) + " §ftilbage i din saldo!");
                         }
                        }
                    } else if (bs.toUpperCase().contains("B") || bs.toUpperCase().contains("BUY")) {
                        Double balance = econ.getBalance(player.getName());
                        if (!(balance >= cost)) {
                            Double needed = cost - balance;
                            if(language.equals("en")) {
                                player.sendMessage(prefix + " §cYou need §4$" + Math.round(needed) + " §cmore to buy this item.");
                            } else if(language.equals("da")) {
                                player.sendMessage(prefix + " §cDu har brug for §4$" + Math.round(needed) + " §cfor at kunne købe denne her item.");
                            }
                            return;
                        }
                        // Same empty-slot rule as the buy/sell branch: only empty slots count,
                        // enough for the whole amount.
                        if (!hasRoomFor(player, item)) {
                            if(language.equals("en")) {
                                player.sendMessage(prefix + " §cYou don't have enough space to buy this item!");
                            } else if(language.equals("da")) {
                                player.sendMessage(prefix + " §cDu har ikke nok plads i din inventar for denne item!");
                            }
                            return;
                        }
                        EconomyResponse r = econ.withdrawPlayer(player.getName(), cost);
                        if (!r.transactionSuccess()) {
                            if(language.equals("en")) {
                                player.sendMessage(prefix + " §cSomething went wrong!");
                            } else if(language.equals("da")) {
                                player.sendMessage(prefix + " §cNoget gik galt!");
                            }
                            return;
                        }
                        player.getInventory().addItem(item);
                        Double newBalance = econ.getBalance(player.getName());
                        if(language.equals("en")) {
                            player.sendMessage(prefix + " §fYou just bought §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + " §fyou now have §a$" + Math.round(newBalance) + " §fin your balance!");
                        } else if(language.equals("da")) {
                            player.sendMessage(prefix + " §fDu har nu købt §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + " §fdu har nu §a$" + Math.round(newBalance) + " §ftilbage i din saldo!");
                        }
                    } else if (bs.toUpperCase().contains("S") || bs.toUpperCase().contains("SELL")) {
                        if (!player.getInventory().containsAtLeast(item, number)) {
                            if (requiredNumber == false) {
                            int amountOfItem = 0;
                            // A player holding none of the item gets a message and nothing is
                            // paid.
                            if (player.getInventory().containsAtLeast(item, 1)) {
                                for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
                                    ItemStack checkItem = player.getInventory().getItem(slot);
                                    if (checkItem != null && checkItem.isSimilar(item)) {
                                        amountOfItem = amountOfItem + checkItem.getAmount();
                                    }
                                }
                                // Same pro-rata payout: the sign price divided by the sign amount,
                                // times the count held.
                                EconomyResponse r = econ.depositPlayer(player.getName(), (cost/item.getAmount())*amountOfItem);
                                if (r.transactionSuccess()) {
                                    if(language.equals("en")) {
                                        player.sendMessage(prefix + " §fYou just sold §a" + amountOfItem + " " + showItem + " §ffor §a$" + Math.round((cost/item.getAmount())*amountOfItem) + "§f!");
                                    } else if(language.equals("da")) {
                                        player.sendMessage(prefix + " §fDu har nu solgt §a" + amountOfItem + " " + showItem + " §ffor §a$" + Math.round((cost/item.getAmount())*amountOfItem) + "§f!");
                                    }
                                } else {
                                    return;
                                }
                                ItemStack soldItem = item.clone();
                                soldItem.setAmount(amountOfItem);
                                player.getInventory().removeItem(soldItem);
                            } else {
                                if(language.equals("en")) {
                                     player.sendMessage(prefix + " §cYou don't have any §4" + showItem + "§c!");
                                } else if(language.equals("da")) {
                                     player.sendMessage(prefix + " §cDu har ikke nogen §4" + showItem + "§c!");
                                }
                            }
                            } else {
                                if(language.equals("en")) {
                                     player.sendMessage(prefix + " §cYou don't have §4" + item.getAmount() + " " + showItem + "§c!");
                                } else if(language.equals("da")) {
                                     player.sendMessage(prefix + " §cDu har ikke §4" + item.getAmount() + " " + showItem + "§c!");
                                }
                             }
                            return;
                        }
                        // Full sale of the sign amount, paid before the items are taken.
                        EconomyResponse r = econ.depositPlayer(player.getName(), cost);
                        if (!r.transactionSuccess()) {
                            if(language.equals("en")) {
                                player.sendMessage(prefix + " §cSomething went wrong!");
                            } else if(language.equals("da")) {
                                player.sendMessage(prefix + " §cNoget gik galt!");
                            }
                            return;
                        }
                        player.getInventory().removeItem(item);
                        if(language.equals("en")) {
                            player.sendMessage(prefix + " §fYou just sold §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + "§f!");
                        } else if(language.equals("da")) {
                            player.sendMessage(prefix + " §fDu har nu solgt §a" + item.getAmount() + " " + showItem + " §ffor §a$" + Math.round(cost) + "§f!");
                        }
                    }
                } else {
                    // Messages are sent only when the language is "en" or "da"; any other setting
                    // gives the player no reply.
                    if (language.equals("en")) {
                        player.sendMessage(prefix + " §cYou don't have permission to use MagicShops signs!");
                    } else if (language.equals("da")) {
                        player.sendMessage(prefix + " §cDu har ikke adgang til at bruge MagicShops skilte!");
                    } 
                }
            }
        }
    }
}
