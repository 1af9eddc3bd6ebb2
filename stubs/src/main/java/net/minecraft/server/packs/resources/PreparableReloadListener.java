// Stand-in for Minecraft's PreparableReloadListener (stubs/).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {}
