/*
 * Sends a player their kills, level name and leaderboard placing, using lines from the messages
 * file with $kills, $level and $rank filled in from their KPlayer and the current leaderboard
 * list.
 */
package me.prisavel.kitpvp.command.command;

import java.util.Arrays;
import java.util.List;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandBase.Info(command = "stats")
public class StatsCMD extends CommandBase {

	@ConfigValue(path = "messages.stats.stats message")
	public List<String> messages = Arrays.asList("&8&m-----------------", "&aKills: &e$kills", "&aLevel: &e$level", "&aPlaced: &e#$rank");

	@Override
	public void execute(CommandSender sender, Command command, String[] args) {
		if (sender instanceof Player) {
			KPlayer player = KPlayer.getKPlayer(((Player) sender).getUniqueId());
			for (String message : messages) {
				// The placing is the list size minus the player's index: with 10 entries, index 9
				// gives #1 and index 0 gives #10. A player who is not in the list has index -1, so
				// with 10 entries they are shown as #11.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("$kills", player.getKills() + "")
						.replace("$level", player.getLevel().getName(true))
						.replace("$rank", KitPvP.instance.leaderboards.currentLeaderboards.size()
								- KitPvP.instance.leaderboards.currentLeaderboards.indexOf(player) + "")));
			}
		}
	}

}
