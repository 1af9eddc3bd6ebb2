/*
 * Declares the territory packets as records, each with a TYPE made by typeOf and a CODEC built by
 * Payloads.codec, so Payload.type() can find the TYPE reflectively and each record goes over the
 * wire as its components in declaration order. Client-to-server records ask for reports, job
 * actions, templates, placements, travel and purchases. Server-to-client records carry the shop
 * and travel menus, territory and template lists, reports, job problem rows and the result of a
 * placement. Row records such as ShopRow have no TYPE or CODEC; they are encoded component by
 * component inside the lists of the payloads that hold them.
 */
package com.fendario.network;

import static com.fendario.network.Payloads.codec;
import static com.fendario.network.Payloads.typeOf;

import com.fendario.common.job.BuildJob;
import com.fendario.network.Payloads.Payload;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/** Payloads of player territories: shop, travel, templates, reports and job problems. */
public final class TerritoryPayloads {

    private TerritoryPayloads() {}

    /** What a TerritoryAction asks for. */
    public enum Action { JOB_RETRY, JOB_SKIP, JOB_PROBLEMS }

    /**
     * MissingStatus, like Action and Rotation, is sent as its ordinal: writeEnum writes the
     * ordinal as a VarInt and read indexes getEnumConstants with it, so inserting or reordering
     * constants changes what existing numbers mean and both sides need the same order.
     */
    public enum MissingStatus { OK, SOLD_OUT, LOCKED, NOT_SOLD }

    // client -> server

    public record RequestTerritoryReport(UUID territory, boolean open) implements Payload {
        /**
         * typeOf turns the name into the payload id through FendaRio.id; Payload.type() looks this
         * field up by name with getField, so it has to stay public, static and called TYPE.
         */
        public static final Type<RequestTerritoryReport> TYPE = typeOf("request_territory_report");
        public static final StreamCodec<FriendlyByteBuf, RequestTerritoryReport> CODEC = codec(RequestTerritoryReport.class);
    }

    /**
     * Each Optional is written as a presence boolean followed by the value when present; with both
     * empty this packet is 16 bytes of UUID, one VarInt byte for the Action ordinal and two false
     * bytes, 19 in all.
     */
    public record TerritoryAction(UUID territory, Action action, Optional<UUID> job, Optional<UUID> building)
            implements Payload {
        public static final Type<TerritoryAction> TYPE = typeOf("territory_action");
        public static final StreamCodec<FriendlyByteBuf, TerritoryAction> CODEC = codec(TerritoryAction.class);
    }

    public record RequestTemplate(ResourceLocation id) implements Payload {
        public static final Type<RequestTemplate> TYPE = typeOf("request_template");
        public static final StreamCodec<FriendlyByteBuf, RequestTemplate> CODEC = codec(RequestTemplate.class);
    }

    /**
     * Rotation is a vanilla enum, so it travels by ordinal like the mod's own enums; position is
     * written with writeBlockPos as a single packed long.
     */
    public record PlaceTemplate(ResourceLocation template, BlockPos position, Rotation rotation) implements Payload {
        public static final Type<PlaceTemplate> TYPE = typeOf("place_template");
        public static final StreamCodec<FriendlyByteBuf, PlaceTemplate> CODEC = codec(PlaceTemplate.class);
    }

    public record Travel(UUID from, UUID to) implements Payload {
        public static final Type<Travel> TYPE = typeOf("travel");
        public static final StreamCodec<FriendlyByteBuf, Travel> CODEC = codec(Travel.class);
    }

    /** An empty item orders everything the territory's jobs miss. */
    public record ShopBuy(UUID building, Optional<ResourceLocation> item, int bundles) implements Payload {
        public static final Type<ShopBuy> TYPE = typeOf("shop_buy");
        public static final StreamCodec<FriendlyByteBuf, ShopBuy> CODEC = codec(ShopBuy.class);
    }

    // server -> client

    public record ShopRow(ResourceLocation item, String category, int price, int count, int left, int requiredLevel) {}

