/*
 * Base class for the plugin's commands. Each subclass carries an Info annotation. Its constructor
 * first runs the init hook, then looks up the plugin command named in the annotation and sets
 * itself as that command's executor. On each use, onCommand checks the annotated permission and,
 * if the sender has it, calls the subclass's execute.
 */
package me.prisavel.kitpvp.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import me.prisavel.kitpvp.KitPvP;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public abstract class CommandBase implements CommandExecutor, TabExecutor {

	public abstract void execute(CommandSender sender, Command command, String[] args);

	public void init() {
	}

	public CommandBase() {
		init();
		// Every subclass must carry @Info, and KitPvP.instance must already be set, or this lookup
		// fails.
		KitPvP.instance.getCommand(getClass().getAnnotation(Info.class).command()).setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender.hasPermission(getClass().getAnnotation(Info.class).permission())) {
			execute(sender, command, args);
		}
		// Returning true on both paths means Bukkit never prints the usage text, and a sender
		// without the permission gets no reply at all.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		return null;
	}

	/**
	 * Runtime retention is required so getAnnotation can read command and permission by
	 * reflection.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Info {
		String command();

		String permission() default "kitpvp.user";
	}

	public String color(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

}
