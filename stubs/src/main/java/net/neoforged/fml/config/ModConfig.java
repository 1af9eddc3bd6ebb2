// Stand-in for NeoForge FML (stubs/): config types (the stand-in keeps no config files).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
