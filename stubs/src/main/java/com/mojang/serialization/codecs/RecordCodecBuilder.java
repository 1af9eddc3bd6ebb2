// Stand-in for DataFixerUpper's RecordCodecBuilder (stubs/): records of 6 fields, as callers build them.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.*;
import java.util.Arrays;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> codec;

    public RecordCodecBuilder(MapCodec<F> codec) { this.codec = codec; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> c = builder.apply(new Instance<>()).codec;
        return j -> c.read(j.getAsJsonObject());
    }

    public static final class Instance<O> {
        private RecordCodecBuilder<O, ?>[] fields;

        public Instance<O> group(RecordCodecBuilder<O, ?>... fields) { this.fields = fields; return this; }
        /**
         * Reads exactly six fields by position and ignores i; DataFixerUpper has one apply
         * overload per field count.
         */
        @SuppressWarnings("unchecked")
        public <A, B, C, D, E, G, R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function6<A, B, C, D, E, G, R> f) {
            return new RecordCodecBuilder<>(o -> {
                var v = Arrays.stream(fields).map(b -> b.codec.read(o)).toArray();
                return f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]);
            });
        }
    }
}
