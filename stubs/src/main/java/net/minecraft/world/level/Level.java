// Stand-in for Minecraft's Level (stubs/).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.items.ItemStackHandler;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether");
    private final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, ItemStackHandler> containers = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime, dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; }

    private static ResourceKey<Level> key(String path) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path)); }

    public ResourceKey<Level> dimension() { return dimension; }
    public RandomSource getRandom() { return random; }
    /**
     * Always null here, while a server-side Minecraft level returns its server.
     */
    @Nullable public MinecraftServer getServer() { return null; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Every position counts as loaded, and playSound below does nothing.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public List<Entity> getAllEntities() { return entities; }
    public List<? extends Player> players() { return getEntitiesOfClass(Player.class, null, p -> true); }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        dayTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * The flags are ignored and no neighbour updates run. When the block changes, only chest and
     * barrel shapes get a fresh 27-slot handler.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = blocks.put(pos = pos.immutable(), state);
        if (old == state) return false;
        if (old == null || !old.is(state.getBlock())) {
            containers.remove(pos);
            if (state.getBlock().shape.matches("chest|barrel")) containers.put(pos, new ItemStackHandler(27));
        }
        return true;
    }

    @Nullable @SuppressWarnings("unchecked")
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, @Nullable C context) {
        // Only the block item-handler capability is answered, from the handler map; any other
        // capability gives null.
        return cap == Capabilities.ItemHandler.BLOCK ? (T) containers.get(pos) : null;
    }

    public boolean addFreshEntity(Entity entity) { return !entities.contains(entity) && entities.add(entity); }

    @Nullable
    public Entity getEntity(UUID id) {
        return getEntitiesOfClass(Entity.class, null, e -> e.getUUID().equals(id)).stream().findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, @Nullable AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e)).map(type::cast).filter(e -> (box == null
                || e.getBoundingBox().intersects(box) || box.contains(e.position())) && filter.test(e)).toList();
    }
}
