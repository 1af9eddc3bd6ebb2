// Stand-in for DataFixerUpper's MapCodec (stubs/): decodes from a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    /** Stand-in core: decodes from one JSON object. */
    DataResult<A> decodeMap(JsonObject json);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this); }
    default Codec<A> codec() { return j -> j.isJsonObject() ? decodeMap(j.getAsJsonObject()) : DataResult.error(() -> "Not a map: " + j); }
}
