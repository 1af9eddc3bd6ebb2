package com.fendario.network;

import com.fendario.FendaRio;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Payloads of the wand (schematic placement, uploads, material reports) and the quill (captures). */
public final class Payloads {

    private Payloads() {}

    /** One step of moving or turning the wand's placement. */
    public enum Adjustment { NORTH, SOUTH, EAST, WEST, UP, DOWN, ROTATE_CW, ROTATE_CCW, TO_PLAYER }

    // ---- client -> server ----------------------------------------------------

    /** Selects the schematic file {@code <name>.litematic} for the wand. */
    public record SelectSchematic(String name) implements CustomPacketPayload {
        public static final Type<SelectSchematic> TYPE = new Type<>(FendaRio.id("select_schematic"));
        public static final StreamCodec<FriendlyByteBuf, SelectSchematic> CODEC =
                StreamCodec.ofMember(SelectSchematic::write, SelectSchematic::new);

        SelectSchematic(FriendlyByteBuf buf) { this(buf.readUtf()); }

        void write(FriendlyByteBuf buf) { buf.writeUtf(name); }

        @Override public Type<SelectSchematic> type() { return TYPE; }
    }

    public record AdjustPlacement(Adjustment adjustment) implements CustomPacketPayload {
        public static final Type<AdjustPlacement> TYPE = new Type<>(FendaRio.id("adjust_placement"));
        public static final StreamCodec<FriendlyByteBuf, AdjustPlacement> CODEC =
                StreamCodec.ofMember(AdjustPlacement::write, AdjustPlacement::new);

        AdjustPlacement(FriendlyByteBuf buf) { this(buf.readEnum(Adjustment.class)); }

        void write(FriendlyByteBuf buf) { buf.writeEnum(adjustment); }

        @Override public Type<AdjustPlacement> type() { return TYPE; }
    }

    /** Piece {@code index} of {@code total} of a schematic file the server asked for. */
    public record UploadChunk(String name, int index, int total, byte[] bytes) implements CustomPacketPayload {
        public static final Type<UploadChunk> TYPE = new Type<>(FendaRio.id("upload_chunk"));
        public static final StreamCodec<FriendlyByteBuf, UploadChunk> CODEC =
                StreamCodec.ofMember(UploadChunk::write, UploadChunk::new);

        UploadChunk(FriendlyByteBuf buf) { this(buf.readUtf(), buf.readVarInt(), buf.readVarInt(),
                buf.readByteArray()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUtf(name);
            buf.writeVarInt(index);
            buf.writeVarInt(total);
            buf.writeByteArray(bytes);
        }

        @Override public Type<UploadChunk> type() { return TYPE; }
    }

    /** With no job: the materials of the player's current selection. */
    public record RequestMaterialReport(Optional<UUID> job, boolean open) implements CustomPacketPayload {
        public static final Type<RequestMaterialReport> TYPE = new Type<>(FendaRio.id("request_material_report"));
        public static final StreamCodec<FriendlyByteBuf, RequestMaterialReport> CODEC =
                StreamCodec.ofMember(RequestMaterialReport::write, RequestMaterialReport::new);

        RequestMaterialReport(FriendlyByteBuf buf) { this(buf.readOptional(FriendlyByteBuf::readUUID),
                buf.readBoolean()); }

        void write(FriendlyByteBuf buf) {
            buf.writeOptional(job, FriendlyByteBuf::writeUUID);
            buf.writeBoolean(open);
        }

        @Override public Type<RequestMaterialReport> type() { return TYPE; }
    }

    /** Grows (or shrinks) the quill's capture box by {@code amount} blocks on every side. */
    public record QuillAdjust(boolean grow, int amount) implements CustomPacketPayload {
        public static final Type<QuillAdjust> TYPE = new Type<>(FendaRio.id("quill_adjust"));
        public static final StreamCodec<FriendlyByteBuf, QuillAdjust> CODEC =
                StreamCodec.ofMember(QuillAdjust::write, QuillAdjust::new);

        QuillAdjust(FriendlyByteBuf buf) { this(buf.readBoolean(), buf.readVarInt()); }

        void write(FriendlyByteBuf buf) {
            buf.writeBoolean(grow);
            buf.writeVarInt(amount);
        }

        @Override public Type<QuillAdjust> type() { return TYPE; }
    }

