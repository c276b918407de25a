/*
 * Toggles the player's quick-open flag on their KPlayer and reports the new state, using a message
 * template loaded from the messages file.
 */
package me.prisavel.kitpvp.command.command;

import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandBase.Info(command = "quickopen")
public class QuickOpenCMD extends CommandBase {

	@ConfigValue(path = "messages.quick open.toggle")
	private String toggled = "&aYou have &e$status&a quick open!";

	@Override
	public void execute(CommandSender sender, Command command, String[] args) {
		if (sender instanceof Player) {
			KPlayer kPlayer = KPlayer.getKPlayer(((Player) sender).getUniqueId());
			kPlayer.setQuickOpen(!kPlayer.isQuickOpen());
			// The flag is read again after the toggle, so the message reports the new state.
			sender.sendMessage(toggled.replace("$status", kPlayer.isQuickOpen() ? "enabled" : "disabled"));
		}

	}

}
