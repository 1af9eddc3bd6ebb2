// Stand-in for Minecraft's ProfilerFiller (stubs/).
package net.minecraft.util.profiling;

public interface ProfilerFiller {}
