// Stand-in for Minecraft's Items (stubs/): a BlockItem for every listed block plus standin/items.txt.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    private static final Map<String, Item> LIST = load();
    public static final Item AIR = get("air");
    public static final Item EMERALD = get("emerald");
    public static final Item BARRIER = get("barrier");
    public static final Item CARTOGRAPHY_TABLE = get("cartography_table");
    public static final Item SPRUCE_PLANKS = get("spruce_planks");
    public static final Item OAK_PLANKS = get("oak_planks");
    public static final Item OAK_LOG = get("oak_log");
    public static final Item STONE_BRICK_STAIRS = get("stone_brick_stairs");
    public static final Item CYAN_TERRACOTTA = get("cyan_terracotta");
    public static final Item LANTERN = get("lantern");
    public static final Item OAK_LEAVES = get("oak_leaves");
    public static final Item QUARTZ_BLOCK = get("quartz_block");
    public static final Item BELL = get("bell");
    public static final Item DIAMOND_BLOCK = get("diamond_block");
    public static final Item BEACON = get("beacon");
    public static final Item CHEST = get("chest");
    public static final Item STONE = get("stone");
    public static final Item COBBLESTONE = get("cobblestone");

    private static Map<String, Item> load() {
        Map<String, Item> map = new LinkedHashMap<>();
        Item air = register(map, "air", new Item(new Item.Properties()));
        Item.BY_BLOCK.put(Blocks.AIR, air);
        for (Block b : BuiltInRegistries.BLOCK) {
            if (b.defaultBlockState().isAir() || !b.defaultBlockState().getFluidState().isEmpty()) continue;
            String path = BuiltInRegistries.BLOCK.getKey(b).getPath();
            Item item = register(map, path, new BlockItem(b, properties(path)));
            Item.BY_BLOCK.put(b, item);
        }
        for (String path : Blocks.lines("/standin/items.txt")) if (!map.containsKey(path)) register(map, path, new Item(properties(path)));
        return map;
    }

    private static Item.Properties properties(String path) {
        if (path.matches(".*(_bed|_sword|_pickaxe|_axe|_shovel|_hoe|._bucket|shears|flint_and_steel|bow|trident|elytra|totem_of_undying|saddle|cake|writable_book|music_disc_.*)"))
            return new Item.Properties().stacksTo(1);
        return new Item.Properties().stacksTo(path.matches("ender_pearl|egg|snowball|bucket|armor_stand|.*_sign") ? 16 : 64);
    }

    private static Item register(Map<String, Item> map, String path, Item item) {
        item.holder = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
        map.put(path, item);
        return item;
    }

    /** Stand-in: the listed item of this path (a plain item is added for an unlisted one). */
    public static Item get(String path) {
        Item i = LIST.get(path);
        return i != null ? i : register(LIST, path, new Item(properties(path)));
    }
}
