// Stand-in for Minecraft's RandomizableContainerBlockEntity (stubs/): a 27-slot container (chest, barrel).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public abstract class RandomizableContainerBlockEntity extends BlockEntity {
    /** Stand-in: the slots, which the block's item-handler capability gives. */
    public final ItemStackHandler items = new ItemStackHandler(27);

    protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
}
