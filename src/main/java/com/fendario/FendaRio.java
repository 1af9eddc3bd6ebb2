/*
 * Sets up the mod when it loads. The constructor registers the common config spec and subscribes
 * to the reload event on the game bus. On each data reload, fresh shop catalog and template
 * registry loaders are added, so both are rebuilt whenever data reloads. id puts a path in the
 * mod's namespace.
 */
package com.fendario;

import com.fendario.common.territory.*;

import org.slf4j.*;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/** The mod's entry point. */
@Mod(FendaRio.MODID)
public final class FendaRio {
    public static final String MODID = "fendario";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
    public FendaRio(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, FendaRioConfig.SPEC);
        // AddReloadListenerEvent is fired on NeoForge.EVENT_BUS rather than on the mod bus, and
        // each reload gets new loader instances.
        NeoForge.EVENT_BUS.addListener((AddReloadListenerEvent e) -> {
            e.addListener(new ShopCatalog());
            e.addListener(new TemplateRegistry.Loader());
        });
    }
    /**
     * For example, id("shop") gives fendario:shop.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
