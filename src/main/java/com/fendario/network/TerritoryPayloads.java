package com.fendario.network;

import com.fendario.FendaRio;
import com.fendario.common.job.BuildJob;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/** Payloads of player territories: shop, travel, templates, reports and job problems. */
public final class TerritoryPayloads {

    private TerritoryPayloads() {}

    /** What a TerritoryAction asks for. */
    public enum Action { JOB_RETRY, JOB_SKIP, JOB_PROBLEMS }

    public enum MissingStatus { OK, SOLD_OUT, LOCKED, NOT_SOLD }

    // ---- client -> server ----------------------------------------------------

    public record RequestTerritoryReport(UUID territory, boolean open) implements CustomPacketPayload {
        public static final Type<RequestTerritoryReport> TYPE = new Type<>(FendaRio.id("request_territory_report"));
        public static final StreamCodec<FriendlyByteBuf, RequestTerritoryReport> CODEC =
                StreamCodec.ofMember(RequestTerritoryReport::write, RequestTerritoryReport::new);

        RequestTerritoryReport(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readBoolean()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(territory);
            buf.writeBoolean(open);
        }

        @Override public Type<RequestTerritoryReport> type() { return TYPE; }
    }

    public record TerritoryAction(UUID territory, Action action, Optional<UUID> job, Optional<UUID> building)
            implements CustomPacketPayload {
        public static final Type<TerritoryAction> TYPE = new Type<>(FendaRio.id("territory_action"));
        public static final StreamCodec<FriendlyByteBuf, TerritoryAction> CODEC =
                StreamCodec.ofMember(TerritoryAction::write, TerritoryAction::new);

        TerritoryAction(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readEnum(Action.class),
                buf.readOptional(FriendlyByteBuf::readUUID), buf.readOptional(FriendlyByteBuf::readUUID)); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(territory);
            buf.writeEnum(action);
            buf.writeOptional(job, FriendlyByteBuf::writeUUID);
            buf.writeOptional(building, FriendlyByteBuf::writeUUID);
        }

