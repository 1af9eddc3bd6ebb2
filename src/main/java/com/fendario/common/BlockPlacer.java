package com.fendario.common;

import com.fendario.core.schematic.LitematicWriter;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Places block states that fill more than one block (doors, tall plants, beds) as a whole.
 */
public final class BlockPlacer {

    private BlockPlacer() {
    }

    public record Part(BlockPos pos, BlockState state) {
    }

    /** Every block the state fills when placed at pos; the given part comes first. */
    public static List<Part> partsOf(BlockPos pos, BlockState state) {
        if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            boolean lower = state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER;
            return List.of(new Part(pos, state), new Part(lower ? pos.above() : pos.below(),
                    state.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF,
                            lower ? DoubleBlockHalf.UPPER : DoubleBlockHalf.LOWER)));
        }
        if (state.hasProperty(BlockStateProperties.BED_PART)
                && state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            // The head lies in the facing direction from the foot.
            Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
            boolean foot = state.getValue(BlockStateProperties.BED_PART) == BedPart.FOOT;
            return List.of(new Part(pos, state), new Part(pos.relative(foot ? facing : facing.getOpposite()),
                    state.setValue(BlockStateProperties.BED_PART, foot ? BedPart.HEAD : BedPart.FOOT)));
        }
        return List.of(new Part(pos, state));
    }

    /** False for the upper half of a door or plant and a bed's head: their item is the other part's. */
    public static boolean isMainPart(BlockState state) {
        return !(state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER)
                && !(state.hasProperty(BlockStateProperties.BED_PART)
                && state.getValue(BlockStateProperties.BED_PART) == BedPart.HEAD);
    }

    /** Sets every part of the state; true if all were set. */
    public static boolean place(ServerLevel level, BlockPos pos, BlockState state) {
        boolean all = true;
        for (Part part : partsOf(pos, state)) {
            all &= level.setBlock(part.pos(), part.state(), Block.UPDATE_ALL);
        }
        return all;
    }

    /** A schematic's state string as a block state; unknown blocks read as air. */
    public static BlockState state(String state) {
        return NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), LitematicWriter.stateTag(state));
    }
}
