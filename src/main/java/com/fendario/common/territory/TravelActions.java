package com.fendario.common.territory;

import com.fendario.FendaRioConfig;
import com.fendario.network.TerritoryPayloads;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Point-to-point travel between a player's trading posts. Right-click (without sneaking) a cartography table of a working trading post inside your own territory to open the destination list; travel must start near the source post and costs an optional item stack. */
@EventBusSubscriber(modid = "fendario")
public final class TravelActions {

    /** You must be within this many blocks of the source post's building box to start travel. */
    private static final double START_RANGE = 6.0;

    private TravelActions() {}

    /** A valid travel destination: the territory (for its dimension) paired with one of its working trading posts. */
    record Post(Territory territory, RegisteredBuilding building) {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isSecondaryUseActive() || !FendaRioConfig.TRAVEL.get()) return; // sneaking keeps vanilla behaviour
        if (!event.getLevel().getBlockState(event.getPos()).is(Blocks.CARTOGRAPHY_TABLE)) return;
        Territory territory = TerritoryManager.data(player.server).at(player.level().dimension(), event.getPos());
        if (territory == null || !territory.isActive() || !territory.isOwnedBy(player.getUUID())) return;
        RegisteredBuilding post = ServiceBuildings.workingAt(territory, event.getPos(), "trading_post");
        if (post == null) return; // not a *working* trading post → fall through to vanilla map drawing
        // Cancelling with SUCCESS stops the vanilla cartography table from opening in place of the
        // travel menu.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        openMenu(player, post);
    }

    static void openMenu(ServerPlayer player, RegisteredBuilding from) {
        List<TerritoryPayloads.TravelDestination> list = new ArrayList<>();
        for (Post p : posts(player.server, player.getUUID())) {
            // The source post is left out so the menu never offers travel to the post the player
            // is standing at.
            if (p.building().id().equals(from.id())) continue;
            list.add(new TerritoryPayloads.TravelDestination(p.building().id(),
                    p.territory().dimension().location(), p.territory().flagPos(), p.building().center()));
        }
        // The cost is sent with the menu so it can be shown before travel. A free cost arrives as
        // air with a count of zero.
        PacketDistributor.sendToPlayer(player, new TerritoryPayloads.TravelMenu(from.id(), list,
                BuiltInRegistries.ITEM.getKey(costItem()), costCount()));
    }

    /** All of a player's destinations: working buildings with the "trading_post" bonus, in any active territory they own. */
    static List<Post> posts(MinecraftServer server, UUID owner) {
        List<Post> result = new ArrayList<>();
        for (Territory t : TerritoryManager.data(server).ownedBy(owner)) {
            if (!t.isActive()) continue;
            for (RegisteredBuilding b : t.buildings()) {
                if (b.isWorking() && "trading_post".equals(ServiceBuildings.bonusOf(b))) {
                    result.add(new Post(t, b));
                }
            }
        }
        return result;
    }

    @Nullable
    private static Post post(MinecraftServer server, UUID owner, UUID building) {
        for (Post p : posts(server, owner)) {
            if (p.building().id().equals(building)) return p;
        }
        return null;
    }

    /**
     * Teleport {@code player} from one trading post to another, charging the travel cost. Returns the landing spot on
     * success, null on any refusal — config off, player dead or same post (silently), either post no longer available,
     * too far away, no spot at the destination, or insufficient cost items (the last four with a player-facing message).
     */
    @Nullable
    public static BlockPos travel(ServerPlayer player, UUID fromId, UUID toId) {
        if (!FendaRioConfig.TRAVEL.get() || !player.isAlive() || fromId.equals(toId)) return null;
        MinecraftServer server = player.server;
        // Both ids are re-resolved against the player's current posts, so a post that stopped
        // working, changed owner or lost its active territory since the menu opened is refused.
        Post from = post(server, player.getUUID(), fromId);
        Post to = post(server, player.getUUID(), toId);
        if (from == null || to == null) {
            player.sendSystemMessage(Component.translatable("message.fendario.travel.gone"));
            return null;
        }
        // Box containment compares coordinates only, so the dimension check keeps a player at
        // matching coordinates in another dimension from starting travel.
        if (!player.level().dimension().equals(from.territory().dimension())
                || !from.building().box().inflate(START_RANGE).contains(player.position())) {
            player.sendSystemMessage(Component.translatable("message.fendario.travel.too_far"));
            return null;
        }
        ServerLevel level = server.getLevel(to.territory().dimension());
        // A null level means the destination dimension is not available, and this is reported as a
        // blocked destination.
        BlockPos spot = level == null ? null : ServiceBuildings.standSpot(level, to.building(), to.building().center());
        if (spot == null) {
            player.sendSystemMessage(Component.translatable("message.fendario.travel.blocked"));
            return null;
        }
        Item cost = costItem();
        int count = costCount();
        // Creative-mode players and a zero cost skip both the check and the charge.
        if (!player.getAbilities().instabuild && count > 0) {
            if (player.getInventory().countItem(cost) < count) {
                player.sendSystemMessage(Component.translatable("message.fendario.travel.cost", count, cost.getDescription()));
                return null;
            }
            // This runs only after the count check above passes, so the full amount is taken.
            // Matching items in the crafting grid are included.
            player.getInventory().clearOrCountMatchingItems(stack -> stack.is(cost), count, player.inventoryMenu.getCraftSlots());
        }
        // The player dismounts first so the teleport moves only the player.
        player.stopRiding();
        // One sound plays at the departure point before the teleport and one at the landing spot
        // after it.
        player.level().playSound(null, player.blockPosition(), SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Adding 0.5 centres the player on the block horizontally, while Y stays at the spot's
        // base.
        player.teleportTo(level, spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, player.getYRot(), player.getXRot());
        level.playSound(null, spot, SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
        return spot;
    }

    /** The configured travel-cost item, falling back to air (free) when the id is unparseable. */
    static Item costItem() {
        ResourceLocation id = ResourceLocation.tryParse(FendaRioConfig.TRAVEL_COST_ITEM.get());
        // An unparseable id becomes air, so travel costs nothing.
        Item item = id == null ? Items.AIR : BuiltInRegistries.ITEM.get(id);
        return item == null ? Items.AIR : item;
    }

    /** Cost amount actually charged — zero whenever the resolved item is air. */
    static int costCount() {
        // This re-resolves the item, so an air or unparseable item always means a count of zero
        // and free travel, whatever count is configured.
        return costItem() == Items.AIR ? 0 : FendaRioConfig.TRAVEL_COST_COUNT.get();
    }
}