        @Override public Type<TerritoryAction> type() { return TYPE; }
    }

    public record RequestTemplate(ResourceLocation id) implements CustomPacketPayload {
        public static final Type<RequestTemplate> TYPE = new Type<>(FendaRio.id("request_template"));
        public static final StreamCodec<FriendlyByteBuf, RequestTemplate> CODEC =
                StreamCodec.ofMember(RequestTemplate::write, RequestTemplate::new);

        RequestTemplate(FriendlyByteBuf buf) { this(buf.readResourceLocation()); }

        void write(FriendlyByteBuf buf) { buf.writeResourceLocation(id); }

        @Override public Type<RequestTemplate> type() { return TYPE; }
    }

    public record PlaceTemplate(ResourceLocation template, BlockPos position, Rotation rotation)
            implements CustomPacketPayload {
        public static final Type<PlaceTemplate> TYPE = new Type<>(FendaRio.id("place_template"));
        public static final StreamCodec<FriendlyByteBuf, PlaceTemplate> CODEC =
                StreamCodec.ofMember(PlaceTemplate::write, PlaceTemplate::new);

        PlaceTemplate(FriendlyByteBuf buf) { this(buf.readResourceLocation(), buf.readBlockPos(),
                buf.readEnum(Rotation.class)); }

        void write(FriendlyByteBuf buf) {
            buf.writeResourceLocation(template);
            buf.writeBlockPos(position);
            buf.writeEnum(rotation);
        }

        @Override public Type<PlaceTemplate> type() { return TYPE; }
    }

    public record Travel(UUID from, UUID to) implements CustomPacketPayload {
        public static final Type<Travel> TYPE = new Type<>(FendaRio.id("travel"));
        public static final StreamCodec<FriendlyByteBuf, Travel> CODEC =
                StreamCodec.ofMember(Travel::write, Travel::new);

        Travel(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readUUID()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(from);
            buf.writeUUID(to);
        }

        @Override public Type<Travel> type() { return TYPE; }
    }

    /** An empty item orders everything the territory's jobs miss. */
    public record ShopBuy(UUID building, Optional<ResourceLocation> item, int bundles) implements CustomPacketPayload {
        public static final Type<ShopBuy> TYPE = new Type<>(FendaRio.id("shop_buy"));
        public static final StreamCodec<FriendlyByteBuf, ShopBuy> CODEC =
                StreamCodec.ofMember(ShopBuy::write, ShopBuy::new);

        ShopBuy(FriendlyByteBuf buf) { this(buf.readUUID(),
                buf.readOptional(FriendlyByteBuf::readResourceLocation), buf.readVarInt()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(building);
            buf.writeOptional(item, FriendlyByteBuf::writeResourceLocation);
            buf.writeVarInt(bundles);
        }

        @Override public Type<ShopBuy> type() { return TYPE; }
    }

    // ---- server -> client ----------------------------------------------------

    public record ShopRow(ResourceLocation item, String category, int price, int count, int left, int requiredLevel) {
        ShopRow(FriendlyByteBuf buf) { this(buf.readResourceLocation(), buf.readUtf(), buf.readVarInt(),
                buf.readVarInt(), buf.readVarInt(), buf.readVarInt()); }

        void write(FriendlyByteBuf buf) {
            buf.writeResourceLocation(item);
            buf.writeUtf(category);
            buf.writeVarInt(price);
            buf.writeVarInt(count);
            buf.writeVarInt(left);
            buf.writeVarInt(requiredLevel);
        }
    }

    public record MissingRow(ResourceLocation item, int needed, int bundles, MissingStatus status) {
        MissingRow(FriendlyByteBuf buf) { this(buf.readResourceLocation(), buf.readVarInt(), buf.readVarInt(),
                buf.readEnum(MissingStatus.class)); }

        void write(FriendlyByteBuf buf) {
            buf.writeResourceLocation(item);
            buf.writeVarInt(needed);
            buf.writeVarInt(bundles);
            buf.writeEnum(status);
        }
    }

    public record ShopMenu(UUID building, int level, String clerk, List<ShopRow> rows, List<MissingRow> missing,
                           int missingCost, boolean open) implements CustomPacketPayload {
        public static final Type<ShopMenu> TYPE = new Type<>(FendaRio.id("shop_menu"));
        public static final StreamCodec<FriendlyByteBuf, ShopMenu> CODEC =
                StreamCodec.ofMember(ShopMenu::write, ShopMenu::new);

        ShopMenu(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readVarInt(), buf.readUtf(),
                buf.readList(ShopRow::new), buf.readList(MissingRow::new), buf.readVarInt(), buf.readBoolean()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(building);
            buf.writeVarInt(level);
            buf.writeUtf(clerk);
            buf.writeCollection(rows, (b, r) -> r.write(b));
            buf.writeCollection(missing, (b, r) -> r.write(b));
            buf.writeVarInt(missingCost);
            buf.writeBoolean(open);
        }

        @Override public Type<ShopMenu> type() { return TYPE; }
    }

    /** A needs-player step: where, what should be there, what is there, and why. */
    public record ProblemRow(BlockPos pos, BlockState target, BlockState current, BuildJob.Problem problem) {
        ProblemRow(FriendlyByteBuf buf) { this(buf.readBlockPos(), Block.stateById(buf.readVarInt()),
                Block.stateById(buf.readVarInt()), buf.readEnum(BuildJob.Problem.class)); }

        void write(FriendlyByteBuf buf) {
            buf.writeBlockPos(pos);
            buf.writeVarInt(Block.getId(target));
            buf.writeVarInt(Block.getId(current));
            buf.writeEnum(problem);
        }
    }

    public record JobProblems(UUID territory, UUID job, String name, String template, ResourceLocation dimension,
                              int total, List<ProblemRow> rows) implements CustomPacketPayload {
        public static final Type<JobProblems> TYPE = new Type<>(FendaRio.id("job_problems"));
        public static final StreamCodec<FriendlyByteBuf, JobProblems> CODEC =
                StreamCodec.ofMember(JobProblems::write, JobProblems::new);

        JobProblems(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readUUID(), buf.readUtf(), buf.readUtf(),
                buf.readResourceLocation(), buf.readVarInt(), buf.readList(ProblemRow::new)); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(territory);
            buf.writeUUID(job);
            buf.writeUtf(name);
            buf.writeUtf(template);
            buf.writeResourceLocation(dimension);
            buf.writeVarInt(total);
            buf.writeCollection(rows, (b, r) -> r.write(b));
        }

        @Override public Type<JobProblems> type() { return TYPE; }
    }

    public record TravelDestination(UUID building, ResourceLocation dimension, BlockPos flag, BlockPos pos) {
        TravelDestination(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readResourceLocation(),
                buf.readBlockPos(), buf.readBlockPos()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(building);
            buf.writeResourceLocation(dimension);
            buf.writeBlockPos(flag);
            buf.writeBlockPos(pos);
        }
    }

    public record TravelMenu(UUID from, List<TravelDestination> destinations, ResourceLocation costItem, int costCount)
            implements CustomPacketPayload {
        public static final Type<TravelMenu> TYPE = new Type<>(FendaRio.id("travel_menu"));
        public static final StreamCodec<FriendlyByteBuf, TravelMenu> CODEC =
                StreamCodec.ofMember(TravelMenu::write, TravelMenu::new);

        TravelMenu(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readList(TravelDestination::new),
                buf.readResourceLocation(), buf.readVarInt()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(from);
            buf.writeCollection(destinations, (b, d) -> d.write(b));
            buf.writeResourceLocation(costItem);
            buf.writeVarInt(costCount);
        }

        @Override public Type<TravelMenu> type() { return TYPE; }
    }

    public record PlaceResult(boolean placed) implements CustomPacketPayload {
        public static final Type<PlaceResult> TYPE = new Type<>(FendaRio.id("place_result"));
        public static final StreamCodec<FriendlyByteBuf, PlaceResult> CODEC =
                StreamCodec.ofMember(PlaceResult::write, PlaceResult::new);

        PlaceResult(FriendlyByteBuf buf) { this(buf.readBoolean()); }

        void write(FriendlyByteBuf buf) { buf.writeBoolean(placed); }

        @Override public Type<PlaceResult> type() { return TYPE; }
    }

    /** A template's structure as .litematic bytes, for the build preview. */
    public record TemplateStructure(ResourceLocation id, byte[] litematic) implements CustomPacketPayload {
        public static final Type<TemplateStructure> TYPE = new Type<>(FendaRio.id("template_structure"));
        public static final StreamCodec<FriendlyByteBuf, TemplateStructure> CODEC =
                StreamCodec.ofMember(TemplateStructure::write, TemplateStructure::new);

        TemplateStructure(FriendlyByteBuf buf) { this(buf.readResourceLocation(), buf.readByteArray()); }

        void write(FriendlyByteBuf buf) {
            buf.writeResourceLocation(id);
            buf.writeByteArray(litematic);
        }

        @Override public Type<TemplateStructure> type() { return TYPE; }
    }

    /** One of the player's territories. */
    public record TerritoryEntry(UUID id, ResourceLocation dimension, BlockPos flag, int level) {
        TerritoryEntry(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readResourceLocation(),
                buf.readBlockPos(), buf.readVarInt()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(id);
            buf.writeResourceLocation(dimension);
            buf.writeBlockPos(flag);
            buf.writeVarInt(level);
        }
    }

    public record TerritoryList(List<TerritoryEntry> territories) implements CustomPacketPayload {
        public static final Type<TerritoryList> TYPE = new Type<>(FendaRio.id("territory_list"));
        public static final StreamCodec<FriendlyByteBuf, TerritoryList> CODEC =
                StreamCodec.ofMember(TerritoryList::write, TerritoryList::new);

        TerritoryList(FriendlyByteBuf buf) { this(buf.readList(TerritoryEntry::new)); }

        void write(FriendlyByteBuf buf) { buf.writeCollection(territories, (b, t) -> t.write(b)); }

        @Override public Type<TerritoryList> type() { return TYPE; }
    }

    public record BuildingRow(UUID id, ResourceLocation template, boolean working, float integrity) {
        BuildingRow(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readResourceLocation(), buf.readBoolean(),
                buf.readFloat()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(id);
            buf.writeResourceLocation(template);
            buf.writeBoolean(working);
            buf.writeFloat(integrity);
        }
    }

    /** A queued job; template is "" when the job is not from a template. */
    public record JobRow(UUID id, String name, String template, int done, int total, int needsPlayer) {
        JobRow(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readUtf(), buf.readUtf(), buf.readVarInt(),
                buf.readVarInt(), buf.readVarInt()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(id);
            buf.writeUtf(name);
            buf.writeUtf(template);
            buf.writeVarInt(done);
            buf.writeVarInt(total);
            buf.writeVarInt(needsPlayer);
        }
    }

    public record TerritoryReport(UUID territory, int level, List<BuildingRow> buildings, List<JobRow> jobs,
                                  boolean open) implements CustomPacketPayload {
        public static final Type<TerritoryReport> TYPE = new Type<>(FendaRio.id("territory_report"));
        public static final StreamCodec<FriendlyByteBuf, TerritoryReport> CODEC =
                StreamCodec.ofMember(TerritoryReport::write, TerritoryReport::new);

        TerritoryReport(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readVarInt(),
                buf.readList(BuildingRow::new), buf.readList(JobRow::new), buf.readBoolean()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(territory);
            buf.writeVarInt(level);
            buf.writeCollection(buildings, (b, r) -> r.write(b));
            buf.writeCollection(jobs, (b, r) -> r.write(b));
            buf.writeBoolean(open);
        }

        @Override public Type<TerritoryReport> type() { return TYPE; }
    }

    /** The ids of every loaded template. */
    public record TemplateList(List<ResourceLocation> templates) implements CustomPacketPayload {
        public static final Type<TemplateList> TYPE = new Type<>(FendaRio.id("template_list"));
        public static final StreamCodec<FriendlyByteBuf, TemplateList> CODEC =
                StreamCodec.ofMember(TemplateList::write, TemplateList::new);

        TemplateList(FriendlyByteBuf buf) { this(buf.readList(FriendlyByteBuf::readResourceLocation)); }

        void write(FriendlyByteBuf buf) { buf.writeCollection(templates, FriendlyByteBuf::writeResourceLocation); }

        @Override public Type<TemplateList> type() { return TYPE; }
    }
}
