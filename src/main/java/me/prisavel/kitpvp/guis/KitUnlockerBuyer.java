/*
 * Shows a crate shop of four rarity buttons. Each button's configured item string gets the
 * player's crate count for that rarity and their coin balance substituted for $amount and $coins,
 * and the button is framed above and below by that rarity's pane. One anonymous listener, kept in
 * the listener field, handles clicks by this player in this inventory. A left click spends a
 * stored crate and opens a CrateKit for it, while a right click buys a crate with coins and
 * redraws that button. The listener is unregistered on close, on quit, or on any left click on a
 * button.
 */
package me.prisavel.kitpvp.guis;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kitunlocker.CrateKit;
import me.prisavel.kitpvp.player.KPlayer;
import me.prisavel.kitpvp.utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitUnlockerBuyer {

    private Inventory inventory;
    private Listener listener;

    public KitUnlockerBuyer(Player player) {
        this.inventory = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&aSelect a type"));
        KPlayer kPlayer = KPlayer.getKPlayer(player.getUniqueId());
        // Slots 10, 12, 14 and 16 hold common, rare, epic and legendary. The click handler maps
        // these same positions back to prices and types.
        this.inventory.setItem(10, ItemUtils.readString(KitPvP.config.kuCommonItem.replace("$amount", kPlayer.unlockerInfo.commonCrates + "").replace("$coins", kPlayer.getCoins() + "")));
        this.inventory.setItem(12, ItemUtils.readString(KitPvP.config.kuRareItem.replace("$amount", kPlayer.unlockerInfo.rareCrates + "").replace("$coins", kPlayer.getCoins() + "")));
        this.inventory.setItem(14, ItemUtils.readString(KitPvP.config.kuEpicItem.replace("$amount", kPlayer.unlockerInfo.epicCrates + "").replace("$coins", kPlayer.getCoins() + "")));
        this.inventory.setItem(16, ItemUtils.readString(KitPvP.config.kuLegendaryItem.replace("$amount", kPlayer.unlockerInfo.legendaryCrates + "").replace("$coins", kPlayer.getCoins() + "")));

        // Each pair frames one button from above and below: 1 and 19 frame slot 10, 3 and 21 frame
        // 12, 5 and 23 frame 14, and 7 and 25 frame 16.
        int[] paneSlots = {1, 19, 21, 3, 23, 5, 25, 7};
        ItemStack[] panes = {
                ItemUtils.readString(KitPvP.config.commonItem),
                ItemUtils.readString(KitPvP.config.rareItem),
                ItemUtils.readString(KitPvP.config.epicItem),
                ItemUtils.readString(KitPvP.config.legendaryItem)
        };
        for (int slot : paneSlots) {
            // Slots 7 and 25 fail every test and get the legendary pane. Each pane item is shared
            // by its two slots, and its lore is cleared so the frame carries no lore text.
            ItemStack item = (slot == 1 || slot == 19) ? panes[0] :
                    (slot == 3 || slot == 21) ? panes[1] :
                            (slot == 5 || slot == 23) ? panes[2] : panes[3];

            ItemMeta meta = item.getItemMeta();
            meta.setLore(null);
            item.setItemMeta(meta);

            this.inventory.setItem(slot, item);
        }

        this.listener = new Listener() {
            @EventHandler
            public void onPlayerQuit(PlayerQuitEvent e) {
                // A quit also drops the listener, so it does not stay registered for a player who
                // has gone.
                if (e.getPlayer().equals(player)) {
                    HandlerList.unregisterAll(listener);
                }
            }

            @EventHandler
            public void onInventoryClick(InventoryClickEvent e) {
                if (e.getWhoClicked().equals(player) && e.getInventory().equals(inventory)) {
                    // Only the four buttons react; raw slots keep the player's own inventory below
                    // from matching them. Every other click in this inventory is still cancelled below.
                    if (e.getCurrentItem() != null && (e.getRawSlot() == 10 || e.getRawSlot() == 12 || e.getRawSlot() == 14 || e.getRawSlot() == 16)) {
                        // Because the guard limits raw slots to the top inventory, getSlot here
                        // equals the raw slot. Any slot other than 10, 12 or 14 maps to the
                        // legendary price and type. For example, slot 14 gives epicPrice and EPIC.
                        int cost = (e.getSlot() == 10) ? KitPvP.config.commonPrice : (e.getSlot() == 12) ? KitPvP.config.rarePrice : (e.getSlot() == 14) ? KitPvP.config.epicPrice : KitPvP.config.legendaryPrice;
                        Kit.Type type = (e.getSlot() == 10) ? Kit.Type.COMMON : (e.getSlot() == 12) ? Kit.Type.RARE : (e.getSlot() == 14) ? Kit.Type.EPIC : Kit.Type.LEGENDARY;
                        if (e.getClick() == ClickType.LEFT) {
                            // A left click ends the shop. The listener is dropped and the view
                            // closed before any crate check, so a player with no crates also
                            // leaves the shop and only gets a message.
                            HandlerList.unregisterAll(listener);
                            e.getWhoClicked().closeInventory();

                            // A crate is taken only when the stored count is positive, so counts
                            // never drop below zero here. No coins are charged on this path; the
                            // slot's price is only passed to CrateKit.
                            boolean hasCrate = false;
                            if (type == Kit.Type.COMMON) {
                                hasCrate = kPlayer.unlockerInfo.commonCrates > 0;

                                if (hasCrate) kPlayer.unlockerInfo.commonCrates--;
                            } else if (type == Kit.Type.RARE) {
                                hasCrate = kPlayer.unlockerInfo.rareCrates > 0;

                                if (hasCrate) kPlayer.unlockerInfo.rareCrates--;
                            } else if (type == Kit.Type.EPIC) {
                                hasCrate = kPlayer.unlockerInfo.epicCrates > 0;

                                if (hasCrate) kPlayer.unlockerInfo.epicCrates--;
                            } else if (type == Kit.Type.LEGENDARY) {
                                hasCrate = kPlayer.unlockerInfo.legendaryCrates > 0;

                                if (hasCrate) kPlayer.unlockerInfo.legendaryCrates--;
                            }

                            // Without a crate, $kit in the message becomes the type's colour
                            // followed by its name.
                            if (hasCrate) new CrateKit(player, type, cost);
                            else
                                e.getWhoClicked().sendMessage(KitPvP.messages.notEnoughCrates.replace("$kit", type.getColor() + type.getName()));
                        } else if (e.getClick() == ClickType.RIGHT) {
                            // A right click buys one crate. With too few coins, the shortfall is
                            // reported and nothing changes; for example, a cost of 100 with 30
                            // coins gives $amount 70.
                            if (KPlayer.getKPlayer(e.getWhoClicked().getUniqueId()).getCoins() < cost) {
                                e.getWhoClicked().sendMessage(KitPvP.messages.notEnoughCoins.replace("$amount", (cost - KPlayer.getKPlayer(e.getWhoClicked().getUniqueId()).getCoins()) + ""));
                                e.setCancelled(true);
                                return;
                            }

                            // Coins are removed before the count is raised. The view stays open,
                            // and only the clicked button is rebuilt with the new count and
                            // balance.
                            KPlayer.getKPlayer(e.getWhoClicked().getUniqueId()).removeCoins(cost);
                            if (type == Kit.Type.COMMON) {
                                KPlayer.getKPlayer(e.getWhoClicked().getUniqueId()).unlockerInfo.commonCrates++;

                                inventory.setItem(10, ItemUtils.readString(KitPvP.config.kuCommonItem.replace("$amount", kPlayer.unlockerInfo.commonCrates + "").replace("$coins", kPlayer.getCoins() + "")));
                            } else if (type == Kit.Type.RARE) {
                                KPlayer.getKPlayer(e.getWhoClicked().getUniqueId()).unlockerInfo.rareCrates++;

                                inventory.setItem(12, ItemUtils.readString(KitPvP.config.kuRareItem.replace("$amount", kPlayer.unlockerInfo.rareCrates + "").replace("$coins", kPlayer.getCoins() + "")));
                            } else if (type == Kit.Type.EPIC) {
                                KPlayer.getKPlayer(e.getWhoClicked().getUniqueId()).unlockerInfo.epicCrates++;

                                inventory.setItem(14, ItemUtils.readString(KitPvP.config.kuEpicItem.replace("$amount", kPlayer.unlockerInfo.epicCrates + "").replace("$coins", kPlayer.getCoins() + "")));
                            } else if (type == Kit.Type.LEGENDARY) {
                                KPlayer.getKPlayer(e.getWhoClicked().getUniqueId()).unlockerInfo.legendaryCrates++;

                                inventory.setItem(16, ItemUtils.readString(KitPvP.config.kuLegendaryItem.replace("$amount", kPlayer.unlockerInfo.legendaryCrates + "").replace("$coins", kPlayer.getCoins() + "")));
                            }
                        }
                    }
                    // Every click by this player in this inventory is cancelled, including click
                    // types that neither branch handles, such as shift or middle clicks.
                    e.setCancelled(true);
                }
            }

            @EventHandler
            public void onInventoryAction(InventoryInteractEvent e) {
                // Other interaction events by this player in this view are cancelled as well.
                if (e.getWhoClicked().equals(player) && e.getInventory().equals(inventory)) {
                    e.setCancelled(true);
                }
            }

            @EventHandler
            public void onInventoryClose(InventoryCloseEvent e) {
                // After right-click purchases the view stays open, so closing it is what ends such
                // a session and drops the listener.
                if (e.getPlayer().equals(player) && e.getInventory().equals(inventory)) {
                    HandlerList.unregisterAll(listener);
                }
            }
        };

        Bukkit.getPluginManager().registerEvents(this.listener, KitPvP.instance);
        player.openInventory(inventory);
    }

}
