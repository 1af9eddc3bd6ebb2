// Stand-in for Minecraft's game-test server (stubs/): the host; loads the mod from the class path and runs its game tests.
package net.minecraft.gametest.framework;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.*;
import java.util.regex.*;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class GameTestServer {
    private static MinecraftServer server;

    static {
        // The event bus logs through log4j-api; without this it warns that no log4j backend is present.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private GameTestServer() {}

    /** A file on the class path: its path from the class-path root and where to read it. */
    private record Found(String path, URL url) {}

    /** Loads the mod as at game start and creates the server; later calls return the same server. */
    public static synchronized MinecraftServer boot() {
        if (server != null) return server;
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        Set<Class<?>> classes = modClasses();
        for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) construct(c, modBus);
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null) (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        loadTags(BuiltInRegistries.ITEM, Registries.ITEM, "item");
        loadTags(BuiltInRegistries.BLOCK, Registries.BLOCK, "block");
        // data/<ns>/<path> -> id ns:path; the first class-path root holding a path wins.
        Map<ResourceLocation, URL> data = new LinkedHashMap<>();
        for (Found f : files("data")) {
            String[] p = f.path.split("/", 3);
            if (p.length == 3) data.putIfAbsent(ResourceLocation.fromNamespaceAndPath(p[1], p[2]), f.url);
        }
        ResourceManager resources = new ResourceManager() {
            @Override
            public Optional<Resource> getResource(ResourceLocation id) {
                return Optional.ofNullable(data.get(id)).map(url -> new Resource(url::openStream));
            }

            @Override
            public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
                Map<ResourceLocation, Resource> out = new TreeMap<>();
                for (ResourceLocation id : data.keySet())
                    if (id.getPath().startsWith(folder + "/") && filter.test(id)) out.put(id, getResource(id).get());
                return out;
            }
        };
        for (PreparableReloadListener l : NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners())
            ((SimplePreparableReloadListener<?>) l).reloadNow(resources);
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        return server;
    }

    /** Calls the widest constructor with the mod bus, container and side it asks for. */
    private static void construct(Class<?> c, IEventBus bus) {
        ModContainer container = new ModContainer(c.getAnnotation(Mod.class).value(), bus);
        try {
            Constructor<?> ctor = Arrays.stream(c.getDeclaredConstructors())
                    .max(Comparator.comparingInt(Constructor::getParameterCount)).orElseThrow();
            ctor.setAccessible(true);
            ctor.newInstance(Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? bus
                    : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + c, e);
        }
    }

    private static Set<Class<?>> modClasses() {
        Set<Class<?>> out = new LinkedHashSet<>();
        for (Found f : files("com/fendario")) {
            if (!f.path.endsWith(".class")) continue;
            String name = f.path.substring(0, f.path.length() - 6).replace('/', '.');
            try {
                out.add(Class.forName(name, false, GameTestServer.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("skipped " + name + ": " + e);
            }
        }
        return out;
    }

    /** Every file under folder in each class-path root (directory or jar), sorted by path. */
    private static List<Found> files(String folder) {
        List<Found> out = new ArrayList<>();
        try {
            for (URL root : Collections.list(GameTestServer.class.getClassLoader().getResources(folder))) {
                if (root.getProtocol().equals("jar")) {
                    URL jarUrl = ((JarURLConnection) root.openConnection()).getJarFileURL();
                    try (JarFile jar = new JarFile(new File(jarUrl.toURI()))) {
                        for (JarEntry e : Collections.list(jar.entries()))
                            if (!e.isDirectory() && e.getName().startsWith(folder + "/"))
                                out.add(new Found(e.getName(), URI.create("jar:" + jarUrl + "!/" + e.getName()).toURL()));
                    }
                    continue;
                }
                Path dir = Path.of(root.toURI());
                try (Stream<Path> walk = Files.walk(dir)) {
                    for (Path p : walk.filter(Files::isRegularFile).toList())
                        out.add(new Found(folder + "/" + dir.relativize(p).toString().replace('\\', '/'), p.toUri().toURL()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        out.sort(Comparator.comparing(Found::path));
        return out;
    }

    /** Binds data/<ns>/tags/<kind>/**.json (ids, #tags, {"id", "required"}) into the registry. */
    private static <T> void loadTags(Registry<T> registry, ResourceKey<? extends Registry<T>> key, String kind) {
        Pattern name = Pattern.compile("data/([^/]+)/tags/" + kind + "/(.+)\\.json");
        Map<ResourceLocation, List<JsonElement>> raw = new LinkedHashMap<>();
        for (Found f : files("data")) {
            Matcher m = name.matcher(f.path);
            if (!m.matches()) continue;
            try (Reader r = new InputStreamReader(f.url.openStream(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values").forEach(raw.computeIfAbsent(
                        ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2)), k -> new ArrayList<>())::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Map<ResourceLocation, List<Holder<T>>> done = new HashMap<>();
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        for (ResourceLocation id : raw.keySet()) tags.put(TagKey.create(key, id), resolve(id, raw, done, registry));
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolve(ResourceLocation id, Map<ResourceLocation, List<JsonElement>> raw,
            Map<ResourceLocation, List<Holder<T>>> done, Registry<T> registry) {
        if (done.containsKey(id)) return done.get(id);
        done.put(id, List.of());
        Set<Holder<T>> set = new LinkedHashSet<>();
        for (JsonElement e : raw.get(id)) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            String ref = o != null ? o.get("id").getAsString() : e.getAsString();
            boolean found;
            if (ref.startsWith("#")) {
                ResourceLocation sub = ResourceLocation.parse(ref.substring(1));
                found = raw.containsKey(sub);
                if (found) set.addAll(resolve(sub, raw, done, registry));
            } else {
                Optional<Holder.Reference<T>> h = registry.getHolder(ResourceLocation.parse(ref));
                found = h.isPresent();
                h.ifPresent(set::add);
            }
            if (!found && (o == null || !o.has("required") || o.get("required").getAsBoolean()))
                System.err.println("tag " + id + ": unknown entry " + ref);
        }
        done.put(id, List.copyOf(set));
        return done.get(id);
    }

    /** Runs every @GameTest of every @GameTestHolder class, batch after batch; exits 1 on a failure. */
    public static void main(String[] args) {
        MinecraftServer srv = boot();
        Map<String, List<Method>> batches = new LinkedHashMap<>();
        for (Class<?> c : modClasses()) {
            if (!c.isAnnotationPresent(GameTestHolder.class)) continue;
            Method[] methods = c.getDeclaredMethods();
            Arrays.sort(methods, Comparator.comparing(Method::getName));
            for (Method m : methods)
                if (m.isAnnotationPresent(GameTest.class))
                    batches.computeIfAbsent(m.getAnnotation(GameTest.class).batch(), b -> new ArrayList<>()).add(m);
        }
        int passed = 0, failed = 0, index = 0;
        for (List<Method> batch : batches.values()) {
            Map<Method, GameTestHelper> running = new LinkedHashMap<>();
            for (Method m : batch) running.put(m, new GameTestHelper(srv.overworld(), new BlockPos(1000 * index++, 64, 0)));
            for (long tick = 0; !running.isEmpty(); tick++) {
                if (tick > 0) srv.tick();
                for (var it = running.entrySet().iterator(); it.hasNext(); ) {
                    var e = it.next();
                    Method m = e.getKey();
                    GameTestHelper h = e.getValue();
                    GameTest spec = m.getAnnotation(GameTest.class);
                    if (!step(m, h, tick - spec.setupTicks())) continue;
                    it.remove();
                    for (Entity en : h.getLevel().getEntitiesOfClass(Entity.class, h.getBounds().inflate(16),
                            en -> !(en instanceof Player))) en.discard();
                    String name = m.getDeclaringClass().getSimpleName() + "." + m.getName();
                    if (h.succeeded) {
                        passed++;
                        System.out.println("PASS " + name + " (" + h.tick + ")");
                    } else {
                        if (spec.required()) failed++;
                        System.out.println("FAIL " + name + ": " + h.failure);
                    }
                }
            }
        }
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(srv));
        System.out.println(passed + " passed, " + failed + " failed");
        System.out.flush();
        System.exit(failed > 0 ? 1 : 0);
    }

    /** One tick of one test (its method runs at its tick 0); true once it has passed or failed. */
    private static boolean step(Method m, GameTestHelper h, long tick) {
        if (tick < 0) return false;
        try {
            if (tick == 0) {
                m.setAccessible(true);
                m.invoke(null, h);
            } else {
                h.tick++;
                for (GameTestSequence s : List.copyOf(h.sequences)) s.tick();
            }
        } catch (Throwable e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            if (!(cause instanceof GameTestAssertException)) cause.printStackTrace();
            h.failWith(cause);
        }
        if (!h.isDone() && h.tick >= m.getAnnotation(GameTest.class).timeoutTicks())
            h.failWith(new GameTestAssertException("timed out after " + h.tick + " ticks"
                    + (h.lastWaitError == null ? "" : ": " + h.lastWaitError)));
        return h.isDone();
    }
}
