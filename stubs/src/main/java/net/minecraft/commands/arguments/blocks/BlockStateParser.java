// Stand-in for Minecraft's BlockStateParser (stubs/): a state as "minecraft:oak_log[axis=y]".
package net.minecraft.commands.arguments.blocks;

import java.util.StringJoiner;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateParser {
    public static String serialize(BlockState state) {
        StringJoiner j = new StringJoiner(",", "[", "]").setEmptyValue("");
        state.getValues().forEach((p, v) -> j.add(p.getName() + "=" + BlockState.name(p, v)));
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()) + j.toString();
    }
}
