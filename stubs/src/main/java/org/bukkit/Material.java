// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** Block and item types with the numeric ids of the 1.8 era (item strings and configs use them). */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), BEDROCK(7),
    WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), SAND(12), GRAVEL(13), LOG(17),
    LEAVES(18), SPONGE(19), GLASS(20), WEB(30), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), TNT(46),
    OBSIDIAN(49), CHEST(54), DIAMOND_BLOCK(57), WORKBENCH(58), SIGN_POST(63), WALL_SIGN(68), LEVER(69),
    REDSTONE_TORCH_ON(76), ICE(79), SNOW_BLOCK(80), CACTUS(81), GLOWSTONE(89), STAINED_GLASS(95),
    IRON_FENCE(101), ENDER_CHEST(130), COBBLE_WALL(139), SKULL(144), ANVIL(145), STAINED_GLASS_PANE(160),
    SLIME_BLOCK(165), BARRIER(166),

    IRON_SPADE(256), IRON_PICKAXE(257), IRON_AXE(258), FLINT_AND_STEEL(259), APPLE(260), BOW(261),
    ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267),
    WOOD_SWORD(268), WOOD_SPADE(269), WOOD_PICKAXE(270), WOOD_AXE(271), STONE_SWORD(272),
    STONE_SPADE(273), STONE_PICKAXE(274), STONE_AXE(275), DIAMOND_SWORD(276), DIAMOND_SPADE(277),
    DIAMOND_PICKAXE(278), DIAMOND_AXE(279), STICK(280), BOWL(281), MUSHROOM_SOUP(282), GOLD_SWORD(283),
    GOLD_SPADE(284), GOLD_PICKAXE(285), GOLD_AXE(286), STRING(287), FEATHER(288), BREAD(297),
    LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
    CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305),
    IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
    DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
    GOLD_HELMET(314), GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317), GOLDEN_APPLE(322),
    SIGN(323), BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), SADDLE(329), SNOW_BALL(332),
    LEATHER(334), PAPER(339), BOOK(340), SLIME_BALL(341), EGG(344), COMPASS(345), FISHING_ROD(346),
    WATCH(347), INK_SACK(351), BONE(352), COOKED_BEEF(364), ENDER_PEARL(368), BLAZE_ROD(369),
    POTION(373), SPIDER_EYE(375), EYE_OF_ENDER(381), MONSTER_EGG(383), EXP_BOTTLE(384), FIREBALL(385),
    EMERALD(388), SKULL_ITEM(397), NETHER_STAR(399), FIREWORK(401), LEASH(420), NAME_TAG(421);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_ID.put(material.id, material);
        }
    }

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Whether a block of this type stands under a player's feet; items are never solid. */
    public boolean isSolid() {
        switch (this) {
            case AIR: case WATER: case STATIONARY_WATER: case LAVA: case STATIONARY_LAVA: case SAPLING:
            case WEB: case SIGN_POST: case WALL_SIGN: case LEVER: case REDSTONE_TORCH_ON:
                return false;
            default:
                return id < 256;
        }
    }

    /** The type with this id, or null. */
    public static Material getMaterial(int id) {
        // Ids and names of types not listed in this enum, such as 61 for FURNACE, give null here,
        // while Bukkit returns their type.
        return BY_ID.get(id);
    }

    /** The type with exactly this (upper-case) name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
