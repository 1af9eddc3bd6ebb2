// Stand-in for Minecraft's NbtUtils (stubs/).
package net.minecraft.nbt;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag(), props = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        for (Property<?> p : state.getProperties()) props.putString(p.getName(), p.getName(state.getValue(p)));
        if (!props.isEmpty()) tag.put("Properties", props);
        return tag;
    }

    public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
        // The holder getter is ignored and the block comes from the global registry, where the
        // game looks it up in the given getter.
        BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse(tag.getString("Name"))).defaultBlockState();
        for (Property<?> p : state.getProperties()) state = set(state, p, tag.getCompound("Properties").getString(p.getName()));
        return state;
    }

    private static <T extends Comparable<T>> BlockState set(BlockState state, Property<T> p, String value) {
        return p.getValue(value).map(v -> state.setValue(p, v)).orElse(state);
    }
}
