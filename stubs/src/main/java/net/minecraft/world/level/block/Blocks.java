// Stand-in for Minecraft's Blocks (stubs/): every block of standin/blocks.txt, registered on first use.
package net.minecraft.world.level.block;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    private static final Map<String, Block> LIST = load();
    public static final Block AIR = get("air");
    public static final Block WATER = get("water");
    public static final Block LAVA = get("lava");
    public static final Block OAK_PLANKS = get("oak_planks");
    public static final Block CHEST = get("chest");
    public static final Block STONECUTTER = get("stonecutter");
    public static final Block CARTOGRAPHY_TABLE = get("cartography_table");

    private static Map<String, Block> load() {
        Map<String, Block> map = new LinkedHashMap<>();
        for (String line : lines("/standin/blocks.txt")) register(map, line.split("\\s+")[0], line.split("\\s+")[1]);
        return map;
    }

    private static Block register(Map<String, Block> map, String path, String shape) {
        Block b = new Block(path, shape);
        b.holder = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(path), b);
        map.put(path, b);
        return b;
    }

    /** Stand-in: the non-blank lines of a class-path resource. */
    public static List<String> lines(String resource) {
        try (var in = Blocks.class.getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim).filter(l -> !l.isEmpty()).toList();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    /** Stand-in: the listed block of this path (a plain full block is added for an unlisted one). */
    public static Block get(String path) {
        Block b = LIST.get(path);
        return b != null ? b : register(LIST, path, "full");
    }
}
