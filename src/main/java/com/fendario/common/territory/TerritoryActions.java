package com.fendario.common.territory;

import com.fendario.network.TerritoryPayloads;

import net.minecraft.server.level.ServerPlayer;

/** Territory menu actions sent by the client. */
public final class TerritoryActions {
    public static void handle(ServerPlayer player, TerritoryPayloads.TerritoryAction msg) {
        Territory t = TerritoryManager.data(player.server).get(msg.territory());
        if (t == null || !t.isOwnedBy(player.getUUID())) return;
        var job = msg.job().orElse(null);
        switch (msg.action()) {
            case JOB_PROBLEMS -> JobProblems.send(player, t, job);
            case JOB_RETRY -> JobProblems.resolve(player, t, job, false);
            case JOB_SKIP -> JobProblems.resolve(player, t, job, true);
        }
    }
}
