// Stand-in for Minecraft's Resource (stubs/).
package net.minecraft.server.packs.resources;

import java.io.*;

public record Resource(IoSupplier<InputStream> streamSupplier) {
    public InputStream open() throws IOException { return streamSupplier.get(); }
    public BufferedReader openAsReader() throws IOException { return new BufferedReader(new InputStreamReader(open(), "UTF-8")); }
}
