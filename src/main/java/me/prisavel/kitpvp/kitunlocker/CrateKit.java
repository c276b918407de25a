/*
 * Opens a crate of one rarity for a player and grants one random kit of that rarity, refunding
 * part of the cost when the kit is already owned. With quick open the prize is drawn and granted
 * at once. Otherwise a 27-slot view scrolls random kits across slots 10 to 16 under a per-tick
 * timer that slows near the end, and the kit in slot 13 on the last step is the prize. A listener
 * registered for the roll blocks clicks on that view and reopens it if it is closed early. It is
 * unregistered when the player quits or 50 ticks after the prize is given. prizeAwarded is shared
 * between the timer and the close handler.
 */
package me.prisavel.kitpvp.kitunlocker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.player.KPlayer;
import me.prisavel.kitpvp.utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class CrateKit {
    /**
     * Assigned after the timer is scheduled; the timer only reads it inside the delayed close
     * task, by which point it is set.
     */
    private Listener listener;
    private Inventory inventory;
    /**
     * Ticks between scroll steps; ticks is an integer, so a delay of 2.33 actually waits 3 ticks.
     */
    private double delay = 2;
    private boolean prizeAwarded = false;

    @SuppressWarnings("deprecation")
    public CrateKit(Player player, Kit.Type type, int cost) {
        // When every kit of this rarity is owned, nothing is rolled and no view or listener is
        // created.
        if (ownsAll(player, type)) {
            player.sendMessage(KitPvP.messages.ownAll.replace("$type", type.getColor() + type.getName()));
            return;
        }
        player.sendMessage(KitPvP.messages.openingCrate.replace("$kit", type.getColor() + type.getName()));
        List<Kit> kits = KitPvP.instance.kitManager.getAllUnderCategory(type);
        Random random = new Random();
        if (KPlayer.getKPlayer(player.getUniqueId()).isQuickOpen()) {
            Kit finalPrize = kits.get(random.nextInt(kits.size()));
            if (KPlayer.getKPlayer(player.getUniqueId()).getBoughtKits().contains(finalPrize.getKitName())) {
                // The refund is truncated to whole coins: a cost of 150 at 0.25 gives 37.5, paid
                // as 37.
                double returnCoins = cost * KitPvP.config.returnPercentage;
                player.sendMessage(KitPvP.messages.duplicateKit.replace("$kit", finalPrize.getKitName()).replace("$amount", ((int) returnCoins) + ""));
                KPlayer.getKPlayer(player.getUniqueId()).addCoins((int) returnCoins);
            } else {
                player.sendMessage(KitPvP.messages.unlockedKit.replace("$kit", finalPrize.getKitName()));
                KPlayer.getKPlayer(player.getUniqueId()).getBoughtKits().add(finalPrize.getKitName());
            }
            return;
        }
        // Slots 4 and 22 hold markers directly above and below the prize slot 13.
        inventory = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', type.getColor() + "Unlocking a kit..."));
        inventory.setItem(4, ItemUtils.readString("item:76 display:&dKit__won:"));
        inventory.setItem(22, ItemUtils.readString("item:76 display:&dKit__won:"));

        List<Kit> scroller = new ArrayList<>();
        new BukkitRunnable() {
            // ticks counts server ticks since the last step; ticked counts completed steps.
            int ticked = 0, ticks = 0;

            public void run() {
                ticks++;
                if (ticks >= delay) {
                    ticks = 0;
                    scroller.add(kits.get(random.nextInt(kits.size())));
                    // Slow the scroll down towards the end
                    if (ticked > 25) {
                        delay += 0.33;
                    }
                    // Show the last 7 kits in slots 10-16; slot 13 holds the current prize
                    int nextSlot = 17;
                    Kit prize = null;
                    // Index s-7+i maps the newest entry to slot 10 and the oldest shown to slot
                    // 16, so kits enter on the left and move right; slot 13 always holds entry
                    // s-4.
                    for (int i = 0; i < 7; i++) {
                        // With fewer than seven entries the slot is skipped but nextSlot still
                        // moves, keeping slots aligned: three entries fill slots 12, 11 and 10.
                        if (scroller.size() - (7 - i) < 0) {
                            nextSlot--;
                        } else {
                            nextSlot--;
                            Kit kit = scroller.get(scroller.size() - (7 - i));
                            if (nextSlot == 13) {
                                prize = kit;
                            }
                            inventory.setItem(nextSlot, kit.getGUIItem(KPlayer.getKPlayer(player.getUniqueId())));
                        }
                    }
                    // Reached on the 41st step, when the scroller holds 41 entries, so prize is
                    // already set.
                    if (ticked >= 40) {
                        if (KPlayer.getKPlayer(player.getUniqueId()).getBoughtKits().contains(prize.getKitName())) {
                            double returnCoins = cost * KitPvP.config.returnPercentage;
                            player.sendMessage(KitPvP.messages.duplicateKit.replace("$kit", prize.getKitName()).replace("$amount", ((int) returnCoins) + ""));
                            KPlayer.getKPlayer(player.getUniqueId()).addCoins((int) returnCoins);
                        } else {
                            player.sendMessage(KitPvP.messages.unlockedKit.replace("$kit", prize.getKitName()));
                            KPlayer.getKPlayer(player.getUniqueId()).getBoughtKits().add(prize.getKitName());
                        }
                        inventory.setItem(13, prize.getGUIItem(KPlayer.getKPlayer(player.getUniqueId())));
                        cancel();
                        // Set after granting so the close handler stops reopening the view; the
                        // player is then closed out 50 ticks later.
                        prizeAwarded = true;
                        new BukkitRunnable() {
                            public void run() {
                                player.closeInventory();
                                HandlerList.unregisterAll(listener);
                            }
                        }.runTaskLater(KitPvP.instance, 50L);
                    }
                    ticked++;
                }
            }
        }.runTaskTimer(KitPvP.instance, 0L, 1L);
        listener = new Listener() {
            @EventHandler
            public void onPlayerQuit(PlayerQuitEvent e) {
                if (e.getPlayer().equals(player)) {
                    HandlerList.unregisterAll(listener);
                }
            }

            @EventHandler
            public void onInventoryClick(InventoryClickEvent e) {
                // Matches only this player and this view, so other open crates keep their own
                // listeners.
                if (e.getWhoClicked().equals(player) && e.getInventory().equals(inventory)) {
                    e.setCancelled(true);
                }
            }

            @EventHandler
            public void onInventoryAction(InventoryInteractEvent e) {
                if (e.getWhoClicked().equals(player) && e.getInventory().equals(inventory)) {
                    e.setCancelled(true);
                }
            }

            @EventHandler
            public void onInventoryClose(InventoryCloseEvent e) {
                // Reopen the crate until the roll has finished
                if (e.getPlayer().equals(player) && e.getInventory().equals(inventory) && !prizeAwarded) {
                    new BukkitRunnable() {
                        public void run() {
                            e.getPlayer().openInventory(inventory);
                        }
                    }.runTaskLater(KitPvP.instance, 1L);
                }
            }
        };
        Bukkit.getPluginManager().registerEvents(listener, KitPvP.instance);
        player.openInventory(inventory);
    }

    /**
     * Counts bought kits whose rarity is this type against the category size: three rare kits with
     * two owned gives 2 against 3, so false.
     */
    private boolean ownsAll(Player player, Kit.Type type) {
        ArrayList<String> bought = KPlayer.getKPlayer(player.getUniqueId()).getBoughtKits();
        ArrayList<String> underType = new ArrayList<>();
        bought.forEach(kit -> {
            if (KitPvP.instance.kitManager.getKitByName(kit).getRarity() == type) {
                underType.add(kit);
            }
        });
        return underType.size() == KitPvP.instance.kitManager.getAllUnderCategory(type).size();
    }
}
