// Stand-in for Minecraft's MutableComponent (stubs/): literal if args is null; keys resolve via assets/*/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> lang;
    private final String text, fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String fallback, Object[] args) { this.text = text; this.fallback = fallback; this.args = args; }

    @Override public String getString() {
        var sb = new StringBuilder(args == null ? text : format());
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
    private String format() {
        String fmt = lang().getOrDefault(text, fallback != null ? fallback : text);
        try {
            // Any java.util.Formatter conversion works here, such as %d; the game's translations
            // accept only %s, %n$s and %%.
            return String.format(fmt, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
        } catch (IllegalFormatException e) {
            return fmt;
        }
    }
    @Override public MutableComponent copy() {
        var c = new MutableComponent(text, fallback, args);
        c.siblings.addAll(siblings);
        return c;
    }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    /**
     * Formatting is dropped and this component is returned unchanged; the game applies the style.
     */
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            for (URL u : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                if (u.getProtocol().equals("jar")) {
                    for (var e : Collections.list(((JarURLConnection) u.openConnection()).getJarFile().entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(MutableComponent.class.getResourceAsStream("/" + e.getName()));
                } else try (var dirs = Files.list(Path.of(u.toURI()))) {
                    for (var p : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) read(Files.newInputStream(p));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load language files", e);
        }
        return lang;
    }
    private static void read(InputStream in) throws IOException {
        try (var r = new InputStreamReader(in, "UTF-8")) {
            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
