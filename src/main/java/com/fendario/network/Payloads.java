package com.fendario.network;

import com.fendario.FendaRio;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Callable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Payloads of the wand (schematic placement, uploads, material reports) and the quill (captures). */
public final class Payloads {

    /** Largest piece of an upload or download, in bytes. */
    private static final int CHUNK = 30000;

    private Payloads() {}

    /** One step of moving or turning the wand's placement. */
    public enum Adjustment { NORTH, SOUTH, EAST, WEST, UP, DOWN, ROTATE_CW, ROTATE_CCW, TO_PLAYER }

    /** A payload of this mod: its type is its record's TYPE. */
    public interface Payload extends CustomPacketPayload {
        @Override
        default Type<?> type() { return (Type<?>) reflect(() -> getClass().getField("TYPE").get(null)); }
    }

    static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> typeOf(String name) {
        return new CustomPacketPayload.Type<>(FendaRio.id(name));
    }

    /**
     * The codec of a payload record: its components in order, each an int (VarInt), boolean, float, String, UUID,
     * ResourceLocation, BlockPos, BlockState (by id), enum (by ordinal), byte[], record, or an Optional or List of one.
     */
    static <T extends Record> StreamCodec<FriendlyByteBuf, T> codec(Class<T> type) {
        return StreamCodec.of(Payloads::write, b -> type.cast(read(b, type)));
    }

    private static void write(FriendlyByteBuf b, Object v) {
        switch (v) {
            case Integer i -> b.writeVarInt(i);
            case Boolean z -> b.writeBoolean(z);
            case Float f -> b.writeFloat(f);
            case String s -> b.writeUtf(s);
            case UUID id -> b.writeUUID(id);
            case ResourceLocation id -> b.writeResourceLocation(id);
            case BlockPos pos -> b.writeBlockPos(pos);
            case BlockState state -> b.writeVarInt(Block.getId(state));
            case Enum<?> e -> b.writeEnum(e);
            case byte[] bytes -> b.writeByteArray(bytes);
            case Optional<?> o -> b.writeOptional(o, Payloads::write);
            case List<?> list -> b.writeCollection(list, Payloads::write);
            case Record r -> {
                for (var c : r.getClass().getRecordComponents()) write(b, reflect(() -> c.getAccessor().invoke(r)));
            }
            default -> throw new IllegalArgumentException("no codec for " + v);
        }
    }

