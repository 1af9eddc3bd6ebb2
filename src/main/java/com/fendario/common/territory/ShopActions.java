package com.fendario.common.territory;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.fendario.FendaRioConfig;
import com.fendario.common.MaterialContainers;
import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.common.maid.BuilderMaidData;
import com.fendario.network.TerritoryPayloads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Emerald-for-item sales of the territory's Shop. The shop sells its catalog
 * within a daily limit and can order whatever the territory's jobs are missing.
 * All purchases draw on the emeralds in the player's own inventory.
 */
@EventBusSubscriber(modid = "fendario")
public final class ShopActions {

	/**
	 * A player must stand within this many blocks of the shop's box to buy; checked on every
	 * purchase, not only when the menu opens.
	 */
	private static final double RANGE = 6;
	/**
	 * A clerk counts as present while inside the building's box grown by this many blocks.
	 */
	private static final double CLERK_RANGE = 12;
	/** One purchase buys at most this many bundles of a single item. */
	private static final int MAX_BUNDLES = 64;

	private ShopActions() {
	}

	/** A Shop building as reached by a player: its territory plus the building. */
	record Shop(Territory territory, RegisteredBuilding building) {
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// These checks come before the block lookup so that sneaking players and a disabled shop
		// leave stonecutters behaving normally.
		// Sneaking places blocks instead of opening them.
		if (player.isSecondaryUseActive() || !FendaRioConfig.SHOP.get()) {
			return;
		}
		if (!event.getLevel().getBlockState(event.getPos()).is(Blocks.STONECUTTER)) {
			return;
		}
		var territory = TerritoryManager.data(player.server).at(player.level().dimension(), event.getPos());
		// Only the territory's owner can use its till; anyone else gets the plain stonecutter.
		if (territory == null || !territory.isOwnedBy(player.getUUID())) {
			return;
		}
		// Only the shop's own stonecutter is the till.
		var shop = ServiceBuildings.workingAt(territory, event.getPos(), "shop");
		if (shop == null) {
			return;
		}
		// Cancelling with SUCCESS stops the stonecutter's own screen from opening alongside the
		// shop menu.
		event.setCanceled(true);
		event.setCancellationResult(net.minecraft.world.InteractionResult.SUCCESS);
		open(player, new Shop(territory, shop), true);
	}

	/** Sends this player the menu for the shop building, or warns if no clerk is present. */
	static boolean open(ServerPlayer player, Shop shop, boolean openScreen) {
		var level = player.serverLevel();
		var clerk = clerk(level, shop.building());
		if (clerk == null) {
			player.displayClientMessage(Component.translatable("message.fendario.shop.no_clerk"), true);
			return false;
		}
		PacketDistributor.sendToPlayer(player, menu(level, shop, clerk, openScreen));
		return true;
	}

	/** The first living maid assigned to this building and within clerk range of it, or null. */
	@Nullable
	public static EntityMaid clerk(ServerLevel level, RegisteredBuilding building) {
		// Returns the first match in assignment order, so with several maids present the clerk
		// name shown can depend on that order.
		for (UUID id : building.assignedMaids()) {
			if (level.getEntity(id) instanceof EntityMaid maid
					&& maid.isAlive()
					&& building.box().inflate(CLERK_RANGE).contains(maid.position())) {
				return maid;
			}
		}
		return null;
	}

	/** The world's current in-game day, the shelf's depletion clock. */
	public static long day(ServerLevel level) {
		// One in-game day is 24000 ticks of day time, e.g. day time 50000 is day 2.
		return level.getDayTime() / 24000L;
	}

	/** Items left to sell of this offer today. */
	public static int left(ServerLevel level, RegisteredBuilding building, ShopCatalog.Offer offer) {
		// Clamped at 0 so a count sold past the current limit reads as sold out rather than
		// negative.
		return Math.max(0, offer.dailyLimit() - building.soldOn(day(level), key(offer.item())));
	}

