// Stand-in for Minecraft's PreparableReloadListener (stubs/): the host runs SimplePreparableReloadListener.reloadNow.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
