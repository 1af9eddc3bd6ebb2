// Stand-in for DataFixerUpper's DynamicOps (stubs/): a marker; the stand-in codecs read JSON only.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