	/**
	 * Sales are recorded under the item's registry id string, so the key stays the same across
	 * catalog reloads.
	 */
	private static String key(Item item) {
		return BuiltInRegistries.ITEM.getKey(item).toString();
	}

	static TerritoryPayloads.ShopMenu menu(ServerLevel level, Shop shop, EntityMaid clerk, boolean openScreen) {
		List<TerritoryPayloads.ShopRow> rows = new ArrayList<>();
		for (ShopCatalog.Offer offer : ShopCatalog.offers().values()) {
			rows.add(new TerritoryPayloads.ShopRow(BuiltInRegistries.ITEM.getKey(offer.item()),
					offer.category(), offer.price(), offer.count(), left(level, shop.building(), offer),
					offer.requiredLevel()));
		}
		List<TerritoryPayloads.MissingRow> missing = new ArrayList<>();
		int cost = 0;
		for (var order : plan(level, shop)) {
			missing.add(new TerritoryPayloads.MissingRow(BuiltInRegistries.ITEM.getKey(order.item()), order.needed(),
					order.bundles(), order.status()));
			// Unsold and locked rows have no offer and add nothing to the total.
			if (order.offer() != null) {
				cost += order.bundles() * order.offer().price();
			}
		}
		return new TerritoryPayloads.ShopMenu(shop.building().id(), shop.territory().level(),
				clerk.getDisplayName().getString(), rows, missing, cost, openScreen);
	}

	public static void handle(ServerPlayer player, TerritoryPayloads.ShopBuy msg) {
		Shop shop = shop(player, msg.building());
		if (shop == null) {
			return;
		}
		// An item means a single purchase; no item means "order everything missing".
		if (msg.item().isPresent()) {
			// An id not in the catalog finds no offer, so buy sells nothing.
			Item item = BuiltInRegistries.ITEM.get(msg.item().get());
			buy(player, shop, item, msg.bundles());
		} else {
			orderMissing(player, shop);
		}
		// Re-sends the menu without reopening the screen so stock, cost and missing rows refresh.
		open(player, shop, false);
	}

	/** The player's own working shop with this id, if they stand close to it and a clerk
	 *  is present; otherwise null, after telling the player why. */
	@Nullable
	static Shop shop(ServerPlayer player, UUID buildingId) {
		if (!FendaRioConfig.SHOP.get()) {
			return null;
		}
		for (Territory t : TerritoryManager.data(player.server).ownedBy(player.getUUID())) {
			var b = t.building(buildingId);
			if (b == null) {
				continue;
			}
			if (!(t.isActive()
					&& b.isWorking()
					&& "shop".equals(ServiceBuildings.bonusOf(b)))) {
				// Once the building is found but the shop is not open, the search stops and the
				// player is told it is closed.
				break;
			}
			// Range is checked against the player's current dimension too, so standing at the same
			// coordinates elsewhere does not count.
			if (!player.level().dimension().equals(t.dimension())
					|| !b.box().inflate(RANGE).contains(player.position())) {
				player.displayClientMessage(Component.translatable("message.fendario.shop.too_far"), true);
				return null;
			}
			if (clerk(player.serverLevel(), b) == null) {
				player.displayClientMessage(Component.translatable("message.fendario.shop.no_clerk"), true);
				return null;
			}
			return new Shop(t, b);
		}
		player.displayClientMessage(Component.translatable("message.fendario.shop.closed"), true);
		return null;
	}

