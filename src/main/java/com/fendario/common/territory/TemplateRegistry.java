/*
 * Loads building templates from data packs. Its reload listener parses each JSON definition under
 * fendario/templates into a TemplateDef and reads the matching .litematic into a Schematic. It
 * then replaces the whole loaded map at once. Templates registered for tests live in a separate
 * map that reloads leave alone, and they take precedence over loaded entries with the same id in
 * entry, get and all.
 */
package com.fendario.common.territory;

import com.fendario.FendaRio;
import com.fendario.core.schematic.*;
import com.google.gson.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;

/** Building templates: {@code data/<ns>/fendario/templates/<name>.json} and {@code .litematic}. */
public final class TemplateRegistry {
    private static final String DIR = "fendario/templates";
    /**
     * Lists the .json files under the directory, and maps each file path back to an id without the
     * directory or extension.
     */
    private static final FileToIdConverter DEFINITIONS = FileToIdConverter.json(DIR);

    public record Entry(TemplateDef def, Schematic schematic) {}

    /**
     * Volatile and replaced whole by apply, so readers see either the previous map or the fully
     * built new one.
     */
    private static volatile Map<ResourceLocation, Entry> loaded = Map.of();
    // Added by the game tests; kept across reloads.
    private static final Map<ResourceLocation, Entry> TEST = new ConcurrentHashMap<>();

    @Nullable
    public static TemplateDef get(ResourceLocation id) {
        var e = entry(id);
        return e == null ? null : e.def();
    }

    @Nullable
    public static Entry entry(ResourceLocation id) { return TEST.getOrDefault(id, loaded.get(id)); }

    public static Collection<Entry> all() {
        // Test entries overwrite loaded ones with the same id in a fresh copy, leaving both maps
        // unchanged.
        var all = new LinkedHashMap<>(loaded);
        all.putAll(TEST);
        return all.values();
    }

    public static Entry registerForTest(TemplateDef def, Schematic schematic) {
        Entry e = new Entry(def, schematic);
        // A second registration under the same id replaces the first.
        TEST.put(def.id(), e);
        return e;
    }

    public static final class Loader extends SimplePreparableReloadListener<Map<ResourceLocation, Entry>> {
        @Override
        protected Map<ResourceLocation, Entry> prepare(ResourceManager manager, ProfilerFiller profiler) {
            // Sorted by id.
            Map<ResourceLocation, Entry> result = new TreeMap<>();
            DEFINITIONS.listMatchingResources(manager).forEach((file, res) -> {
                ResourceLocation id = DEFINITIONS.fileToId(file);
                try (Reader reader = res.openAsReader()) {
                    TemplateDef def = parse(id, JsonParser.parseReader(reader).getAsJsonObject());
                    var s = def.schematic();
                    // The schematic keeps its own namespace: schematic mymod:house is read from
                    // mymod:fendario/templates/house.litematic. A missing file throws from
                    // orElseThrow and is logged below.
                    try (InputStream in = manager.getResource(s.withPath(DIR + "/" + s.getPath() + ".litematic"))
                            .orElseThrow().open()) {
                        result.put(id, new Entry(def, LitematicReader.read(in.readAllBytes())));
                    }
                } catch (Exception e) {
                    FendaRio.LOGGER.error("Cannot load template {}", id, e);
                }
            });
            return result;
        }

        @Override
        protected void apply(Map<ResourceLocation, Entry> prepared, ResourceManager manager, ProfilerFiller profiler) {
            // Runs after prepare on the game thread and swaps in the complete map.
            loaded = prepared;
            FendaRio.LOGGER.info("Loaded {} building templates", prepared.size());
        }
    }

    /** Only "category" is required; the schematic defaults to the template's id. */
    static TemplateDef parse(ResourceLocation id, JsonObject json) {
        Optional<TemplateDef.Workplace> workplace = Optional.empty();
        if (json.has("workplace")) {
            JsonObject w = json.getAsJsonObject("workplace");
            List<String> items = new ArrayList<>();
            if (w.has("items")) w.getAsJsonArray("items").forEach(item -> items.add(item.getAsString()));
            // A missing task, or a missing category below, makes parse throw; the loader logs the
            // error and skips that template.
            workplace = Optional.of(new TemplateDef.Workplace(ResourceLocation.parse(w.get("task").getAsString()),
                    num(w, "maids", 1), items, num(w, "radius", 0)));
        }
        return new TemplateDef(id, ResourceLocation.parse(str(json, "schematic", id.toString())),
                json.get("category").getAsString(), str(json, "name", id.getPath()), num(json, "required_level", 1),
                num(json, "max_count", 1), str(json, "bonus", ""), str(json, "unique", "false").equals("true"),
                workplace, ResourceLocation.parse(str(json, "icon", "minecraft:oak_planks")), num(json, "cost", 0));
    }

    /**
     * The fallback applies only when the key is absent; a present value of the wrong type throws.
     */
    private static String str(JsonObject json, String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    private static int num(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }
}
