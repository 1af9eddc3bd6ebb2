// Stand-in for NeoForge FML (stubs/): the loaded mod and its event bus; configs keep their defaults.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus bus;

    public ModContainer(String modId, IEventBus bus) {
        this.modId = modId;
        this.bus = bus;
    }

    public String getModId() { return modId; }

    public IEventBus getEventBus() { return bus; }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {}
}
