// Stand-in for NeoForge's BlockCapability (stubs/).
package net.neoforged.neoforge.capabilities;

public final class BlockCapability<T, C> {}
