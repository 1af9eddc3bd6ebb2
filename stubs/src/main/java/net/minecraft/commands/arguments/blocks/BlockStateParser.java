// Stand-in for Minecraft's BlockStateParser (stubs/).
package net.minecraft.commands.arguments.blocks;

import java.util.StringJoiner;
import net.minecraft.nbt.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateParser {
    public static String serialize(BlockState state) {
        CompoundTag tag = NbtUtils.writeBlockState(state), props = tag.getCompound("Properties");
        StringJoiner j = new StringJoiner(",", "[", "]").setEmptyValue("");
        props.getAllKeys().forEach(k -> j.add(k + "=" + props.getString(k)));
        return tag.getString("Name") + j;
    }
}
