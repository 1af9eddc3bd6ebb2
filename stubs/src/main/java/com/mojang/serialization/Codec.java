// Stand-in for DataFixerUpper's Codec (stubs/): a small working JSON decoder (no encoding).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.*;

public interface Codec<A> {
    /** Stand-in core: decodes one JSON element. */
    DataResult<A> decodeJson(JsonElement json);

    Codec<String> STRING = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString() ? DataResult.success(j.getAsString()) : DataResult.error(() -> "Not a string: " + j);
    Codec<Boolean> BOOL = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean() ? DataResult.success(j.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + j);
    Codec<Integer> INT = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isNumber() ? DataResult.success(j.getAsInt()) : DataResult.error(() -> "Not a number: " + j);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return input instanceof JsonElement j ? decodeJson(j) : DataResult.error(() -> "Stand-in codecs read JSON only");
    }
    static Codec<Integer> intRange(int min, int max) {
        return j -> INT.decodeJson(j).flatMap(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }
    default Codec<List<A>> listOf() {
        return j -> {
            if (!j.isJsonArray()) return DataResult.error(() -> "Not a list: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) {
                DataResult<A> r = decodeJson(e);
                if (r.isError()) return r.map(List::of);
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        };
    }
    default MapCodec<A> fieldOf(String name) {
        return o -> o.has(name) ? decodeJson(o.get(name)).mapError(m -> name + ": " + m) : DataResult.error(() -> "No key " + name + " in " + o);
    }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return o -> o.has(name) ? decodeJson(o.get(name)).map(Optional::of).mapError(m -> name + ": " + m) : DataResult.success(Optional.empty());
    }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return o -> optionalFieldOf(name).decodeMap(o).map(v -> v.orElse(defaultValue)); }
}
