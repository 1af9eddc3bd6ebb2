// Stand-in for Minecraft's FileToIdConverter (stubs/).
package net.minecraft.resources;

import java.util.Map;
import net.minecraft.server.packs.resources.*;

public record FileToIdConverter(String prefix, String extension) {
    public static FileToIdConverter json(String prefix) { return new FileToIdConverter(prefix, ".json"); }
    public ResourceLocation fileToId(ResourceLocation file) {
        String p = file.getPath();
        return file.withPath(p.substring(prefix.length() + 1, p.length() - extension.length()));
    }
    public Map<ResourceLocation, Resource> listMatchingResources(ResourceManager manager) {
        return manager.listResources(prefix, id -> id.getPath().endsWith(extension));
    }
}
