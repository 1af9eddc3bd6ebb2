// Stand-in for Minecraft's Property (stubs/).
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    Property(String name, T... values) { this.name = name; this.values = List.of(values); }

    public String getName() { return name; }
    public Collection<T> getPossibleValues() { return values; }
    /**
     * Lowercases toString instead of using Minecraft's per-type serialized names.
     */
    public String getName(Comparable<?> value) { return value.toString().toLowerCase(Locale.ROOT); }
    public Optional<T> getValue(String s) { return values.stream().filter(v -> getName(v).equals(s)).findFirst(); }
}
