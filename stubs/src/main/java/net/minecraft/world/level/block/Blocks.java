// Stand-in for Minecraft's Blocks (stubs/).
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block AIR = load(), OAK_PLANKS = get("oak_planks"), CHEST = get("chest"),
            STONECUTTER = get("stonecutter"), CARTOGRAPHY_TABLE = get("cartography_table");

    private static Block load() {
        for (String line : lines("/standin/blocks.txt")) {
            String[] f = line.split(" ");
            BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(f[0]), new Block(f[0], f[1]));
        }
        return get("air");
    }

    private static Block get(String path) { return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(path)); }

    /**
     * Not part of Minecraft's Blocks: it reads the non-blank lines of a classpath resource and
     * also serves Items.
     */
    public static List<String> lines(String resource) {
        try (var in = Blocks.class.getResourceAsStream(resource)) {
            return new String(in.readAllBytes()).lines().filter(l -> !l.isBlank()).toList();
        } catch (Exception e) {
            throw new IllegalStateException(resource, e);
        }
    }
}