    private static Object read(FriendlyByteBuf b, java.lang.reflect.Type t) {
        if (t instanceof ParameterizedType p) {
            var of = p.getActualTypeArguments()[0];
            return p.getRawType() == Optional.class ? b.readOptional(x -> read(x, of)) : b.readList(x -> read(x, of));
        }
        Class<?> c = (Class<?>) t;
        if (c == int.class) return b.readVarInt();
        if (c == boolean.class) return b.readBoolean();
        if (c == float.class) return b.readFloat();
        if (c == String.class) return b.readUtf();
        if (c == UUID.class) return b.readUUID();
        if (c == ResourceLocation.class) return b.readResourceLocation();
        if (c == BlockPos.class) return b.readBlockPos();
        if (c == BlockState.class) return Block.stateById(b.readVarInt());
        if (c.isEnum()) return c.getEnumConstants()[b.readVarInt()];
        if (c == byte[].class) return b.readByteArray();
        var parts = c.getRecordComponents();
        Object[] args = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) args[i] = read(b, parts[i].getGenericType());
        return reflect(() -> c.getDeclaredConstructor(Arrays.stream(parts).map(RecordComponent::getType)
                .toArray(Class[]::new)).newInstance(args));
    }

    private static Object reflect(Callable<Object> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file cut into the pieces of an UploadChunk or DownloadChunk; at least one, maybe empty. */
    public static List<byte[]> pieces(byte[] bytes) {
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i == 0 || i < bytes.length; i += CHUNK) {
            out.add(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + CHUNK)));
        }
        return out;
    }

    // client -> server

    /** Selects the schematic file {@code <name>.litematic} for the wand. */
    public record SelectSchematic(String name) implements Payload {
        public static final Type<SelectSchematic> TYPE = typeOf("select_schematic");
        public static final StreamCodec<FriendlyByteBuf, SelectSchematic> CODEC = codec(SelectSchematic.class);
    }

    public record AdjustPlacement(Adjustment adjustment) implements Payload {
        public static final Type<AdjustPlacement> TYPE = typeOf("adjust_placement");
        public static final StreamCodec<FriendlyByteBuf, AdjustPlacement> CODEC = codec(AdjustPlacement.class);
    }

    /** Piece {@code index} of {@code total} of a schematic file the server asked for. */
    public record UploadChunk(String name, int index, int total, byte[] bytes) implements Payload {
        public static final Type<UploadChunk> TYPE = typeOf("upload_chunk");
        public static final StreamCodec<FriendlyByteBuf, UploadChunk> CODEC = codec(UploadChunk.class);
    }

    /** With no job: the materials of the player's current selection. */
    public record RequestMaterialReport(Optional<UUID> job, boolean open) implements Payload {
        public static final Type<RequestMaterialReport> TYPE = typeOf("request_material_report");
        public static final StreamCodec<FriendlyByteBuf, RequestMaterialReport> CODEC = codec(RequestMaterialReport.class);
    }

    /** Grows (or shrinks) the quill's capture box by {@code amount} blocks on every side. */
    public record QuillAdjust(boolean grow, int amount) implements Payload {
        public static final Type<QuillAdjust> TYPE = typeOf("quill_adjust");
        public static final StreamCodec<FriendlyByteBuf, QuillAdjust> CODEC = codec(QuillAdjust.class);
    }

    /** Captures the quill's box as {@code <name>.litematic}. */
    public record CaptureRequest(String name) implements Payload {
        public static final Type<CaptureRequest> TYPE = typeOf("capture_request");
        public static final StreamCodec<FriendlyByteBuf, CaptureRequest> CODEC = codec(CaptureRequest.class);
    }

    // server -> client

    /** The server lacks this schematic: the client should upload it. */
    public record RequestUpload(String name) implements Payload {
        public static final Type<RequestUpload> TYPE = typeOf("request_upload");
        public static final StreamCodec<FriendlyByteBuf, RequestUpload> CODEC = codec(RequestUpload.class);
    }

    public record JobStatus(UUID job, String name, int done, int total, int needsPlayer, boolean finished)
            implements Payload {
        public static final Type<JobStatus> TYPE = typeOf("job_status");
        public static final StreamCodec<FriendlyByteBuf, JobStatus> CODEC = codec(JobStatus.class);
    }

    /** Forget the kept job status, material report and build preview. */
    public record ClearSettings() implements Payload {
        public static final Type<ClearSettings> TYPE = typeOf("clear_settings");
        public static final StreamCodec<FriendlyByteBuf, ClearSettings> CODEC = codec(ClearSettings.class);
    }

    /** One material: how many are needed and how many are on hand. */
    public record MaterialRow(ResourceLocation item, int needed, int have) {}

    public record MaterialReport(String name, List<MaterialRow> rows, boolean open) implements Payload {
        public static final Type<MaterialReport> TYPE = typeOf("material_report");
        public static final StreamCodec<FriendlyByteBuf, MaterialReport> CODEC = codec(MaterialReport.class);
    }

    /** Piece {@code index} of {@code total} of a captured .litematic file. */
    public record DownloadChunk(String name, int index, int total, byte[] bytes) implements Payload {
        public static final Type<DownloadChunk> TYPE = typeOf("download_chunk");
        public static final StreamCodec<FriendlyByteBuf, DownloadChunk> CODEC = codec(DownloadChunk.class);
    }
}
