// Stand-in for Minecraft's DoorHingeSide (stubs/).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoorHingeSide implements StringRepresentable {
    LEFT, RIGHT;
    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
