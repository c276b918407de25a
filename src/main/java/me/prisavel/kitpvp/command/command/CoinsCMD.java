/*
 * Answers the coins command in three shapes: no arguments shows a player their own balance, one
 * argument shows a named player's balance, and three arguments with the admin permission add,
 * remove or set a balance. Names resolve through findPlayer, balances are read and changed through
 * KPlayer by UUID, and after a change the target is told if online and the sender gets the new
 * total.
 */
package me.prisavel.kitpvp.command.command;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandBase.Info(command = "coins")
public class CoinsCMD extends CommandBase {

	@Override
	public void execute(CommandSender sender, Command command, String[] args) {

		// With no arguments a player reads their own balance.
		if (args.length == 0) {
			// A sender that is not a player, such as the console, gets no reply.
			if (sender instanceof Player) {
				KPlayer kPlayer = KPlayer.getKPlayer(((Player) sender).getUniqueId());
				sender.sendMessage(KitPvP.messages.coinBalance.replace("$coins", kPlayer.getCoins() + ""));
			}
			return;
		}

		// Any single word is taken as a name, so "/coins add" alone looks up a player called
		// "add".
		if (args.length == 1) {
			OfflinePlayer player = findPlayer(args[0]);
			if (player == null) {
				sender.sendMessage(color("&cCould not find: " + args[0] + "!"));
				return;
			}
			// Works for offline players too: KPlayer is fetched by the UUID of whatever findPlayer
			// returned.
			sender.sendMessage(KitPvP.messages.coinBalOther.replace("$player", player.getName()).replace("$coins", KPlayer.getKPlayer(player.getUniqueId()).getCoins() + ""));
			return;
		}

		// Changing a balance needs the admin permission, a player and an amount.
		if (!sender.hasPermission("kitpvp.admin") || args.length < 3
				|| !(args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("remove"))) {
			// Reached for a sender without kitpvp.admin, for two arguments such as "/coins add
			// Cal", or for an unknown action; arguments past the third are ignored otherwise.
			sender.sendMessage(color("&8| &aCoins"));
			sender.sendMessage(color("&8| -/&ecoins [player]"));
			sender.sendMessage(color("&8| -/&ecoins add <player> <amount>"));
			sender.sendMessage(color("&8| -/&ecoins set <player> <amount>"));
			sender.sendMessage(color("&8| -/&ecoins remove <player> <amount>"));
			return;
		}

		OfflinePlayer player = findPlayer(args[1]);
		if (player == null) {
			sender.sendMessage(color("&cCould not find: " + args[1] + "!"));
			return;
		}

		int amount;
		try {
			// Only whole numbers parse; a negative value such as -5 parses and is passed on
			// unchanged.
			amount = Integer.parseInt(args[2]);
		} catch (NumberFormatException e) {
			sender.sendMessage(color("&c" + args[2] + " is not a valid amount!"));
			return;
		}

		KPlayer kPlayer = KPlayer.getKPlayer(player.getUniqueId());
		// Null when the target is offline, which skips the notices below.
		Player online = Bukkit.getPlayer(player.getUniqueId());
		if (args[0].equalsIgnoreCase("add")) {
			kPlayer.addCoins(amount);
			if (online != null) {
				online.sendMessage(KitPvP.messages.coinReceive.replace("$coins", amount + ""));
			}
		} else if (args[0].equalsIgnoreCase("remove")) {
			kPlayer.removeCoins(amount);
			if (online != null) {
				online.sendMessage(KitPvP.messages.coinRemove.replace("$coins", amount + ""));
			}
		} else {
			// Set is the one branch that calls save directly after the change.
			kPlayer.setCoins(amount);
			kPlayer.save();
		}
		// Reads the balance after the change, so "/coins add Ben 50" from 0 reports 50.
		sender.sendMessage(KitPvP.messages.coinBalOther.replace("$player", player.getName()).replace("$coins", kPlayer.getCoins() + ""));

	}

	/**
	 * An online player first, else anyone who has joined, by name ignoring case; null when unknown.
	 */
	private OfflinePlayer findPlayer(String name) {
		if (Bukkit.getPlayer(name) != null) {
			return Bukkit.getPlayer(name);
		}
		// Only players known to the server are searched; a null name never equals the input, so it
		// is skipped.
		for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
			if (name.equalsIgnoreCase(player.getName())) {
				return player;
			}
		}
		return null;
	}

}
