/*
 * Runs the plugin's start-up and shutdown. On enable it detects WorldGuard, registers the KPlayer
 * and UnlockerInfo serializable types, and makes sure the data folder exists. It then loads the
 * config and messages and builds the managers, which other classes reach through the static
 * instance, config and messages fields. Last, it creates each command. On disable it strips online
 * players of items and effects, saves every registered KPlayer and then flushes the block change
 * queue.
 */
package me.prisavel.kitpvp;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import me.prisavel.kitpvp.command.CommandBase;
import me.prisavel.kitpvp.command.command.CoinsCMD;
import me.prisavel.kitpvp.command.command.EliteCMD;
import me.prisavel.kitpvp.command.command.KitCMD;
import me.prisavel.kitpvp.command.command.KitUnlockersCMD;
import me.prisavel.kitpvp.command.command.LeaderboardsCMD;
import me.prisavel.kitpvp.command.command.QuickOpenCMD;
import me.prisavel.kitpvp.command.command.StatsCMD;
import me.prisavel.kitpvp.config.Config;
import me.prisavel.kitpvp.config.Messages;
import me.prisavel.kitpvp.config.objects.ConfigHandler;
import me.prisavel.kitpvp.gadgets.Gadgets;
import me.prisavel.kitpvp.kit.KitManager;
import me.prisavel.kitpvp.kitunlocker.KitUnlocker;
import me.prisavel.kitpvp.kitunlocker.UnlockerInfo;
import me.prisavel.kitpvp.leaderboards.Leaderboards;
import me.prisavel.kitpvp.levels.LevelManager;
import me.prisavel.kitpvp.player.KPlayer;
import me.prisavel.kitpvp.queue.BlockChangeQueue;
import me.prisavel.kitpvp.utils.PercentDamage;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class KitPvP extends JavaPlugin {

	public static Messages messages;
	public static Config config;
	public static KitPvP instance;
	public LevelManager levelManager;
	public KitManager kitManager;
	public BlockChangeQueue blockChangeQueue;
	public KitUnlocker kitUnlocker;
	public Leaderboards leaderboards;
	public Gadgets gadgets;

	public WorldGuardPlugin worldGuard;
	public boolean hasWorldGuard;

	public void onEnable() {
		// hasWorldGuard stays false and worldGuard stays null when the WorldGuard plugin is
		// absent, so callers must check the flag before using worldGuard.
		if (getServer().getPluginManager().getPlugin("WorldGuard") != null) {
			hasWorldGuard = true;
			worldGuard = (WorldGuardPlugin) getServer().getPluginManager().getPlugin("WorldGuard");
		}
		// These types are registered with Bukkit's serialization before any manager below is
		// built, so YAML holding KPlayer or UnlockerInfo entries can be read back into objects.
		ConfigurationSerialization.registerClass(KPlayer.class, "KPlayer");
		ConfigurationSerialization.registerClass(UnlockerInfo.class, "UnlockerInfo");
		// This must be set before the commands are built, because the CommandBase constructor
		// looks up its command through KitPvP.instance.
		instance = this;
		if (!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
		messages = new Messages();
		config = new Config();
		blockChangeQueue = new BlockChangeQueue();
		ConfigHandler.setPresets(config);
		ConfigHandler.reload(config);
		ConfigHandler.setPresets(messages);
		ConfigHandler.reload(messages);
		levelManager = new LevelManager();
		kitManager = new KitManager();
		kitUnlocker = new KitUnlocker();
		leaderboards = new Leaderboards();
		gadgets = new Gadgets();
		// Players who were already online when the plugin enabled are handed their gadgets here.
		for (Player player : Bukkit.getOnlinePlayers()) {
			gadgets.giveGadgets(player);
		}

		Bukkit.getServer().getPluginManager().registerEvents(new PercentDamage(), this);

		// Building each command binds it as executor for its annotated command. Its annotated
		// fields are then preset and reloaded against the messages file, so the message texts live
		// in the messages YAML.
		for (CommandBase command : new CommandBase[] { new CoinsCMD(), new KitUnlockersCMD(), new LeaderboardsCMD(), new StatsCMD(),
				new QuickOpenCMD(), new KitCMD(), new EliteCMD() }) {
			ConfigHandler.setPresets(command, messages.getYamlConfiguration(), messages.getFile());
			ConfigHandler.reload(command, messages.getYamlConfiguration());
		}

	}

	public void onDisable() {
		// Online players have their inventory, armor and potion effects emptied, then every
		// registered player is saved.
		for (KPlayer kPlayer : KPlayer.getRegistered()) {
			// Bukkit.getPlayer returns null for offline players, so only online players are
			// cleared, while offline ones are still saved below.
			if (Bukkit.getPlayer(kPlayer.getUuid()) != null) {
				Bukkit.getPlayer(kPlayer.getUuid()).getInventory().clear();
				Bukkit.getPlayer(kPlayer.getUuid()).getInventory().setArmorContents(null);
				for (PotionEffect effect : Bukkit.getPlayer(kPlayer.getUuid()).getActivePotionEffects()) {
					Bukkit.getPlayer(kPlayer.getUuid()).removePotionEffect(effect.getType());
				}
			}
			kPlayer.save();
		}
		// The queue is flushed only after every player has been saved.
		blockChangeQueue.flush();
	}

}
