/*
 * Lets a block break through unless it hits a sign post or wall sign whose lines
 * Checker.checkTemplate accepts. Such a break is cancelled, with a message in the configured
 * language, for anyone but a sneaking holder of MagicShops.admin_permission.
 */
package net.selnelio.magicshops.Events;

import net.selnelio.magicshops.MagicShops;
import net.selnelio.magicshops.Utils.Checker;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Keeps shop signs from being broken, except by a sneaking player with the admin permission.
 */
public class breakSign implements Listener {
	@EventHandler
	public void onSignBreak(BlockBreakEvent e) {
		Block block = e.getBlock();
		// Only signs matching the shop template are protected.
		if(block.getType() != Material.SIGN_POST && block.getType() != Material.WALL_SIGN) {
			return;
		}
		// The type check above is what makes this cast hold, since getState gives a Sign only for
		// sign blocks.
		Sign sign = (Sign) block.getState();
		if(!Checker.checkTemplate(sign.getLines())) {
			return;
		}
		Player player = e.getPlayer();
		if(player.hasPermission(MagicShops.admin_permission) && player.isSneaking()) {
			return;
		}
		e.setCancelled(true);
		// A language other than en or da still cancels the break, only without a message.
		if(MagicShops.language.equals("en")) {
			player.sendMessage(MagicShops.prefix + " §cYou can't break a shop sign!");
		} else if(MagicShops.language.equals("da")) {
			player.sendMessage(MagicShops.prefix + " §cDu kan ikke ødelægge et shop skilt!");
		}
	}
}