    /** Captures the box between two corners (or, without them, the quill's box) as {@code <name>.litematic}. */
    public record CaptureRequest(String name, Optional<BlockPos> from, Optional<BlockPos> to)
            implements CustomPacketPayload {
        public static final Type<CaptureRequest> TYPE = new Type<>(FendaRio.id("capture_request"));
        public static final StreamCodec<FriendlyByteBuf, CaptureRequest> CODEC =
                StreamCodec.ofMember(CaptureRequest::write, CaptureRequest::new);

        CaptureRequest(FriendlyByteBuf buf) { this(buf.readUtf(),
                buf.readOptional(FriendlyByteBuf::readBlockPos), buf.readOptional(FriendlyByteBuf::readBlockPos)); }

        void write(FriendlyByteBuf buf) {
            buf.writeUtf(name);
            buf.writeOptional(from, FriendlyByteBuf::writeBlockPos);
            buf.writeOptional(to, FriendlyByteBuf::writeBlockPos);
        }

        @Override public Type<CaptureRequest> type() { return TYPE; }
    }

    // ---- server -> client ----------------------------------------------------

    /** The server lacks this schematic: the client should upload it. */
    public record RequestUpload(String name) implements CustomPacketPayload {
        public static final Type<RequestUpload> TYPE = new Type<>(FendaRio.id("request_upload"));
        public static final StreamCodec<FriendlyByteBuf, RequestUpload> CODEC =
                StreamCodec.ofMember(RequestUpload::write, RequestUpload::new);

        RequestUpload(FriendlyByteBuf buf) { this(buf.readUtf()); }

        void write(FriendlyByteBuf buf) { buf.writeUtf(name); }

        @Override public Type<RequestUpload> type() { return TYPE; }
    }

    public record JobStatus(UUID job, String name, int done, int total, int needsPlayer, boolean finished)
            implements CustomPacketPayload {
        public static final Type<JobStatus> TYPE = new Type<>(FendaRio.id("job_status"));
        public static final StreamCodec<FriendlyByteBuf, JobStatus> CODEC =
                StreamCodec.ofMember(JobStatus::write, JobStatus::new);

        JobStatus(FriendlyByteBuf buf) { this(buf.readUUID(), buf.readUtf(), buf.readVarInt(),
                buf.readVarInt(), buf.readVarInt(), buf.readBoolean()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUUID(job);
            buf.writeUtf(name);
            buf.writeVarInt(done);
            buf.writeVarInt(total);
            buf.writeVarInt(needsPlayer);
            buf.writeBoolean(finished);
        }

        @Override public Type<JobStatus> type() { return TYPE; }
    }

    /** Forget the kept job status, material report and build preview. */
    public record ClearSettings() implements CustomPacketPayload {
        public static final Type<ClearSettings> TYPE = new Type<>(FendaRio.id("clear_settings"));
        public static final StreamCodec<FriendlyByteBuf, ClearSettings> CODEC =
                StreamCodec.ofMember(ClearSettings::write, ClearSettings::new);

        ClearSettings(FriendlyByteBuf buf) { this(); }

        void write(FriendlyByteBuf buf) {}

        @Override public Type<ClearSettings> type() { return TYPE; }
    }

    /** One material: how many are needed and how many are on hand. */
    public record MaterialRow(ResourceLocation item, int needed, int have) {
        MaterialRow(FriendlyByteBuf buf) { this(buf.readResourceLocation(), buf.readVarInt(), buf.readVarInt()); }

        void write(FriendlyByteBuf buf) {
            buf.writeResourceLocation(item);
            buf.writeVarInt(needed);
            buf.writeVarInt(have);
        }
    }

    public record MaterialReport(String name, List<MaterialRow> rows, boolean open) implements CustomPacketPayload {
        public static final Type<MaterialReport> TYPE = new Type<>(FendaRio.id("material_report"));
        public static final StreamCodec<FriendlyByteBuf, MaterialReport> CODEC =
                StreamCodec.ofMember(MaterialReport::write, MaterialReport::new);

        MaterialReport(FriendlyByteBuf buf) { this(buf.readUtf(), buf.readList(MaterialRow::new), buf.readBoolean()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUtf(name);
            buf.writeCollection(rows, (b, r) -> r.write(b));
            buf.writeBoolean(open);
        }

        @Override public Type<MaterialReport> type() { return TYPE; }
    }

    /** Piece {@code index} of {@code total} of a captured .litematic file. */
    public record DownloadChunk(String name, int index, int total, byte[] bytes) implements CustomPacketPayload {
        public static final Type<DownloadChunk> TYPE = new Type<>(FendaRio.id("download_chunk"));
        public static final StreamCodec<FriendlyByteBuf, DownloadChunk> CODEC =
                StreamCodec.ofMember(DownloadChunk::write, DownloadChunk::new);

        DownloadChunk(FriendlyByteBuf buf) { this(buf.readUtf(), buf.readVarInt(), buf.readVarInt(),
                buf.readByteArray()); }

        void write(FriendlyByteBuf buf) {
            buf.writeUtf(name);
            buf.writeVarInt(index);
            buf.writeVarInt(total);
            buf.writeByteArray(bytes);
        }

        @Override public Type<DownloadChunk> type() { return TYPE; }
    }
}
