// Stand-in for Minecraft's NonNullList (stubs/).
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final E[] items;

    private NonNullList(E[] items) { this.items = items; }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Object[] a = new Object[size];
        Arrays.fill(a, Objects.requireNonNull(defaultValue));
        return new NonNullList<>((E[]) a);
    }
    @Override public E get(int i) { return items[i]; }
    @Override public E set(int i, E e) { E old = items[i]; items[i] = Objects.requireNonNull(e); return old; }
    @Override public int size() { return items.length; }
}
