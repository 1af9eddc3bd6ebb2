// Stand-in for Minecraft's Language (stubs/): every assets/*/lang/en_us.json on the class path, loaded once.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            ClassLoader cl = Language.class.getClassLoader();
            for (URL url : Collections.list(cl.getResources("assets"))) {
                if (url.getProtocol().equals("jar")) {
                    for (var e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(cl.getResourceAsStream(e.getName()));
                } else {
                    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Path.of(url.toURI()))) {
                        for (Path ns : dirs) if (Files.isRegularFile(ns.resolve("lang/en_us.json"))) read(Files.newInputStream(ns.resolve("lang/en_us.json")));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load language files", e);
        }
    }

    private void read(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
    public boolean has(String key) { return table.containsKey(key); }
}
