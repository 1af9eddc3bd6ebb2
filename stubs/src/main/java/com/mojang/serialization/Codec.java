// Stand-in for DataFixerUpper's Codec (stubs/): JSON only.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.*;

public interface Codec<A> {
    A read(JsonElement json);

    Codec<String> STRING = j -> j.getAsJsonPrimitive().isString() ? j.getAsString() : DataResult.fail("Not a string: " + j);

    static Codec<Integer> intRange(int min, int max) {
        return j -> {
            int v = j.getAsJsonPrimitive().isNumber() ? j.getAsInt() : DataResult.fail("Not a number: " + j);
            return v >= min && v <= max ? v : DataResult.fail("Value " + v + " outside of range [" + min + ":" + max + "]");
        };
    }
    /**
     * ops is ignored and input is cast to JsonElement, so only JSON works; DataFixerUpper codecs
     * decode through any DynamicOps.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return new DataResult<>(read((JsonElement) input), null);
        } catch (RuntimeException e) {
            return new DataResult<>(null, e.getMessage());
        }
    }
    default Codec<List<A>> listOf() { return j -> j.getAsJsonArray().asList().stream().map(this::read).toList(); }
    default MapCodec<A> fieldOf(String name) {
        return o -> o.has(name) ? read(o.get(name)) : DataResult.fail("No key " + name + " in " + o);
    }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return o -> o.has(name) ? read(o.get(name)) : defaultValue; }
}