	/** @return how many items were actually sold. */
	static int buy(ServerPlayer player, Shop shop, Item item, int bundles) {
		var offer = ShopCatalog.offer(item);
		if (offer == null || bundles < 1) {
			return 0;
		}
		if (shop.territory().level() < offer.requiredLevel()) {
			player.displayClientMessage(Component.translatable("message.fendario.shop.locked", offer.requiredLevel()), true);
			return 0;
		}
		var level = player.serverLevel();
		// Only whole bundles are sold: asking 100 with 40 left of a count-16 offer gives min(100,
		// 64, 40/16) = 2 bundles.
		bundles = Math.min(Math.min(bundles, MAX_BUNDLES), left(level, shop.building(), offer) / offer.count());
		if (bundles < 1) {
			player.displayClientMessage(Component.translatable("message.fendario.shop.sold_out"), true);
			return 0;
		}
		// Spending is capped at what the player holds; a partial purchase is allowed.
		bundles = Math.min(bundles, affordable(player, offer.price()));
		if (bundles < 1) {
			player.displayClientMessage(Component.translatable("message.fendario.shop.no_money", offer.price()), true);
			return 0;
		}
		// Payment happens before the sale is recorded and the items are handed over.
		pay(player, bundles * offer.price());
		int amount = bundles * offer.count();
		sell(level, shop, offer, amount);
		give(player, new ItemStack(item, amount));
		level.playSound(null, player.blockPosition(), SoundEvents.VILLAGER_TRADE,
				net.minecraft.sounds.SoundSource.NEUTRAL, 0.6f, 1.2f);
		return amount;
	}

	/** One line of the "order what's missing" plan. */
	record Order(Item item, int needed, int bundles, TerritoryPayloads.MissingStatus status, @Nullable ShopCatalog.Offer offer) {
	}

	/** Each missing material at order time: orderable or not, and why not. */
	static List<Order> plan(ServerLevel level, Shop shop) {
		List<Order> result = new ArrayList<>();
		for (var e : missing(level, shop.territory()).entrySet()) {
			Item item = e.getKey();
			int needed = e.getValue();
			var offer = ShopCatalog.offer(item);
			if (offer == null) {
				result.add(new Order(item, needed, 0, TerritoryPayloads.MissingStatus.NOT_SOLD, null));
			} else if (shop.territory().level() < offer.requiredLevel()) {
				result.add(new Order(item, needed, 0, TerritoryPayloads.MissingStatus.LOCKED, offer));
			} else {
				// Rounds up to whole bundles: 20 needed at 16 per bundle gives 2 bundles, 32
				// items.
				int want = (needed + offer.count() - 1) / offer.count();
				// SOLD_OUT still carries as many bundles as today's limit allows, possibly more
				// than zero.
				int bundles = Math.min(want, left(level, shop.building(), offer) / offer.count());
				result.add(new Order(item, needed, bundles,
						bundles < want ? TerritoryPayloads.MissingStatus.SOLD_OUT : TerritoryPayloads.MissingStatus.OK, offer));
			}
		}
		return result;
	}

	/** Buys the whole orderable shortfall at once, putting the items into the territory's
	 *  material containers and handing whatever does not fit to the player. */
	static int orderMissing(ServerPlayer player, Shop shop) {
		var level = player.serverLevel();
		List<net.neoforged.neoforge.items.IItemHandler> containers =
				new ArrayList<>(MaterialContainers.distinct(level, shop.territory().materialSources()).values());
		int items = 0, kinds = 0, spent = 0, skipped = 0;
		// Each item appears once in the plan, because plan is built from a map keyed by item.
		for (var order : plan(level, shop)) {
			if (order.offer() == null || order.bundles() < 1) {
				skipped++;
				continue;
			}
			// Emeralds drop with every order paid, so affordability is rechecked per line.
			int bundles = Math.min(order.bundles(), affordable(player, order.offer().price()));
			if (bundles < 1) {
				skipped++;
				continue;
			}
			// Partly filled lines are still bought but also counted as skipped in the report.
			if (bundles < order.bundles() || order.status() != TerritoryPayloads.MissingStatus.OK) {
				skipped++;
			}
			pay(player, bundles * order.offer().price());
			spent += bundles * order.offer().price();
			int amount = bundles * order.offer().count();
			sell(level, shop, order.offer(), amount);
			ItemStack rest = new ItemStack(order.item(), amount);
			// Containers fill in their listed order; whatever none accept goes to the player.
			for (var handler : containers) {
				if (rest.isEmpty()) {
					break;
				}
				rest = net.neoforged.neoforge.items.ItemHandlerHelper.insertItemStacked(handler, rest, false);
			}
			if (!rest.isEmpty()) {
				give(player, rest);
			}
			items += amount;
			kinds++;
		}
		if (kinds > 0) {
			level.playSound(null, player.blockPosition(), SoundEvents.VILLAGER_TRADE,
					net.minecraft.sounds.SoundSource.NEUTRAL, 0.6f, 1.2f);
		}
		player.sendSystemMessage(kinds > 0
				? Component.translatable("message.fendario.shop.ordered", kinds, items, spent, skipped)
				: Component.translatable("message.fendario.shop.nothing_ordered", skipped));
		return items;
	}

