// Stand-in for Minecraft's MutableComponent (stubs/): literal text or a translation key with args, a style and siblings.
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text, key, fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, String fallback, Object... args) { this.text = text; this.key = key; this.fallback = fallback; this.args = args; }

    /** This part's own text, translated and formatted like Minecraft's %s / %1$s, without siblings. */
    private String contents() {
        if (key == null) return text;
        String fmt = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        Matcher m = FORMAT.matcher(fmt);
        StringBuilder sb = new StringBuilder();
        int next = 0, last = 0;
        for (; m.find(); last = m.end()) {
            sb.append(fmt, last, m.start());
            if ("%".equals(m.group(2))) { sb.append('%'); continue; }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            sb.append(i < 0 || i >= args.length ? m.group() : args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
        }
        return sb.append(fmt.substring(last)).toString();
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(contents());
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public MutableComponent plainCopy() { return new MutableComponent(text, key, fallback, args); }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent withStyle(ChatFormatting... formats) { return setStyle(style.applyFormats(formats)); }

    @Override public String toString() { return (key == null ? "literal{" + text : "translation{" + key + Arrays.toString(args)) + "}" + (siblings.isEmpty() ? "" : siblings); }
}
