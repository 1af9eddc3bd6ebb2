// Stand-in for FML's ModConfig (stubs/).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
