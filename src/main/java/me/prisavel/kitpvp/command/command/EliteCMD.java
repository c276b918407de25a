package me.prisavel.kitpvp.command.command;

import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.utils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandBase.Info(command = "elitekits")
public class EliteCMD extends CommandBase {

	/**
	 * The sender is cast to Player, so only players can run this, and any other sender throws
	 * ClassCastException.
	 */
	public void execute(CommandSender sender, Command command, String[] args) {

		String[] text = new String[] { "", "&2Elite&aKits", "", "&a&lCommands", "&2/coins - &aCheck/Set/Remove Coins",
				"&2/kit - &aGive/Take/Check Armor for player", "&2/kitunlockers - &aOpen kit unlocker GUI",
				"&2/leaderboard - &aGet/Set leaderboard (Works with signs and head)", "&2/quickopen - &aQuick open in the kit unlocker" };
		for (String string : text) {
			Chat.sendCenteredMessage((Player) sender, string);
		}

	}

}
