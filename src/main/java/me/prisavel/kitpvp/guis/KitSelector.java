/*
 * Runs a two-step kit picker: first a 27-slot view with one button per rarity, then a view listing
 * every kit of the chosen rarity plus a back button. Each step puts its inventory in the shared
 * inventory field and registers a fresh anonymous listener in the listener field. That listener
 * acts only on events from this player in that exact inventory, and it unregisters itself when the
 * inventory closes.
 */
package me.prisavel.kitpvp.guis;

import java.util.ArrayList;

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
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class KitSelector {

    private Inventory inventory;
    private Listener listener;

    /**
     * These button items are parsed from the configured item strings once per selector. Slots 10,
     * 12, 14 and 16 of the first view hold them in this order.
     */
    private ItemStack common = ItemUtils.readString(KitPvP.config.commonItem);
    private ItemStack rare = ItemUtils.readString(KitPvP.config.rareItem);
    private ItemStack epic = ItemUtils.readString(KitPvP.config.epicItem);
    private ItemStack legendary = ItemUtils.readString(KitPvP.config.legendaryItem);

    public KitSelector(Player player) {
        // The picker opens only when the player's current kit is null or empty. Otherwise the
        // constructor does nothing and registers no listener.
        if (KPlayer.getKPlayer(player.getUniqueId()).getCurrentKit() == null || KPlayer.getKPlayer(player.getUniqueId()).getCurrentKit().equalsIgnoreCase("")) {
            this.inventory = Bukkit.createInventory(null, 27, KitPvP.config.selectTypeInventoryName);
            this.inventory.setItem(10, this.common);
            this.inventory.setItem(12, this.rare);
            this.inventory.setItem(14, this.epic);
            this.inventory.setItem(16, this.legendary);
            this.listener = new Listener() {
                @EventHandler
                public void onInventoryClose(InventoryCloseEvent e) {
                    if (player.equals(e.getPlayer()) && e.getInventory().equals(inventory))
                        HandlerList.unregisterAll(listener);
                }

                @EventHandler
                public void onInventoryClick(InventoryClickEvent e) {
                    // The title is compared with colour codes stripped and case ignored. Raw slots
                    // 10 to 16 lie in the top view, so clicks in the player's own inventory below
                    // select nothing. Every matching click is cancelled so the buttons cannot be
                    // taken.
                    if (player.equals(e.getWhoClicked()) && e.getInventory().equals(inventory) && ChatColor.stripColor(e.getInventory().getTitle()).equalsIgnoreCase(ChatColor.stripColor(KitPvP.config.selectTypeInventoryName))) {
                        if (e.getRawSlot() == 10) {
                            openCategory(player, Kit.Type.COMMON);
                        }
                        if (e.getRawSlot() == 12) {
                            openCategory(player, Kit.Type.RARE);
                        }
                        if (e.getRawSlot() == 14) {
                            openCategory(player, Kit.Type.EPIC);
                        }
                        if (e.getRawSlot() == 16) {
                            openCategory(player, Kit.Type.LEGENDARY);
                        }
                        e.setCancelled(true);
                    }
                }
            };
            Bukkit.getServer().getPluginManager().registerEvents(this.listener, KitPvP.instance);
            player.openInventory(this.inventory);
        }
    }

    public void openCategory(Player player, Kit.Type type) {
        ArrayList<Kit> kits = KitPvP.instance.kitManager.getAllUnderCategory(type);
        // An empty rarity leaves the current view open and registers no new listener.
        if (kits.size() == 0) {
            return;
        }

        // Closing before the fields are replaced lets the first view's close handler still see its
        // own inventory and unregister its own listener.
        player.closeInventory();
        // This gives one row per nine kits plus a row for the back button. With 1 to 9 kits,
        // (n-1)/9 is 0 and Math.round(0.5) is 1, giving 18 slots. With 10 kits it is 1 and
        // Math.round(1.5) is 2, giving 27.
        int size = (int) Math.round(((kits.size() - 1) / 9) + 0.5) * 9 + 9;
        this.inventory = Bukkit.createInventory(null, size, KitPvP.config.selectKitInventoryName);
        KPlayer kPlayer = KPlayer.getKPlayer(player.getUniqueId());
        for (Kit kit : kits) {
            this.inventory.addItem(kit.getGUIItem(kPlayer));
        }

        // Size minus five is the middle of the last row, for example slot 13 of 18. Kits were
        // added from slot 0 and never reach that row.
        this.inventory.setItem(this.inventory.getSize() - 5, ItemUtils.readString(KitPvP.config.backItem));
        player.openInventory(inventory);
        this.listener = new Listener() {
            @EventHandler
            public void onInventoryClose(InventoryCloseEvent e) {
                if (player.equals(e.getPlayer()) && e.getInventory().equals(inventory))
                    HandlerList.unregisterAll(listener);
            }

            @EventHandler
            public void onInventoryInteract(InventoryInteractEvent e) {
                if (player.equals(e.getWhoClicked()) && e.getInventory().equals(inventory) && e.getInventory().getTitle().equalsIgnoreCase(KitPvP.config.selectKitInventoryName))
                    e.setCancelled(true);
            }

            @EventHandler
            public void onInventoryClick(InventoryClickEvent e) {
                if (player.equals(e.getWhoClicked()) && e.getInventory().equals(inventory) && e.getInventory().getTitle().equalsIgnoreCase(KitPvP.config.selectKitInventoryName)) {
                    if (e.getCurrentItem() == null) // null firing on empty space clicks
                        return;

                    // The back button is matched against a freshly parsed copy of the configured
                    // item. It tears this view down and builds a new selector, which shows the
                    // rarity buttons again only if the player still has no kit.
                    if (e.getCurrentItem().equals(ItemUtils.readString(KitPvP.config.backItem))) {
                        HandlerList.unregisterAll(listener);
                        listener = null;
                        player.closeInventory();
                        inventory = null;
                        new KitSelector(player);
                    }

                    for (Kit kit : kits) {
                        // A kit is found by rebuilding its item for this player and comparing it
                        // with the clicked one.
                        if (kit.getGUIItem(kPlayer).equals(e.getCurrentItem())) {
                            // The reply starts with fail- or success-, and the 5 or 8 prefix
                            // characters are cut off before it is sent. Only success closes the
                            // view and drops the listener, so a failed pick leaves the list open.
                            String response = kit.selectKit(player);
                            if (response.startsWith("fail-")) {
                                player.sendMessage(response.substring(5));
                            }

                            if (response.startsWith("success-")) {
                                player.sendMessage(response.substring(8));
                                HandlerList.unregisterAll(listener);
                                listener = null;
                                player.closeInventory();
                                inventory = null;
                            }
                        }
                    }
                    e.setCancelled(true);
                }
            }
        };

        Bukkit.getServer().getPluginManager().registerEvents(this.listener, KitPvP.instance);
    }

}
