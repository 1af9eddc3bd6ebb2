// Stand-in for Minecraft's Items (stubs/).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public class Items {
    public static final Item AIR = load(), EMERALD = get("emerald"), BARRIER = get("barrier"),
            CARTOGRAPHY_TABLE = get("cartography_table"), SPRUCE_PLANKS = get("spruce_planks"), OAK_PLANKS = get("oak_planks"),
            OAK_LOG = get("oak_log"), STONE_BRICK_STAIRS = get("stone_brick_stairs"), CYAN_TERRACOTTA = get("cyan_terracotta"),
            LANTERN = get("lantern"), OAK_LEAVES = get("oak_leaves"), QUARTZ_BLOCK = get("quartz_block"), BELL = get("bell"),
            DIAMOND_BLOCK = get("diamond_block"), BEACON = get("beacon");

    private static Item load() {
        var extra = Blocks.lines("/standin/items.txt");
        for (Block b : BuiltInRegistries.BLOCK) if (!b.shape.equals("fluid")) register(b.path);
        extra.forEach(Items::register);
        return get("air");
    }

    private static Item register(String path) {
        // Every item outside this pattern gets 64, so items Minecraft caps at 16, such as ender
        // pearls, eggs and signs, stack to 64 here.
        Item item = new Item(path.matches(".*(_bed|_sword|_pickaxe|_axe|_shovel|_hoe|_bucket|shears|flint_and_steel|bow|trident|elytra"
                + "|totem_of_undying|saddle|cake|writable_book|music_disc_.*)") ? 1 : 64);
        item.holder = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
        return item;
    }

    private static Item get(String path) { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path)); }
}
