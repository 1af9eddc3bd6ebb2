// Stand-in for FML's ModContainer (stubs/).
package net.neoforged.fml;

import net.neoforged.fml.config.*;

public class ModContainer {
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {}
}
