// Stand-in for Minecraft's Holder (stubs/).
package net.minecraft.core;

import java.util.*;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    class Reference<T> implements Holder<T> {
        private final T value;
        final Set<TagKey<T>> tags = new HashSet<>();

        Reference(T value) { this.value = value; }

        @Override public T value() { return value; }
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    }
}
