/*
 * Checks the item menus and ItemUtils. It covers the hotbar gadgets given on join, the kit
 * selector and its per-kit submenu, a crate roll, quick-open refunds, buying and opening crates in
 * the shop, and conversion between items and space-separated "key:value" strings. The name and
 * lore helpers turn the section sign into '&', so expected text can be written with '&' colour
 * codes. The use helper selects a hotbar slot before using, because the held item decides which
 * gadget fires.
 */
package me.prisavel.kitpvp;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.bukkit.event.inventory.ClickType.RIGHT;
import static org.junit.jupiter.api.Assertions.*;

import me.prisavel.kitpvp.guis.KitSelector;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kitunlocker.CrateKit;
import me.prisavel.kitpvp.kitunlocker.UnlockerInfo;
import me.prisavel.kitpvp.utils.ItemUtils;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class MenusTest extends ServerTest {

    static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName().replace('\u00a7', '&');
    }

    static String lore(ItemStack item) {
        // Lore lines are joined with '|'. String.join throws a NullPointerException if the item
        // has no lore.
        return String.join("|", item.getItemMeta().getLore()).replace('\u00a7', '&');
    }

    static void use(String name, int slot) {
        host.hold(name, slot);
        host.use(name);
    }

    @Test
    void gadgets() {
        Player p = host.join("Gus");
        PlayerInventory inv = p.getInventory();
        assertEquals("&aReally cool gadget|&eKits Unlocker|&dKits|&eBuycraft",
                name(inv.getItem(0)) + "|" + name(inv.getItem(1)) + "|" + name(inv.getItem(2)) + "|" + name(inv.getItem(3)));
        // Slot 3 is expected to send two chat lines to the player.
        use("Gus", 3);
        assertTrue(got(p, "&aBuycraft") && got(p, "&aExample"));
        // Slot 1 opens a menu with a chest at slot 10. Slot 2 opens one with a glass pane there.
        use("Gus", 1);
        assertEquals(Material.CHEST, p.getOpenInventory().getItem(10).getType());
        use("Gus", 2);
        assertEquals(Material.STAINED_GLASS_PANE, p.getOpenInventory().getItem(10).getType());
        host.close("Gus");
        // The gadget command is changed in the loaded config at runtime. The 7 coins landing on
        // Gus show that "$player" is filled in with the user's name.
        KitPvP.instance.gadgets.getYamlConfiguration().set("Gadgets.Command.command", "coins add $player 7");
        use("Gus", 0);
        assertEquals(7, data(p).getCoins());
        // After the inventory is emptied and the player dies from a 100-point fall, the Kits
        // gadget must be back in slot 2 within two ticks.
        inv.clear();
        host.hurt("Gus", DamageCause.FALL, 100);
        host.tick(2);
        assertEquals("&dKits", name(inv.getItem(2)));
    }

    @Test
    void kitMenu() {
        Player p = host.join("Hana");
        host.command("ekit give Hana Nyancat");
        use("Hana", 2);
        // Clicking slot 16 of the selector opens an 18-slot submenu. Nyancat, given just before,
        // shows as unlocked in slot 1, slot 0 shows as locked, and Back sits in slot 13.
        host.click("Hana", 16, LEFT);
        Inventory menu = p.getOpenInventory();
        assertEquals(18, menu.getSize());
        assertTrue(lore(menu.getItem(1)).contains("&aUnlocked") && lore(menu.getItem(0)).contains("&cLocked"));
        assertEquals("&cBack", name(menu.getItem(13)));
        host.click("Hana", 13, LEFT);
        assertEquals(Material.STAINED_GLASS_PANE, p.getOpenInventory().getItem(16).getType());
        host.click("Hana", 16, LEFT);
        // Choosing a kit closes the menu and equips it. The expected loadout is a sword in slot 0,
        // a bow named after the kit in slot 8, arrows in slot 9, blue leather helmet and
        // chestplate with Unbreaking 3, named leggings, boots, Resistance, and 40 max and current
        // health.
        host.click("Hana", 1, LEFT);
        assertTrue(got(p, "selected kit Nyancat"));
        assertNull(p.getOpenInventory());
        PlayerInventory inv = p.getInventory();
        assertEquals(Material.DIAMOND_SWORD, inv.getItem(0).getType());
        assertEquals(Material.BOW, inv.getItem(8).getType());
        assertEquals("&aNyancat", name(inv.getItem(8)));
        assertEquals(Material.ARROW, inv.getItem(9).getType());
        assertEquals(Material.LEATHER_HELMET, inv.getHelmet().getType());
        assertEquals(Material.LEATHER_CHESTPLATE, inv.getChestplate().getType());
        for (ItemStack armour : new ItemStack[] {inv.getHelmet(), inv.getChestplate()}) {
            assertEquals(Color.fromRGB(0, 0, 255), ((LeatherArmorMeta) armour.getItemMeta()).getColor());
            assertEquals(3, armour.getEnchantmentLevel(Enchantment.DURABILITY));
        }
        assertEquals("&aLucky pants", name(inv.getLeggings()));
        assertEquals(Material.LEATHER_BOOTS, inv.getBoots().getType());
        assertTrue(p.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
        assertEquals(40, p.getMaxHealth());
        assertEquals(40, p.getHealth());
    }

    @Test
    void kitMenuRefusals() {
        Player p = host.join("Ivy");
        use("Ivy", 2);
        // Clicking a locked kit is refused. The current kit stays empty and the menu stays open.
        host.click("Ivy", 10, LEFT);
        host.click("Ivy", 0, LEFT);
        assertTrue(got(p, "not unlocked this yet"));
        assertEquals("", data(p).getCurrentKit());
        assertNotNull(p.getOpenInventory());
        Player k = kitted("Jon", "Cactus");
        // selectKit reports its outcome as a string, with failures prefixed by "fail-". A player
        // who already has a kit gets a failure.
        String answer = KitPvP.instance.kitManager.getKitByName("Cactus").selectKit(k);
        assertTrue(answer.startsWith("fail-") && answer.contains("already have a kit"));
        // Constructing a selector for a kitted player opens no inventory.
        new KitSelector(k);
        assertNull(k.getOpenInventory());
    }

    @Test
    void crateRoll() {
        Player p = host.join("Kim");
        host.say("Kim", "/kitunlockers");
        // Left-clicking slot 10 opens a Common crate. This spends the one crate granted on first
        // join, leaving 0.
        host.click("Kim", 10, LEFT);
        assertTrue(got(p, "opening a &aCommon&a crate"));
        assertEquals(0, data(p).unlockerInfo.commonCrates);
        Inventory crate = p.getOpenInventory();
        // Closing the crate during the roll is undone on the next tick: the very same inventory is
        // open again.
        host.close("Kim");
        host.tick(1);
        assertSame(crate, p.getOpenInventory());
        // Waits up to 500 ticks for the roll to award a kit, stopping early once one is bought.
        for (int i = 0; i < 500 && data(p).getBoughtKits().isEmpty(); i++)
            host.tick(1);
        String kit = data(p).getBoughtKits().get(0);
        assertTrue(got(p, "unlocked &e" + kit + "&a kit"));
        assertTrue(name(crate.getItem(13)).endsWith(kit));
        // Fifty ticks after the win, the crate view closes by itself.
        host.tick(50);
        assertNull(p.getOpenInventory());
    }

    @Test
    void quickOpenRefundAndOwnAll() {
        Player p = host.join("Lou");
        // With quick open on, each crate resolves without opening any inventory.
        host.say("Lou", "/quickopen");
        for (String kit : new String[] {"Dragon", "Nyancat", "Phantom"})
            host.command("ekit give Lou " + kit);
        // Three of the four legendary kits are owned. Whenever Rider is won it is removed again,
        // so rolls continue until one lands on an owned kit and is refunded, or until 60 tries.
        for (int i = 0; i < 60 && !got(p, "refunding"); i++) {
            new CrateKit(p, Kit.Type.LEGENDARY, 1000);
            assertNull(p.getOpenInventory());
            if (data(p).getBoughtKits().remove("Rider"))
                assertTrue(got(p, "unlocked &eRider&a kit"));
        }
        assertTrue(got(p, "refunding you 100 coins"));
        assertEquals(100, data(p).getCoins());
        // With all legendary kits owned, a crate is refused outright and no further coins are
        // paid.
        data(p).getBoughtKits().add("Rider");
        new CrateKit(p, Kit.Type.LEGENDARY, 1000);
        assertTrue(got(p, "already own all &6Legendary&a kits"));
        assertEquals(100, data(p).getCoins());
    }

    @Test
    void shopClicks() {
        Player p = host.join("Max");
        host.say("Max", "/kitunlockers");
        Inventory shop = p.getOpenInventory();
        // A right-click on Epic with no coins reports that 750 more are needed, which is the full
        // Epic price.
        host.click("Max", 14, RIGHT);
        assertTrue(got(p, "need &e750&a more"));
        host.command("coins add Max 2600");
        p.getInventory().setItem(10, new ItemStack(Material.STONE));
        // The raw slot is past the shop's own size, so it falls in the player's inventory part of
        // the view. Nothing is bought and the coins stay at 2600.
        host.click("Max", shop.getSize() + 10, RIGHT);
        assertEquals(2600, data(p).getCoins());
        int coins = 2600;
        // Right-clicks on slots 10, 12, 14 and 16 buy one crate each at 250, 500, 750 and 1000.
        // That spends 2500 of the 2600 and leaves 100.
        int[] prices = {250, 500, 750, 1000};
        for (int i = 0; i < 4; i++) {
            host.click("Max", 10 + 2 * i, RIGHT);
            assertEquals(coins -= prices[i], data(p).getCoins());
        }
        UnlockerInfo u = data(p).unlockerInfo;
        // Common shows 2 because the first-join crate adds to the one just bought.
        assertArrayEquals(new int[] {2, 1, 1, 1}, new int[] {u.commonCrates, u.rareCrates, u.epicCrates, u.legendaryCrates});
        assertTrue(lore(shop.getItem(16)).contains("Owned: &e1"));
        // With 100 coins against the 250 Common price, the shortfall is 150.
        host.click("Max", 10, RIGHT);
        assertTrue(got(p, "need &e150&a more"));
        // A left-click opens a crate instead of buying one, using an owned Epic.
        host.click("Max", 14, LEFT);
        assertTrue(got(p, "opening a &5Epic&a crate"));
        assertEquals(0, u.epicCrates);
        Player q = host.join("Ned");
        host.say("Ned", "/kitunlockers");
        // Opening a crate type the player has none of is refused and opens nothing.
        host.click("Ned", 12, LEFT);
        assertTrue(got(q, "do not have a &9Rare&a crate"));
        assertNull(q.getOpenInventory());
    }

    @Test
    void itemStrings() {
        // Keys are separated by spaces and the colour comes from r, g and b.
        ItemStack helmet = ItemUtils.readString("item:298 r:0 g:0 b:255 display:&a enchant:DURABILITY:3");
        assertEquals(Material.LEATHER_HELMET, helmet.getType());
        assertEquals(Color.fromRGB(0, 0, 255), ((LeatherArmorMeta) helmet.getItemMeta()).getColor());
        assertEquals(3, helmet.getEnchantmentLevel(Enchantment.DURABILITY));
        assertEquals("&a", name(helmet));
        // A double underscore in a value becomes a space. Repeated lore keys add lines in order,
        // the double space between tokens is tolerated, and "&R" comes back as "&r".
        ItemStack pane = ItemUtils.readString("item:160 data:5 display:&aCommon lore:&eClick__to__view  lore:&R lore:&aCost:&e__250");
        assertEquals(Material.STAINED_GLASS_PANE, pane.getType());
        assertEquals(5, pane.getDurability());
        assertEquals("&aCommon", name(pane));
        assertEquals("&eClick to view|&r|&aCost:&e 250", lore(pane));
        assertEquals("&dKit won:", name(ItemUtils.readString("item:76 display:&dKit__won:")));
        assertEquals("&aSpeed Monster", name(ItemUtils.readString("item:POTION display:&aSpeed Monster")));
        // A plain item with no extra data writes out as its item key alone.
        assertEquals("item:DIAMOND_SWORD", ItemUtils.readItemStack(new ItemStack(Material.DIAMOND_SWORD)));
        // Writing an item out and reading it back must give an equal item. This covers colour,
        // enchantment, name, lore, amount and data value.
        for (ItemStack item : new ItemStack[] {helmet, pane, new ItemStack(Material.WOOL, 3, (short) 2)})
            assertEquals(item, ItemUtils.readString(ItemUtils.readItemStack(item)));
        // getMaterial accepts a numeric id, a lower-case name, or an "id:data" pair, where the
        // part after the colon becomes the durability.
        assertEquals(Material.SPONGE, ItemUtils.getMaterial("19").getType());
        assertEquals(Material.SPONGE, ItemUtils.getMaterial("sponge").getType());
        ItemStack glass = ItemUtils.getMaterial("160:5");
        assertEquals(Material.STAINED_GLASS_PANE, glass.getType());
        assertEquals(5, glass.getDurability());
        assertThrows(IllegalArgumentException.class, () -> ItemUtils.readString("item:NOPE"));
    }

    @Test
    void addToInventory() {
        Player p = host.join("Ola");
        PlayerInventory inv = p.getInventory();
        inv.clear();
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD), helmet = new ItemStack(Material.LEATHER_HELMET);
        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS), stick = new ItemStack(Material.STICK);
        // With false, armour is placed like any other item, filling slots 0 and 1 in order and
        // leaving the helmet slot empty.
        ItemUtils.addToInventory(p, new ItemStack[] {sword, helmet}, false);
        assertEquals(sword, inv.getItem(0));
        assertEquals(helmet, inv.getItem(1));
        assertNull(inv.getHelmet());
        // With true, armour goes to its armour slots and the null entry is skipped. The stick
        // takes slot 2 because slots 0 and 1 are still occupied.
        ItemUtils.addToInventory(p, new ItemStack[] {boots, null, stick, helmet}, true);
        assertEquals(boots, inv.getBoots());
        assertEquals(helmet, inv.getHelmet());
        assertEquals(stick, inv.getItem(2));
    }
}
