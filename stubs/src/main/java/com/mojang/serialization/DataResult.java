// Stand-in for DataFixerUpper's DataResult (stubs/).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
    private final R value;
    private final String error;

    DataResult(R value, String error) { this.value = value; this.error = error; }

    /**
     * Throws at once; DataFixerUpper returns such errors as a result.
     */
    static <T> T fail(String message) { throw new IllegalArgumentException(message); }
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return Optional.ofNullable(value);
    }
}