	/** What the territory's unfinished queued jobs still lack after counting their material
	 *  containers and the inventories of the maids working on them. Empty means nothing
	 *  is missing (no jobs, or all materials already on hand). */
	public static Map<Item, Integer> missing(ServerLevel level, Territory territory) {
		MinecraftServer server = level.getServer();
		Map<Item, Integer> needed = new LinkedHashMap<>();
		// Sets keep a position shared by the territory and several jobs from being counted twice.
		Set<BlockPos> sources = new HashSet<>(territory.materialSources());
		Set<UUID> jobs = new HashSet<>();
		for (UUID id : territory.jobQueue()) {
			BuildJob job = BuildJobManager.loaded(server, id).orElse(null);
			if (job == null || job.isFinished()) {
				continue;
			}
			// The same item needed by several jobs is summed.
			job.remainingMaterials().forEach((item, n) -> needed.merge(item, n, Integer::sum));
			sources.addAll(job.materialSources());
			jobs.add(job.id());
		}
		Map<Item, Integer> have = new LinkedHashMap<>();
		for (var handler : MaterialContainers.distinct(level, sources).values()) {
			MaterialContainers.count(handler, have);
		}
		// Materials carried by a builder working on one of these jobs count too,
		// so they are not bought a second time.
		for (EntityMaid maid : TerritoryMaids.of(level, territory)) {
			UUID job = BuilderMaidData.jobOf(maid);
			if (job != null && jobs.contains(job)) {
				MaterialContainers.count(maid.getAvailableInv(false), have);
			}
		}
		// Subtracts what is on hand, then drops items already covered, leaving only shortfalls.
		needed.replaceAll((item, n) -> n - have.getOrDefault(item, 0));
		needed.values().removeIf(n -> n <= 0);
		return needed;
	}

	private static int affordable(ServerPlayer player, int price) {
		// Creative players can buy the full cap for free; pay charges them nothing.
		if (player.getAbilities().instabuild) {
			return MAX_BUNDLES;
		}
		// Price is at least 1 by the shelf codec, so this never divides by zero.
		return player.getInventory().countItem(Items.EMERALD) / price;
	}

	private static void pay(ServerPlayer player, int emeralds) {
		if (!player.getAbilities().instabuild && emeralds > 0) {
			player.getInventory().clearOrCountMatchingItems(s -> s.is(Items.EMERALD), emeralds, player.inventoryMenu.getCraftSlots());
		}
	}

	private static void sell(ServerLevel level, Shop shop, ShopCatalog.Offer offer, int amount) {
		shop.building().recordSale(day(level), key(offer.item()), amount);
		// Marks the saved territory data dirty so the day's sales survive a restart.
		TerritoryManager.data(level.getServer()).setDirty();
	}

	private static void give(ServerPlayer player, ItemStack stack) {
		while (!stack.isEmpty()) {
			// Hands over in full stacks; anything the inventory cannot hold is dropped at the
			// player.
			ItemStack part = stack.split(stack.getMaxStackSize());
			if (!player.getInventory().add(part)) {
				player.drop(part, false);
			}
		}
	}
}
