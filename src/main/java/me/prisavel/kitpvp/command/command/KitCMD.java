/*
 * Admin command /ekit, which needs kitpvp.admin. It adds a kit name to, or removes one from, an
 * online player's bought-kits list, or lists that player's kits. The kit name may contain spaces
 * and is rebuilt from every argument after the player name. It is checked with KitManager.isKit
 * before the Kit is fetched, and the kit's own name is what gets stored.
 */
package me.prisavel.kitpvp.command.command;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandBase.Info(command = "ekit", permission = "kitpvp.admin")
public class KitCMD extends CommandBase {

	@Override
	public void execute(CommandSender sender, Command command, String[] args) {

		// With fewer than two arguments only the usage is shown, which also guarantees args[1]
		// exists for the check branch.
		if (args.length < 2) {

			sender.sendMessage(color("&8| &aKit"));
			sender.sendMessage(color("&8| -/&eekit give <player> <kit>"));
			sender.sendMessage(color("&8| -/&eekit take <player> <kit>"));
			sender.sendMessage(color("&8| -/&eekit check <player>"));
			return;

		}

		// A give or take with no kit argument falls through to the usage text in the final else.
		if (args[0].equalsIgnoreCase("give") && args.length > 2) {
			Player player = Bukkit.getPlayer(args[1]);
			if (player == null) {
				sender.sendMessage(color("&cCould not find: " + args[1] + "!"));
				return;
			}
			// The words are joined with trailing spaces, and the last space is cut off below; for
			// example, "/ekit give Steve Iron Knight" yields "Iron Knight".
			StringBuilder kitName = new StringBuilder();
			for (int i = 2; i < args.length; i++) {
				kitName.append(args[i] + " ");
			}
			if (!KitPvP.instance.kitManager.isKit(kitName.substring(0, kitName.length() - 1))) {
				sender.sendMessage(color("&c" + args[2] + " is not a kit!"));
				return;
			}
			Kit kit = KitPvP.instance.kitManager.getKitByName(kitName.substring(0, kitName.length() - 1));
			KPlayer kPlayer = KPlayer.getKPlayer(player.getUniqueId());
			// The contains check keeps the list free of duplicate entries when a kit is given
			// twice.
			if (!kPlayer.getBoughtKits().contains(kit.getKitName())) {
				kPlayer.getBoughtKits().add(kit.getKitName());
			}
			sender.sendMessage(color("&aYou have added the kit " + kit.getKitName() + " to " + args[1] + "!"));

		} else if (args[0].equalsIgnoreCase("take") && args.length > 2) {
			Player player = Bukkit.getPlayer(args[1]);
			if (player == null) {
				sender.sendMessage(color("&cCould not find: " + args[1] + "!"));
				return;
			}

			StringBuilder kitName = new StringBuilder();
			for (int i = 2; i < args.length; i++) {
				kitName.append(args[i] + " ");
			}

			if (!KitPvP.instance.kitManager.isKit(kitName.substring(0, kitName.length() - 1))) {
				sender.sendMessage(color("&c" + kitName.substring(0, kitName.length() - 1) + " is not a kit!"));
				return;
			}

			KPlayer kPlayer = KPlayer.getKPlayer(player.getUniqueId());
			Kit kit = KitPvP.instance.kitManager.getKitByName(kitName.substring(0, kitName.length() - 1));
			// Taking a kit the player does not own changes nothing, but the success message is
			// still sent.
			if (kPlayer.getBoughtKits().contains(kit.getKitName())) {
				kPlayer.getBoughtKits().remove(kit.getKitName());
			}
			sender.sendMessage(color("&aYou have removed the kit " + kit.getKitName() + " from " + args[1] + "!"));

		} else if (args[0].equalsIgnoreCase("check")) {
			Player player = Bukkit.getPlayer(args[1]);
			if (player == null) {
				sender.sendMessage(color("&cCould not find: " + args[1] + "!"));
				return;
			}
			KPlayer kPlayer = KPlayer.getKPlayer(player.getUniqueId());
			StringBuilder kitsBuilder = new StringBuilder();

			for (String kit : kPlayer.getBoughtKits()) {
				kitsBuilder.append(kit).append(", ");
			}
			// This trims the final ", ", so ["A", "B"] becomes "A, B"; an empty list stays empty
			// and prints " - " alone.
			if (kitsBuilder.length() > 2) {
				kitsBuilder = new StringBuilder(kitsBuilder.substring(0, kitsBuilder.length() - 2));
			}
			sender.sendMessage(color("&a" + player.getName() + "'s Kits:"));
			sender.sendMessage(color(" - &e" + kitsBuilder.toString()));

		} else {

			sender.sendMessage(color("&8| &aKit"));
			sender.sendMessage(color("&8| -/&eekit give <player> <kit>"));
			sender.sendMessage(color("&8| -/&eekit take <player> <kit>"));
			sender.sendMessage(color("&8| -/&eekit check <player>"));

		}

	}

}