    public record MissingRow(ResourceLocation item, int needed, int bundles, MissingStatus status) {}

    /**
     * Both lists are written as a VarInt length followed by each row's components, so a ShopRow is
     * an item id, a UTF category and four VarInts; an empty list is just a zero length.
     */
    public record ShopMenu(UUID building, int level, String clerk, List<ShopRow> rows, List<MissingRow> missing,
                           int missingCost, boolean open) implements Payload {
        public static final Type<ShopMenu> TYPE = typeOf("shop_menu");
        public static final StreamCodec<FriendlyByteBuf, ShopMenu> CODEC = codec(ShopMenu.class);
    }

    /** A needs-player step: where, what should be there, what is there, and why. */
    public record ProblemRow(BlockPos pos, BlockState target, BlockState current, BuildJob.Problem problem) {}

    public record JobProblems(UUID territory, UUID job, String name, String template, ResourceLocation dimension,
                              int total, List<ProblemRow> rows) implements Payload {
        public static final Type<JobProblems> TYPE = typeOf("job_problems");
        public static final StreamCodec<FriendlyByteBuf, JobProblems> CODEC = codec(JobProblems.class);
    }

    public record TravelDestination(UUID building, ResourceLocation dimension, BlockPos flag, BlockPos pos) {}

    /**
     * costItem and costCount let the client show the price beside every destination in the list.
     */
    public record TravelMenu(UUID from, List<TravelDestination> destinations, ResourceLocation costItem, int costCount)
            implements Payload {
        public static final Type<TravelMenu> TYPE = typeOf("travel_menu");
        public static final StreamCodec<FriendlyByteBuf, TravelMenu> CODEC = codec(TravelMenu.class);
    }

    public record PlaceResult(boolean placed) implements Payload {
        public static final Type<PlaceResult> TYPE = typeOf("place_result");
        public static final StreamCodec<FriendlyByteBuf, PlaceResult> CODEC = codec(PlaceResult.class);
    }

    /** A template's structure as .litematic bytes, for the build preview. */
    public record TemplateStructure(ResourceLocation id, byte[] litematic) implements Payload {
        /**
         * The whole file goes in one packet with a length prefix from writeByteArray, unlike
         * uploads and downloads, which Payloads.pieces splits into 30000-byte pieces.
         */
        public static final Type<TemplateStructure> TYPE = typeOf("template_structure");
        public static final StreamCodec<FriendlyByteBuf, TemplateStructure> CODEC = codec(TemplateStructure.class);
    }

    /** One of the player's territories. */
    public record TerritoryEntry(UUID id, ResourceLocation dimension, BlockPos flag, int level) {}

    public record TerritoryList(List<TerritoryEntry> territories) implements Payload {
        public static final Type<TerritoryList> TYPE = typeOf("territory_list");
        public static final StreamCodec<FriendlyByteBuf, TerritoryList> CODEC = codec(TerritoryList.class);
    }

    /**
     * integrity is written with writeFloat as four raw bytes, not as a VarInt like the other
     * numbers here.
     */
    public record BuildingRow(ResourceLocation template, boolean working, float integrity) {}

    /** A queued job; template is "" when the job is not from a template. */
    public record JobRow(UUID id, String name, String template, int done, int total, int needsPlayer) {}

    public record TerritoryReport(UUID territory, int level, List<BuildingRow> buildings, List<JobRow> jobs,
                                  boolean open) implements Payload {
        public static final Type<TerritoryReport> TYPE = typeOf("territory_report");
        public static final StreamCodec<FriendlyByteBuf, TerritoryReport> CODEC = codec(TerritoryReport.class);
    }

    /** The ids of every loaded template. */
    public record TemplateList(List<ResourceLocation> templates) implements Payload {
        public static final Type<TemplateList> TYPE = typeOf("template_list");
        public static final StreamCodec<FriendlyByteBuf, TemplateList> CODEC = codec(TemplateList.class);
    }
}
