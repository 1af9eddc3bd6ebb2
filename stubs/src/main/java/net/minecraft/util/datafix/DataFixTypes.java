// Stand-in for Minecraft's DataFixTypes (stubs/): only named by SavedData.Factory (callers pass null).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
