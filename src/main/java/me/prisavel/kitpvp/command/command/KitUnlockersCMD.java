/*
 * Opens the kit unlocker buying screen for a player running /kitunlockers; console senders get no
 * response.
 */
package me.prisavel.kitpvp.command.command;

import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.guis.KitUnlockerBuyer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandBase.Info(command = "kitunlockers")
public class KitUnlockersCMD extends CommandBase {

	public void execute(CommandSender sender, Command command, String[] args) {

		if (sender instanceof Player) {
			new KitUnlockerBuyer((Player) sender);
		}

	}

}
