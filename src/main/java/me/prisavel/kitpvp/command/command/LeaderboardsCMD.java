/*
 * Admin command /leaderboards, which needs leaderboards.admin and works only for players. It sets
 * the leaderboard rotation, and it sets head or sign locations for ranks 1 to 5 by waiting for the
 * admin's next block placement. It can also report whether setup is complete or force an update.
 * Location requests go through NextBlockPlace, which registers a temporary listener, keeps at most
 * one pending listener per player in the waiting map, and hands the placed block to a callback.
 * The message fields are loaded from the messages file at the given paths.
 */
package me.prisavel.kitpvp.command.command;

import java.util.HashMap;
import java.util.UUID;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.config.objects.ConfigValue;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@CommandBase.Info(command = "leaderboards", permission = "leaderboards.admin")
public class LeaderboardsCMD extends CommandBase {

	/**
	 * Callback handed the captured placement event, run before that event is cancelled.
	 */
	public interface Callbacks {
		void onBlockPlace(BlockPlaceEvent event);
	}

	/**
	 * Each player's waiting listener, so a repeated command replaces the one before.
	 */
	private HashMap<UUID, Listener> waiting = new HashMap<>();

	/**
	 * This is a one-shot listener. It waits for the given player's next block placement, hands it
	 * to the callback, cancels the placement and unregisters itself. Other players' placements are
	 * ignored; the listener stays registered until that player places a block, quits or asks again.
	 */
	public class NextBlockPlace {

		/**
		 * The listener's handlers reference this field to unregister themselves; it is assigned
		 * before registration, so it is set by the time any event arrives.
		 */
		private Listener listener;

		public NextBlockPlace(Player player, Callbacks callbacks) {
			listener = new Listener() {
				@EventHandler
				public void onPlayerQuit(PlayerQuitEvent e) {
					// Quitting drops the pending request without running the callback.
					if (e.getPlayer().equals(player))
						HandlerList.unregisterAll(listener);
				}

				@EventHandler
				public void onBlockPlace(BlockPlaceEvent e) {
					if (e.getPlayer().equals(player)) {
						callbacks.onBlockPlace(e);
						// The placement is cancelled after the callback has read the block's
						// location, so the marker block is not actually placed.
						e.setCancelled(true);
						HandlerList.unregisterAll(listener);
					}
				}
			};
			// put returns the player's previous pending listener, if any, and that listener is
			// unregistered so only the newest request stays active.
			Listener before = waiting.put(player.getUniqueId(), listener);
			if (before != null)
				HandlerList.unregisterAll(before);
			Bukkit.getPluginManager().registerEvents(listener, KitPvP.instance);
		}

	}

	@ConfigValue(path = "messages.leaderboard.invalid rank")
	public String invalidRank = "&cInvalid rank: $rank";
	@ConfigValue(path = "messages.leaderboard.please place block")
	public String pleasePlaceBlock = "&aPlease place a block to set the location!";
	@ConfigValue(path = "messages.leaderboard.head location set")
	public String headLocationSet = "&aYou have set rank $rank head location!";
	@ConfigValue(path = "messages.leaderboard.sign location set")
	public String signLocationSet = "&aYou have set rank $rank sign location!";
	@ConfigValue(path = "messages.leaderboard.invalid rotation")
	public String invalidRotation = "&cInvalid rotation: $rotation (accepted: N,S,W,E)";
	@ConfigValue(path = "messages.leaderboard.set rotation")
	public String setRotation = "&aYou have set the rotation to $rotation!";
	@ConfigValue(path = "messages.leaderboard.updating")
	public String updating = "&aUpdating leaderboards...";
	@ConfigValue(path = "messages.leaderboard.updated")
	public String updated = "&aLeaderboards are now upto date!";

	/**
	 * Senders that are not players, unknown subcommands and sethead or setsign with no rank
	 * argument all get no reply.
	 */
	public void execute(CommandSender sender, Command command, String[] args) {

		if (sender instanceof Player) {

			if (args.length < 1) {
				sender.sendMessage(color("&8| &aLeaderboards"));
				sender.sendMessage(color("&8| -/&eleaderboards setrotation <N,S,E,W>"));
				sender.sendMessage(color("&8| -/&eleaderboards sethead <1-5>"));
				sender.sendMessage(color("&8| -/&eleaderboards setsign <1-5>"));
				sender.sendMessage(color("&8| -/&eleaderboards isComplete"));
				sender.sendMessage(color("&8| -/&eleaderboards update"));
				return;
			}

			if (args[0].equalsIgnoreCase("sethead") && args.length > 1) {
				int rank = 0;
				try {
					rank = Integer.parseInt(args[1]);
				} catch (Exception e) {
					// Any argument that is not a number becomes -1, so "/leaderboards sethead abc"
					// replies "Invalid rank: -1".
					rank = -1;
				}
				if (rank < 1 || rank > 5) {
					sender.sendMessage(invalidRank.replace("$rank", rank + ""));
					return;
				}
				// The lambda below needs an effectively final copy of rank.
				int finalRank = rank;
				sender.sendMessage(pleasePlaceBlock);
				// The callback runs later, on the player's next block placement, and stores that
				// block's location for the chosen rank.
				new NextBlockPlace((Player) sender, event -> {
					KitPvP.instance.leaderboards.setHeadLocation(event.getBlock().getLocation(), finalRank);
					sender.sendMessage(headLocationSet.replace("$rank", finalRank + ""));
				});
			} else if (args[0].equalsIgnoreCase("setsign") && args.length > 1) {
				int rank = 0;
				try {
					rank = Integer.parseInt(args[1]);
				} catch (Exception e) {
					rank = -1;
				}
				if (rank < 1 || rank > 5) {
					sender.sendMessage(invalidRank.replace("$rank", rank + ""));
					return;
				}
				int finalRank = rank;
				sender.sendMessage(pleasePlaceBlock);
				new NextBlockPlace((Player) sender, event -> {
					KitPvP.instance.leaderboards.setSignLocation(event.getBlock().getLocation(), finalRank);
					sender.sendMessage(signLocationSet.replace("$rank", finalRank + ""));
				});
			} else if (args[0].equalsIgnoreCase("setrotation") && args.length > 1) {
				String rotation = args[1];
				// Letters are accepted in either case and are passed to setRotation exactly as
				// typed, for example "n".
				if (!rotation.equalsIgnoreCase("N") && !rotation.equalsIgnoreCase("S") && !rotation.equalsIgnoreCase("E")
						&& !rotation.equalsIgnoreCase("W")) {
					sender.sendMessage(invalidRotation.replace("$rotation", args[1]));
					return;
				}
				KitPvP.instance.leaderboards.setRotation(rotation);
				sender.sendMessage(setRotation.replace("$rotation", rotation));
			} else if (args[0].equalsIgnoreCase("isComplete")) {
				sender.sendMessage("Leaderboards Complete? " + KitPvP.instance.leaderboards.isSetup());
			} else if (args[0].equalsIgnoreCase("update")) {
				sender.sendMessage(updating);
				KitPvP.instance.leaderboards.update();
				sender.sendMessage(updated);
			}

		}

	}

}
