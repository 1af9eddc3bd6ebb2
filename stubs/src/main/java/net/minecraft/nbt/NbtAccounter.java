// Stand-in for Minecraft's NbtAccounter (stubs/): a byte quota for NBT reads.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;

    public NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }
    public void accountBytes(long bytes) {
        if ((usage += bytes) > quota) throw new RuntimeException("NBT too big: " + usage + " bytes, max " + quota);
    }
}
