// Stand-in for FML's IConfigSpec (stubs/).
package net.neoforged.fml.config;

public interface IConfigSpec {}
