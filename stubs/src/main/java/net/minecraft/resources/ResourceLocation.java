// Stand-in for Minecraft's ResourceLocation (stubs/).
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
    public ResourceLocation {
        // An invalid id throws IllegalArgumentException here, whereas Minecraft throws its own
        // ResourceLocationException.
        if (!getNamespace.matches("[a-z0-9_.-]*") || !getPath.matches("[a-z0-9_./-]*"))
            throw new IllegalArgumentException("Invalid id: " + getNamespace + ":" + getPath);
    }

    public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return new ResourceLocation(i < 1 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }
    public static ResourceLocation tryParse(String id) {
        try { return parse(id); } catch (IllegalArgumentException e) { return null; }
    }

    public ResourceLocation withPath(String path) { return new ResourceLocation(getNamespace, path); }
    public String toLanguageKey(String type) { return type + "." + getNamespace + "." + getPath.replace('/', '.'); }
    @Override public String toString() { return getNamespace + ":" + getPath; }
    @Override public int compareTo(ResourceLocation o) {
        int c = getPath.compareTo(o.getPath);
        return c != 0 ? c : getNamespace.compareTo(o.getNamespace);
    }
}
