/*
 * Handles /elitekits by sending any sender a fixed help screen that lists the plugin's commands,
 * with each line centred through Chat.
 */
package me.prisavel.kitpvp.command.command;

import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.utils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

@CommandBase.Info(command = "elitekits")
public class EliteCMD extends CommandBase {

	/**
	 * Any sender, the console too, gets the centred help lines.
	 */
	public void execute(CommandSender sender, Command command, String[] args) {

		// The empty strings produce blank spacer lines, and the & colour codes are passed to Chat
		// as written.
		String[] text = new String[] { "", "&2Elite&aKits", "", "&a&lCommands", "&2/coins - &aCheck/Set/Remove Coins",
				"&2/kit - &aGive/Take/Check Armor for player", "&2/kitunlockers - &aOpen kit unlocker GUI",
				"&2/leaderboard - &aGet/Set leaderboard (Works with signs and head)", "&2/quickopen - &aQuick open in the kit unlocker" };
		for (String string : text) {
			Chat.sendCenteredMessage(sender, string);
		}

	}

}
