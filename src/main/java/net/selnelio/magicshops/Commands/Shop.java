/*
 * Handles the player-only /mshop command, which edits shop signs and the shop sign template, and
 * offers a static check of whether a sign's lines form a valid shop sign. onCommand routes on
 * args[0], and under "setup" also on args[1], into subcommands that change sign text or the
 * template file. Each sign-editing subcommand finds the block the player is looking at, requires a
 * wall sign or sign post, edits its BlockState and pushes the change with update(). The template
 * lives in shopSign.yml in the plugin data folder, and each subcommand that saves it then calls
 * MagicShops.loadShopSign(). Localised messages are chosen by MagicShops.language, and only "en"
 * and "da" produce text.
 */
package net.selnelio.magicshops.Commands;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import net.selnelio.magicshops.Events.ClickSign;
import net.selnelio.magicshops.MagicShops;
import net.selnelio.magicshops.Utils.Checker;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * Command executor for /mshop; its only instance state is the command name it answers to and a
 * Checker used to build sign templates.
 */
public class Shop implements CommandExecutor, Listener {
	
	// Command name
	public String commandName = "mshop"; 
	
	// Definitions
	private Checker checker = new Checker();
	
	public static Boolean checkSign(String[] lines) {
		try {
			// Remove spaces
			Integer number = Integer.valueOf(Checker.removeColors(lines[1].replaceAll(" ","")));
			if(number == null) {
				System.out.println("The number does not exist one line 2.");
				return false;
			}
			// Get item
			ItemStack item = ClickSign.getItem(lines[3], number);
			if(item == null) {
				System.out.println("The item is unknown on line 4.");
				return false;
			}
			// Remove $ and check for Type
			String bs = Checker.removeColors(lines[2]).replaceAll("\\$","");
			if(bs == null) {
				System.out.println("There's no BUY or SELL on the third line.");
				return false;
			}
			// Remove all colors and kill everything that's not a number.
			String price = lines[2];
			price = Checker.removeColors(price);
			// Keeps only the digits and the decimal point, so a colour-stripped "BUY $12.50" parses
			// as 12.5. A line with no digits at all becomes "" and throws NumberFormatException,
			// which the catch below turns into false.
			Double cost = Double.parseDouble(price.replaceAll("[^\\d.]", ""));
			if(cost == null) {
				System.out.println("The price is not a real number, or atleast I can't find it on the third line.");
				return false;
			}
		} catch (Exception err) {
			System.out.println(err);
			return false;
		}
		return true;
	}
	
	/**
	 * Sends the whole help text as one message with embedded line breaks; label is the alias the
	 * player typed, so the listed commands match what they used.
	 */
	public void send_command_help(Player player, String label) {
         player.sendMessage("§8§m------------------ §8" + MagicShops.prefix + " §8§m------------------\n§8- §f/" + label + " §ahelp §8- §8(§7§oWill send this message§8)\n§8- §f/" + label + " §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8) §8- §8(§7§oTo easily setup a magicshops sign§8)\n§8- §f/" + label + " §asetup §aconfig §8- §8(§7§oWill setup a customized config, if you look at a sign. PLEASE look at the spigot guide of how this works§8)\n§8- §f/" + label + " §asetup §aupdate §8- §8(§7§oThis will update the sign you look at, so it receives the prefix from the config, IT ONLY UPDATES THE PREFIX.\n§8- §f/" + label + " §asetup §aprefix §8(§anew prefix§8) §8- §8(§7§oThis will update the prefix in the configuration§8)\n§8- §f/" + label + " §awrite §8(§aline number§8) §8(§awhat you want to write§8) §8- §8(§7§oThis will write the specified message to the specified line, remember that colors are enabled using the &code§8)\n§8- §f/" + label + " §aresetline §8(§aline number§8) §8- §8(§7§oThis will clear the specified line§8)\n§8§m------------------ §8" + MagicShops.prefix + " §8§m------------------");
	}
	
