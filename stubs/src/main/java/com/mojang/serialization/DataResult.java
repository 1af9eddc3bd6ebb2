// Stand-in for DataFixerUpper's DataResult (stubs/): a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public final class DataResult<R> {
    private final Optional<R> value;
    private final String error;

    private DataResult(Optional<R> value, String error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value), null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(Optional.empty(), message.get()); }

    public boolean isError() { return error != null; }
    public Optional<R> result() { return error == null ? value : Optional.empty(); }
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return value;
    }
    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return value.get();
    }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new DataResult<>(value.map(f), error); }
    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return error != null ? new DataResult<>(Optional.empty(), error) : f.apply(value.get()); }
    public DataResult<R> mapError(UnaryOperator<String> f) { return error == null ? this : new DataResult<>(value, f.apply(error)); }
    @Override public String toString() { return error == null ? "DataResult.Success[" + value.get() + "]" : "DataResult.Error['" + error + "']"; }
}
