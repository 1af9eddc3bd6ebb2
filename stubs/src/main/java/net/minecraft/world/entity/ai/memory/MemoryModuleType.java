// Stand-in for Minecraft's MemoryModuleType (stubs/): the memory keys callers name.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>();
}