	/**
	 * Returns true for every path taken by a player; it returns false for a console sender or
	 * another command name, which lets Bukkit show the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The command name is compared without regard to case against commandName.
		if (cmd.getName().equalsIgnoreCase(commandName)) {
			if (sender instanceof Player) {
				// IS PLAYER
				Player player;

				// len counts every argument after the label, including the subcommand words, so
				// "/mshop setup sign" gives len 2.
				Integer len = args.length;
				if(len > 0) {
					// ARGUMENTS ABOVE ZERO
					if(args[0].equalsIgnoreCase("setup")) {
						// Setup command
						if(len <= 1) {
							// NOT ENOUGH ARGUMENTS
							player = (Player) sender;
							if(MagicShops.language.equals("en")) {
								sender.sendMessage(MagicShops.prefix + " §cMissing arguments!");
							}  else if (MagicShops.language.equals("da")) {
								sender.sendMessage(MagicShops.prefix + " §cManglende argumenter!");
							}
							send_command_help(player, label);
							return true;
						} else if(args[1].equalsIgnoreCase("signconfig") || args[1].equalsIgnoreCase("config")) {
									// CONFIG A SIGN
									player = (Player) sender;
									// Raytrace where the player looks
									HashSet<Byte> NullHashSet = null;
									// The typed null HashSet<Byte> selects the Set<Byte> overload
									// of getTargetBlock; a null set there counts only air as
									// transparent. This branch looks 4 blocks ahead, while the
									// other sign subcommands look 5.
									Block target = player.getTargetBlock(NullHashSet, 4);
									// Check for sign
									if(target.getType() == Material.WALL_SIGN || target.getType() == Material.SIGN_POST) {
										//------------------ SIGN ------------------
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §fSetting up magicshops sign configuration...");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §fSætter magicshops skilte konfiguration op...");
										}
										// Get the sign and its lines
										Sign targetSign = (Sign) target.getState();
										String[] lines = targetSign.getLines();
										// Check for empty strings.
										if(lines[0].isEmpty()) {
											// Line 1 is EMPTY
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §cThe first line is empty, it may not be that!");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §cDen første linje er tom, det må den ikke være!");
											}
											return true;
										} else if(lines[1].isEmpty()) {
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §cThe second line is empty, it may not be that!");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §cDen anden linje er tom, det må den ikke være!");
											}
											return true;
										} else if(lines[2].isEmpty()) {
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §cThe third line is empty, it may not be that!");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §cDen tredje linje er tom, det må den ikke være!");
											}
											return true;
										} else if(lines[3].isEmpty()) {
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §cThe fourth line is empty, it may not be that!");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §cDen fjerde linje er tom, det må den ikke være!");
											}
											return true;
										} else {
											// Translates & into § on every line so that the saved
											// template keeps its colour codes.
											lines[0] = lines[0].replace('&', '§');
											lines[1] = lines[1].replace('&', '§');
											lines[2] = lines[2].replace('&', '§');
											lines[3] = lines[3].replace('&', '§');
											// All lines are done!! Just save them in the config.
											File f = new File(MagicShops.getPlugin().getDataFolder(), "shopSign.yml");
											// Loading the existing file first keeps any key that
											// is not set below, so a line that fails its check
											// keeps its earlier template value.
											YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
											// Set prefix
											conf.set("line1", lines[0]);
											// Check for line 2
											if(!lines[1].contains("%number%")) {
												sender.sendMessage(MagicShops.prefix + " §cThe second line has not been saved, due to an error: IT MUST INCLUDE %number%!");
											} else {
												conf.set("line2", lines[1]);
											}
											// Check for line 3
											if(lines[2].contains("%B-S%") && lines[2].contains("%price%")) {
												conf.set("line3", lines[2]);
											} else {
												sender.sendMessage(MagicShops.prefix + " §cThe third line has not been saved, due to an error: IT MUST INCLUDE BOTH %B-S% AND %price%!");
											}
											// Check for line 4
											if(!lines[3].contains("%item%")) {
												sender.sendMessage(MagicShops.prefix + " §cThe fourth line has not been saved, due to an error: IT MUST INCLUDE %item%!");
											} else {
												conf.set("line4", lines[3]);
											}
											// Save
											try {
												// On an IOException the method returns before
												// loadShopSign, so the loaded template is not
												// reloaded from the file.
												conf.save(f);
											} catch (IOException e) {
												e.printStackTrace();
												sender.sendMessage(MagicShops.prefix + " §cSomething made the config unsaveable, please look at the error in your console.");
												return true;
											}
											// Reloads the template from the file just written, so
											// later shop signs use the new lines.
											MagicShops.loadShopSign();
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §aThe magicshop sign, template has been updated!");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §aMagicShop skiltets, template er nu opdateret!");
											}
										}
									} else {
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §fYou need to look at a sign, to setup magicshops sign configuration.");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §fDu skal kigge på et skilt, før MagicShops kan sætte skilte konfigurationen op.!");
										}
									}
									return true;
						} else if(args[1].equalsIgnoreCase("sign") || args[1].equalsIgnoreCase("shopsign")) {
									// SETUP A SIGN
									if(len <= 2) {
										// NOT ENOUGH ARGUMENTS
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §cYou need to specify a number of items!");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §cDu skal specificere nummeret af items man skal købe!");
										}
										sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8)");
										return true;
									} else if(len <= 3) {
										// NOT ENOUGH ARGUMENTS
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §cYou need to specify if it's a buy or sell sign, or both.");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §cDu skal specificere om det skal være et købe- eller et sælge-skilt, eller om det skal være begge dele.");
										}
										sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8)");
										return true;
									} else if(len <= 4) {
										// NOT ENOUGH ARGUMENTS
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §cYou need to specify the price of the item!");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §cDu skal specificere prisen for itemen!");
										}
										sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8)");
										return true;
									} else if(len <= 5) {
										// NOT ENOUGH ARGUMENTS
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §cYou need to specify the item!");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §cDu skal specificere itemen!");
										}
										sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8)");
										return true;
									} else {
										// Join the remaining args as the item name
										String itemname = "";
										// Joins every argument from index 5 onward, each followed
										// by a space, so "diamond sword" becomes "diamond sword "
										// with a trailing space; the branches above guarantee
										// index 5 exists.
										for(int i = 5; i != args.length; i++){
								            itemname = itemname + args[i].replace('&', '§') + " ";
								        }
										// ENOUGH ARGUMENTS
										// Test the numbers if they are numbers.
										if(!Checker.isNumeric(args[2])) {
											// NUMBER ARGS ARENT NUMBERS
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §cThe first argument MUST be a number.");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §cDet første argument SKAL være et nummer.");
											}
											sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8)");
											return true;
										} else if(!Checker.isNumeric(args[4])) {
											// PRICE ARG IS NOT A NUMBER
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §cThe third argument MUST be a number.");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §cDet tredje argument SKAL være et nummer.");
											}
											sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8)");
											return true;
										} else if(ClickSign.getItem(itemname, 1) == null) {
											// NOT A VALID ID
											if(MagicShops.language.equals("en")) {
												sender.sendMessage(MagicShops.prefix + " §cThe last argument(s) MUST be a real item or item ID!");
											}  else if (MagicShops.language.equals("da")) {
												sender.sendMessage(MagicShops.prefix + " §c[De] sidste argument(er) SKAL være rigtige items.");
											}
											sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §asetup §asign §8(§anumber of items§8) §8(§abuy§8|§asell§8) §8(§aprice§8) §8(§aitem§8)");
											return true;
										} else {
											// ALL ARGS ARE RIGHT, just check for looking at a sign...
											player = (Player) sender;
											HashSet<Byte> NullHashSet = null;
											Block target = player.getTargetBlock(NullHashSet, 5);
											if(target.getType() == Material.WALL_SIGN || target.getType() == Material.SIGN_POST) {
												if(MagicShops.language.equals("en")) {
													sender.sendMessage(MagicShops.prefix + " §fSetting up shop sign...");
												}  else if (MagicShops.language.equals("da")) {
													sender.sendMessage(MagicShops.prefix + " §fSætter dit shop skilt...");
												}
												// Initiate sign
												Sign targetSign = (Sign) target.getState();
												// Gets the new sign, with new template
												// The template is filled from the raw arguments:
												// count, buy/sell word, price and item name.
												String[] template = checker.getTemplate(args[2], args[3], args[4], itemname);
												// Sets the lines
												for(int i = 0; i != template.length; i++) {
													targetSign.setLine(i, template[i]);
												}
												// Update sign
												targetSign.update();
												if(MagicShops.language.equals("en")) {
													sender.sendMessage(MagicShops.prefix + " §fThe shop sign is now setup!");
												}  else if (MagicShops.language.equals("da")) {
													sender.sendMessage(MagicShops.prefix + " §fShop skiltet er nu satop!");
												}
											} else {
												if(MagicShops.language.equals("en")) {
													sender.sendMessage(MagicShops.prefix + " §cYou must look at a sign!");
												}   else if (MagicShops.language.equals("da")) {
													sender.sendMessage(MagicShops.prefix + " §cDu skal kigge på skiltet!");
												}
											}
										}
									}
									return true;
						} else if(args[1].equalsIgnoreCase("update")) {
							// UPDATE ONE SIGN WITH THE SHOP PREFIX
							player = (Player) sender;
							// Raytrace the looked at block!
							HashSet<Byte> NullHashSet = null;
							// Looks 5 blocks ahead for the sign whose first line is replaced.
							Block target = player.getTargetBlock(NullHashSet, 5);
							if(target.getType() == Material.WALL_SIGN || target.getType() == Material.SIGN_POST) {
								// It is a sign
								Sign targetSign = (Sign) target.getState();
								// Update sign
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §fUpdating sign prefix...");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §fOpdatere skilte prefixet...");
								}
								// Get prefix
								File f = new File(MagicShops.getPlugin().getDataFolder(), "shopSign.yml");
								// The title is read from shopSign.yml on each call rather than
								// from a value kept in memory, so it reflects the file as last
								// saved.
								YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
								String title = (String) conf.get("line1");
								// Update sign
								targetSign.setLine(0, title);
								targetSign.update();
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §fThe sign have now been updated with the shop prefix!");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §fSkiltet er nu opdateret med shop prefixet!");
								}
							} else {
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §cYou need to look at a sign for this command to work!");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §cDu skal kigge på skiltet, før denne kommando virker!");
								}
							}
							return true;
						} else if(args[1].equalsIgnoreCase("prefix") || args[1].equalsIgnoreCase("setprefix")) {
							// SET THE NEW PREFIX IN THE CONFIG
							if(len > 2) {
								// Every argument after "prefix" is joined with & turned into §,
								// each followed by a space, so "/mshop setup prefix &6[Shop]"
								// stores "§6[Shop] " as line1.
								File f = new File(MagicShops.getPlugin().getDataFolder(), "shopSign.yml");
								YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
								String title = "";
								// Set prefix
								for(int i = 2; i != args.length; i++){
									title = title + args[i].replace('&', '§') + " ";
								}
								conf.set("line1", title);
								try {
									// On a failed save the method returns before the success
									// message and before loadShopSign, so the loaded template
									// keeps the old prefix.
									conf.save(f);
								} catch (IOException e) {
									if(MagicShops.language.equals("en")) {
										sender.sendMessage(MagicShops.prefix + " §cSomething went wrong with saving the title!");
									}  else if (MagicShops.language.equals("da")) {
										sender.sendMessage(MagicShops.prefix + " §cNoget gik galt under forsøget at gemme titlen!");
									}
									e.printStackTrace();
									return true;
								}
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §fThe new shop prefix is now saved!");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §fDet nye shop prefix er nu gemt!");
								}
								// Reloads the template so the new prefix applies to shop signs
								// created after this point.
								MagicShops.loadShopSign();
							} else {
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §cMissing arguments!");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §cManglende argumenter!");
								}
								sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/" + label + " §aprefix §8(§adit prefix§8)");
							}
							return true;
						} else {
							// ARGS 1 IS NOT A KNOWN SETUP ARGUMENT
							player = (Player) sender;
							if(MagicShops.language.equals("en")) {
								sender.sendMessage(MagicShops.prefix + " §cThere are no setup arguments called §4" + args[1] + "§c!");
							}  else if (MagicShops.language.equals("da")) {
								sender.sendMessage(MagicShops.prefix + " §cDer er ingen argumenter opkaldt §4" + args[1] + "§c!");
							}
							send_command_help(player, label);
							return true;
						}
					} else if(args[0].equalsIgnoreCase("write")) {
						// Check args
						if(len <= 1) {
							sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §awrite §8(§a1§8/§a2§8/§a3§8/§a4§8) §8(§atext§8)");
							return true;
						} else if(!Checker.isNumeric(args[1])) {
							// Arg 2 is not a number
							if(MagicShops.language.equals("en")) {
								sender.sendMessage(MagicShops.prefix + " §cYou need to write a line number.");
							}  else if (MagicShops.language.equals("da")) {
								sender.sendMessage(MagicShops.prefix + " §cDu skal skrive linje nummeret.");
							}
							sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §awrite §8(§a1§8/§a2§8/§a3§8/§a4§8) §8(§atext§8)");
							return true;
						} else {
							// Write sign
							player = (Player) sender;
							HashSet<Byte> NullHashSet = null;
							// Looks 5 blocks ahead for the sign to edit.
							Block target = player.getTargetBlock(NullHashSet, 5);
							if(target.getType() != Material.WALL_SIGN && target.getType() != Material.SIGN_POST) {
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §cYou need to look at a sign, for this command to work!");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §cDu er nød til at kigge på et skilt, før denne kommando virker!");
								}
								return true;
							} else {
								// CAN WRITE
								Sign targetSign = (Sign) target.getState();
								
								String textForSign = "";
								// Joins every argument after the line number, each followed by a
								// space; with no text arguments the line is set to an empty
								// string.
								for(int i = 2; i != args.length; i++){
									textForSign = textForSign + args[i].replace('&', '§') + " ";
								}
								
								try {
									// The player's 1-based line number becomes a 0-based index, so
									// "/mshop write 2 hi" writes to the second line. The catch
									// handles setLine rejecting the index with
									// ArrayIndexOutOfBoundsException.
									targetSign.setLine(Integer.valueOf(args[1])-1, textForSign);
								} catch(ArrayIndexOutOfBoundsException err) {
									if(MagicShops.language.equals("en")) {
										sender.sendMessage(MagicShops.prefix + " §cUnable to write to the sign line " + args[1]);
									}  else if (MagicShops.language.equals("da")) {
										sender.sendMessage(MagicShops.prefix + " §cIkke i stand til at skrive på linje " + args[1]);
									}
									sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §awrite §8(§a1§8/§a2§8/§a3§8/§a4§8) §8(§atext§8)");
									System.out.println(err);
									return true;
								}
								// Pushes the edited line to the world, as with the other sign
								// edits.
								targetSign.update();
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §aSuccessfully edited the sign!");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §aRedigeret skiltet succesfuldt!");
								}
							}
						}
						return true;
					} else if(args[0].equals("help") || args[0].equals("hjælp")) {
						//HELP COMMAND
						player = (Player) sender;
						send_command_help(player, label);
						return true;
					} else if(args[0].equals("resetline") || args[0].equals("reset")) {
						// Without a line number only the usage line is sent.
						if(len > 1) {
							try {
								player = (Player) sender;
								// Looks and gets block
								HashSet<Byte> NullHashSet = null;
								// The NumberFormatException catch below covers the parseInt of
								// args[1] in this block.
								Block target = player.getTargetBlock(NullHashSet, 5);
								if(target.getType() == Material.WALL_SIGN || target.getType() == Material.SIGN_POST) {
									// Looks at sign
									Sign targetSign = (Sign) target.getState();
									// Gets int
									Integer number = Integer.parseInt(args[1])-1;
									// Set the line
									if(number <= 3 && number >= 0) {
										// An empty string clears the line; update() then writes it
										// to the world.
										targetSign.setLine(number, "");
										targetSign.update();
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §fLine §a" + args[1] + " §fis now reset!");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §fLinje §a" + args[1] + " §fer nu resat!");
										}
									} else {
										if(MagicShops.language.equals("en")) {
											sender.sendMessage(MagicShops.prefix + " §cA sign doesn't have §4" + args[1] + "§c lines, does it?");
										}  else if (MagicShops.language.equals("da")) {
											sender.sendMessage(MagicShops.prefix + " §cEt skilt har ikke §4" + args[1] + "§c linjer, har det?");
										}
									}
								} else {
									if(MagicShops.language.equals("en")) {
										sender.sendMessage(MagicShops.prefix + " §cYou need to look at a sign for this to work!");
									}  else if (MagicShops.language.equals("da")) {
										sender.sendMessage(MagicShops.prefix + " §cDu er nød til at kigge på et skilt, før dette virker!");
									}
								}
							} catch(NumberFormatException err) {
								if(MagicShops.language.equals("en")) {
									sender.sendMessage(MagicShops.prefix + " §cThe second argument, MUST be an integer (number with no . or ,)!");
								}  else if (MagicShops.language.equals("da")) {
									sender.sendMessage(MagicShops.prefix + " §cDet andet argument, SKAL være et integer (nummer uden . eller ,)!");
								}
								sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §aresetline §8(§aline number§8)");
							}
						} else {
							sender.sendMessage(MagicShops.prefix + " §fUsage§8: §f/mshop §aresetline §8(§aline number§8)");
						}
						return true;
					} else {
						// An unknown first argument gets an error naming it and then the full help
						// text.
						player = (Player) sender;
						// Write help message
						if(MagicShops.language.equals("en")) {
							sender.sendMessage(MagicShops.prefix + " §cThe argument §4" + args[0] + " §cis not a valid argument!");
						}  else if (MagicShops.language.equals("da")) {
							sender.sendMessage(MagicShops.prefix + " §cArgumentet §4" + args[0] + " §cer ikke gyldigt!");
						}
						send_command_help(player, label);
						return true;
					}
				} else {
					// SEND HELP
					player = (Player) sender;
					send_command_help(player, label);
					return true;
				}
			} else {
				// CONSOLE SENDER
				if(MagicShops.language.equals("en")) {
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "[MAGICSHOPS]" + ChatColor.RED + "Only players can use this command!");
				}  else if (MagicShops.language.equals("da")) {
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "[MAGICSHOPS]" + ChatColor.RED + "Kun spillere kan bruge denne kommando!");
				}
				
			}
		}
		// Reached for a command name other than commandName or for a console sender.
		return false;
	}
}
