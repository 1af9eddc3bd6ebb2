// Stand-in for Minecraft's ProfilerFiller (stubs/): records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    default void push(String name) {}
    default void pop() {}
}
