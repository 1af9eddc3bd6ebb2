package com.fendario.common.territory;

import com.fendario.FendaRio;
import com.fendario.core.schematic.LitematicReader;
import com.fendario.core.schematic.Schematic;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/** Building templates: {@code data/<ns>/fendario/templates/<name>.json} plus its {@code .litematic}. */
public final class TemplateRegistry {

    private static final FileToIdConverter DEFINITIONS = FileToIdConverter.json("fendario/templates");
    private static final FileToIdConverter SCHEMATICS = new FileToIdConverter("fendario/templates", ".litematic");

    public record Entry(TemplateDef def, Schematic schematic) {
    }

    private static volatile Map<ResourceLocation, Entry> loaded = Map.of();
    // Templates added at run time by the game tests; kept across reloads.
    private static final Map<ResourceLocation, Entry> TEST = new ConcurrentHashMap<>();

    private TemplateRegistry() {
    }

    @Nullable
    public static TemplateDef get(ResourceLocation id) {
        Entry e = entry(id);
        return e == null ? null : e.def();
    }

    @Nullable
    public static Entry entry(ResourceLocation id) {
        Entry e = TEST.get(id);
        return e != null ? e : loaded.get(id);
    }

    public static Collection<Entry> all() {
        Map<ResourceLocation, Entry> result = new LinkedHashMap<>(loaded);
        result.putAll(TEST);
        return result.values();
    }

    public static Entry registerForTest(TemplateDef def, Schematic schematic) {
        Entry e = new Entry(def, schematic);
        TEST.put(def.id(), e);
        return e;
    }

    /** Reads the definitions and their schematics from the datapacks. */
    public static final class Loader extends SimplePreparableReloadListener<Map<ResourceLocation, Entry>> {

        @Override
        protected Map<ResourceLocation, Entry> prepare(ResourceManager manager, ProfilerFiller profiler) {
            Map<ResourceLocation, Schematic> schematics = new HashMap<>();
            for (var file : SCHEMATICS.listMatchingResources(manager).entrySet()) {
                ResourceLocation id = SCHEMATICS.fileToId(file.getKey());
                try (InputStream in = file.getValue().open()) {
                    schematics.put(id, LitematicReader.read(in));
                } catch (Exception e) {
                    FendaRio.LOGGER.error("Cannot read template schematic {}", id, e);
                }
            }
            Map<ResourceLocation, Entry> result = new LinkedHashMap<>();
            for (var file : new TreeMap<>(DEFINITIONS.listMatchingResources(manager)).entrySet()) {
                ResourceLocation id = DEFINITIONS.fileToId(file.getKey());
                try (Reader reader = file.getValue().openAsReader()) {
                    TemplateDef def = parse(id, JsonParser.parseReader(reader).getAsJsonObject());
                    Schematic schematic = schematics.get(def.schematic());
                    if (schematic == null) {
                        FendaRio.LOGGER.error("Template {} has no schematic {}", id, def.schematic());
                    } else {
                        result.put(id, new Entry(def, schematic));
                    }
                } catch (Exception e) {
                    FendaRio.LOGGER.error("Cannot load template {}", id, e);
                }
            }
            return result;
        }

        @Override
        protected void apply(Map<ResourceLocation, Entry> prepared, ResourceManager manager, ProfilerFiller profiler) {
            loaded = Map.copyOf(prepared);
            FendaRio.LOGGER.info("Loaded {} building templates", prepared.size());
        }
    }

    /** A definition; only "category" is required, the schematic defaults to the template's own id. */
    static TemplateDef parse(ResourceLocation id, JsonObject json) {
        Optional<TemplateDef.Workplace> workplace = Optional.empty();
        if (json.has("workplace")) {
            JsonObject w = json.getAsJsonObject("workplace");
            List<String> items = new ArrayList<>();
            if (w.has("items")) {
                w.getAsJsonArray("items").forEach(item -> items.add(item.getAsString()));
            }
            workplace = Optional.of(new TemplateDef.Workplace(ResourceLocation.parse(w.get("task").getAsString()),
                    integer(w, "maids", 1), items, integer(w, "radius", 0)));
        }
        return new TemplateDef(id, ResourceLocation.parse(string(json, "schematic", id.toString())),
                json.get("category").getAsString(), string(json, "name", id.getPath()),
                integer(json, "required_level", 1), integer(json, "max_count", 1), string(json, "bonus", ""),
                json.has("unique") && json.get("unique").getAsBoolean(), workplace,
                ResourceLocation.parse(string(json, "icon", "minecraft:oak_planks")), integer(json, "cost", 0));
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    private static int integer(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }
}
