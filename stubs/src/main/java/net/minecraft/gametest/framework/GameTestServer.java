// Stand-in for Minecraft's GameTestServer (stubs/).
package net.minecraft.gametest.framework;

import com.google.gson.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.TagKey;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class GameTestServer {
    private static final ClassLoader L = GameTestServer.class.getClassLoader();
    private static MinecraftServer server;

    /**
     * Unlike the game's test server, this builds everything once per JVM by reflection over the
     * classpath: each mod is constructed with a fresh mod bus, item and block tags are read
     * straight from JSON, and reload listeners run at once.
     */
    public static synchronized MinecraftServer boot() {
        if (server == null) try {
            Bootstrap.bootStrap();
            var modBus = BusBuilder.builder().build();
            for (Class<?> c : classes()) {
                if (c.isAnnotationPresent(Mod.class))
                    c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
                var s = c.getAnnotation(EventBusSubscriber.class);
                if (s != null) (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            var data = files("data");
            var rm = new ResourceManager() {
                public Optional<Resource> getResource(ResourceLocation id) {
                    return Optional.ofNullable(L.getResource("data/" + id.getNamespace() + "/" + id.getPath()))
                            .map(u -> new Resource(u::openStream));
                }

                public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
                    var out = new TreeMap<ResourceLocation, Resource>();
                    for (String f : data) {
                        String[] p = f.split("/", 3);
                        var id = ResourceLocation.fromNamespaceAndPath(p[1], p[2]);
                        if (p[2].startsWith(folder + "/") && filter.test(id)) out.put(id, getResource(id).get());
                    }
                    return out;
                }
            };
            tags(BuiltInRegistries.ITEM, Registries.ITEM, rm);
            tags(BuiltInRegistries.BLOCK, Registries.BLOCK, rm);
            for (var l : NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners())
                ((SimplePreparableReloadListener<?>) l).reloadNow(rm);
            server = new MinecraftServer();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    private static List<Class<?>> classes() throws Exception {
        var out = new ArrayList<Class<?>>();
        for (String f : files("com/fendario"))
            if (f.endsWith(".class")) out.add(Class.forName(f.substring(0, f.length() - 6).replace('/', '.'), false, L));
        return out;
    }

    private static Set<String> files(String folder) throws Exception {
        var out = new TreeSet<String>();
        for (var root : Collections.list(L.getResources(folder))) {
            try {
                FileSystems.newFileSystem(root.toURI(), Map.of());
            } catch (Exception e) {}
            Path dir = Path.of(root.toURI());
            try (var walk = Files.walk(dir)) {
                walk.filter(Files::isRegularFile).forEach(p -> out.add(folder + "/" + dir.relativize(p)));
            }
        }
        return out;
    }

    private static <T> void tags(Registry<T> registry, ResourceKey<Registry<T>> key, ResourceManager rm) throws Exception {
        var files = FileToIdConverter.json("tags/" + key.location().getPath());
        var raw = new HashMap<ResourceLocation, JsonArray>();
        for (var e : files.listMatchingResources(rm).entrySet()) raw.put(files.fileToId(e.getKey()),
                JsonParser.parseReader(e.getValue().openAsReader()).getAsJsonObject().getAsJsonArray("values"));
        var tags = new HashMap<TagKey<T>, List<Holder<T>>>();
        raw.keySet().forEach(id -> tags.put(TagKey.create(key, id), resolve(registry, raw, id)));
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolve(Registry<T> registry, Map<ResourceLocation, JsonArray> raw, ResourceLocation id) {
        var out = new ArrayList<Holder<T>>();
        for (var e : raw.get(id)) {
            String s = e.getAsString();
            if (s.startsWith("#")) out.addAll(resolve(registry, raw, ResourceLocation.parse(s.substring(1))));
            else registry.getHolder(ResourceLocation.parse(s)).ifPresent(out::add);
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        var srv = boot();
        int passed = 0, failed = 0, index = 0;
        for (Class<?> c : classes())
            for (Method m : c.getDeclaredMethods()) {
                var spec = m.getAnnotation(GameTest.class);
                if (spec == null || !c.isAnnotationPresent(GameTestHolder.class)) continue;
                // Template and batch are ignored: each test gets an empty spot 1000 blocks further
                // along x, where the game would place the template's structure.
                var h = new GameTestHelper(srv.overworld(), new BlockPos(1000 * index++, 64, 0));
                String failure = null;
                for (int tick = 0; !h.ok && failure == null; h.tick = ++tick)
                    try {
                        if (tick > spec.timeoutTicks()) failure = "timed out";
                        else if (tick == 0) m.invoke(null, h);
                        else {
                            srv.tick();
                            for (var s : List.copyOf(h.sequences)) s.tick();
                        }
                    } catch (Throwable x) {
                        failure = (x instanceof InvocationTargetException ? x.getCause() : x).toString();
                    }
                var name = c.getSimpleName() + "." + m.getName();
                System.out.println(h.ok ? "PASS " + name : "FAIL " + name + ": " + failure);
                if (h.ok) passed++;
                else failed++;
            }
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(srv));
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed > 0 ? 1 : 0);
    }
}
