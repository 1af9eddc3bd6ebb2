// Stand-in for DataFixerUpper's RecordCodecBuilder (stubs/): decodes records of up to 6 fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> decoder;

    public RecordCodecBuilder(MapCodec<F> decoder) { this.decoder = decoder; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return b.decoder.codec();
    }

    public static final class Instance<O> {
        public Fields<O> group(RecordCodecBuilder<O, ?>... fields) { return new Fields<>(fields); }
    }

    /** Stand-in for DFU's Products: apply(instance, constructor) by arity. */
    public record Fields<O>(RecordCodecBuilder<O, ?>[] fields) {
        private <R> RecordCodecBuilder<O, R> build(Function<Object[], R> ctor) {
            return new RecordCodecBuilder<>(json -> {
                Object[] v = new Object[fields.length];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < v.length; i++) v[i] = fields[i].decoder.decodeMap(json).resultOrPartial(errors::add).orElse(null);
                if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
                return DataResult.success(ctor.apply(v));
            });
        }
        public <A, R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function<A, R> f) { return build(v -> f.apply((A) v[0])); }
        public <A, B, R> RecordCodecBuilder<O, R> apply(Instance<O> i, BiFunction<A, B, R> f) { return build(v -> f.apply((A) v[0], (B) v[1])); }
        public <A, B, C, R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function3<A, B, C, R> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2])); }
        public <A, B, C, D, R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function4<A, B, C, D, R> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3])); }
        public <A, B, C, D, E, R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function5<A, B, C, D, E, R> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4])); }
        public <A, B, C, D, E, G, R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function6<A, B, C, D, E, G, R> f) { return build(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5])); }
    }
}
