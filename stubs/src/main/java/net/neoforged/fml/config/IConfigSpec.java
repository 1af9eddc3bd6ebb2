// Stand-in for NeoForge FML (stubs/): a config specification.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
