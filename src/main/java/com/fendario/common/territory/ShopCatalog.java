package com.fendario.common.territory;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fendario.FendaRio;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The Shop's shelves, loaded from {@code data/<namespace>/fendario/shop/*.json}.
 * <p>
 * Each file is one {@link Shelf}: a category, the Shop level required, the price
 * in emeralds, the quantity sold per bundle, the daily limit, and the items that
 * category contains, single item ids and {@code #tag}s mixed freely. What there is
 * to sell and what it costs is entirely a datapack's decision; {@code fendario:not_for_sale}
 * removes an item from every offer.
 */
public final class ShopCatalog extends SimplePreparableReloadListener<List<ShopCatalog.Shelf>> {

	private static final FileToIdConverter DEFINITIONS = FileToIdConverter.json("fendario/shop");

	/** Items barred from the catalog no matter what a shelf lists. */
	public static final TagKey<Item> NOT_FOR_SALE = TagKey.create(Registries.ITEM, FendaRio.id("not_for_sale"));

	/** One shelf file: every listed item sells {@code count} at a time for {@code price} emeralds. */
	public record Shelf(ResourceLocation id, String category, int requiredLevel, int price, int count, int dailyLimit, List<String> items) {
	}

	private record Json(String category, int requiredLevel, int price, int count, int dailyLimit, List<String> items) {
	}

	/**
	 * Prices and counts are 1 to 64, so one purchase costs at most 64 × 64 = 4096 emeralds.
	 * required_level defaults to 1 and daily_limit to 64.
	 */
	private static final Codec<Json> JSON = RecordCodecBuilder.create(i -> i.group(
			Codec.STRING.fieldOf("category").forGetter(Json::category),
			Codec.intRange(1, 1000).optionalFieldOf("required_level", 1).forGetter(Json::requiredLevel),
			Codec.intRange(1, 64).fieldOf("price").forGetter(Json::price),
			Codec.intRange(1, 64).fieldOf("count").forGetter(Json::count),
			Codec.intRange(1, 100_000).optionalFieldOf("daily_limit", 64).forGetter(Json::dailyLimit),
			Codec.STRING.listOf().fieldOf("items").forGetter(Json::items)
	).apply(i, Json::new));

	/** One sellable item, expanded from its shelf. */
	public record Offer(Item item, String category, int requiredLevel, int price, int count, int dailyLimit) {
	}

	/**
	 * Volatile because reload and game threads both touch these; offers is null until first asked
	 * for.
	 */
	private static volatile List<Shelf> shelves = List.of();
	@Nullable
	private static volatile Map<Item, Offer> offers;
	private static volatile List<String> unknown = List.of();

	@Override
	protected List<Shelf> prepare(ResourceManager manager, ProfilerFiller profiler) {
		List<Shelf> result = new ArrayList<>();
		// Files are sorted by location, so when two shelves list one item the same shelf wins on
		// every load.
		for (var file : new TreeMap<>(DEFINITIONS.listMatchingResources(manager)).entrySet()) {
			ResourceLocation id = DEFINITIONS.fileToId(file.getKey());
			try (Reader reader = file.getValue().openAsReader()) {
				JsonElement json = JsonParser.parseReader(reader);
				JSON.parse(JsonOps.INSTANCE, json).resultOrPartial(
						error -> FendaRio.LOGGER.error("Bad shop shelf {}: {}", id, error)
				).ifPresent(j -> result.add(new Shelf(id, j.category(), j.requiredLevel(), j.price(), j.count(), j.dailyLimit(), j.items())));
			} catch (IOException | RuntimeException e) {
				FendaRio.LOGGER.error("Cannot load shop shelf {}", id, e);
			}
		}
		return result;
	}

	@Override
	protected void apply(List<Shelf> prepared, ResourceManager manager, ProfilerFiller profiler) {
		shelves = List.copyOf(prepared);
		// Offers are dropped here and rebuilt, with tags resolved, on the next lookup.
		offers = null;
		FendaRio.LOGGER.info("Loaded {} shop shelves", prepared.size());
	}

	/** All sellable items at their first listed price, entry order. */
	public static Map<Item, Offer> offers() {
		Map<Item, Offer> result = offers;
		if (result == null) {
			result = java.util.Collections.unmodifiableMap(expand(shelves));
			offers = result;
		}
		return result;
	}

	/** Entries that resolved to no item at all, a datapack authoring slip. */
	public static List<String> unknownEntries() {
		// unknown is filled as a side effect of expanding the offers, so they are built first.
		offers();
		return unknown;
	}

	/** The item's offer, or {@code null} if the item is not on sale. */
	@Nullable
	public static Offer offer(Item item) {
		return offers().get(item);
	}

	private static Map<Item, Offer> expand(List<Shelf> shelves) {
		Map<Item, Offer> result = new LinkedHashMap<>();
		List<String> missing = new ArrayList<>();
		for (Shelf shelf : shelves) {
			for (String entry : shelf.items()) {
				List<Item> items = resolve(shelf.id(), entry);
				// An unknown id, a malformed entry and a tag with no items all land here.
				if (items.isEmpty()) {
					missing.add(shelf.id() + ": " + entry);
				}
				for (Item item : items) {
					// The first shelf to list an item sets its offer; air and items tagged
					// not_for_sale are never offered.
					if (item != Items.AIR
							&& !result.containsKey(item)
							&& !item.builtInRegistryHolder().is(NOT_FOR_SALE)) {
						result.put(item, new Offer(item, shelf.category(), shelf.requiredLevel(), shelf.price(), shelf.count(), shelf.dailyLimit()));
					}
				}
			}
		}
		unknown = List.copyOf(missing);
		return result;
	}

	private static List<Item> resolve(ResourceLocation shelf, String entry) {
		boolean tag = entry.startsWith("#");
		// A leading "#" marks a tag; the rest must parse as a resource location.
		ResourceLocation id = ResourceLocation.tryParse(tag ? entry.substring(1) : entry);
		if (id == null) {
			FendaRio.LOGGER.warn("Shop shelf {}: bad entry {}", shelf, entry);
			return List.of();
		}
		if (tag) {
			List<Item> items = new ArrayList<>();
			// A tag absent from the registry resolves to no items.
			BuiltInRegistries.ITEM.getTag(TagKey.create(Registries.ITEM, id)).ifPresent(set -> set.forEach(h -> items.add(h.value())));
			return items;
		}
		Optional<net.minecraft.core.Holder.Reference<Item>> holder = BuiltInRegistries.ITEM.getHolder(id);
		if (holder.isEmpty()) {
			FendaRio.LOGGER.debug("Shop shelf {}: no item {}", shelf, entry);
			return List.of();
		}
		return List.of(holder.get().value());
	}
}
