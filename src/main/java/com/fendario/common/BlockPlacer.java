package com.fendario.common;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import com.fendario.core.schematic.LitematicWriter;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;

/** Places states that fill more than one block (doors, tall plants, beds) whole. */
public final class BlockPlacer {
    public record Part(BlockPos pos, BlockState state) {}
    /** Every block the state fills at pos, this one first. */
    public static List<Part> partsOf(BlockPos pos, BlockState state) {
        Part self = new Part(pos, state);
        if (state.hasProperty(DOUBLE_BLOCK_HALF)) {
            boolean lower = state.getValue(DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER;
            return List.of(self, new Part(lower ? pos.above() : pos.below(),
                    state.setValue(DOUBLE_BLOCK_HALF, lower ? DoubleBlockHalf.UPPER : DoubleBlockHalf.LOWER)));
        }
        if (state.hasProperty(BED_PART) && state.hasProperty(HORIZONTAL_FACING)) {
            // The head lies facing from the foot.
            Direction facing = state.getValue(HORIZONTAL_FACING);
            boolean foot = state.getValue(BED_PART) == BedPart.FOOT;
            return List.of(self, new Part(pos.relative(foot ? facing : facing.getOpposite()),
                    state.setValue(BED_PART, foot ? BedPart.HEAD : BedPart.FOOT)));
        }
        return List.of(self);
    }
    /** False for upper halves and bed heads: the item is the other part's. */
    public static boolean isMainPart(BlockState state) {
        return !(state.hasProperty(DOUBLE_BLOCK_HALF) && state.getValue(DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER
                || state.hasProperty(BED_PART) && state.getValue(BED_PART) == BedPart.HEAD);
    }
    public static void place(ServerLevel level, BlockPos pos, BlockState state) {
        for (Part part : partsOf(pos, state)) level.setBlock(part.pos(), part.state(), Block.UPDATE_ALL);
    }
    /** Unknown blocks read as air. */
    public static BlockState state(String state) {
        return NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), LitematicWriter.stateTag(state));
    }
}
