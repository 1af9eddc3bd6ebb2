// Stand-in for DataFixerUpper's DynamicOps (stubs/).
package com.mojang.serialization;

public interface DynamicOps<T> {}
