package com.fendario.common.territory;

import com.fendario.network.TerritoryPayloads;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Territory menu actions sent by the client. */
public final class TerritoryActions {

    private TerritoryActions() {
    }

    public static void handle(ServerPlayer player, TerritoryPayloads.TerritoryAction msg) {
        Territory territory = TerritoryManager.data(player.server).get(msg.territory());
        if (territory == null || !territory.isOwnedBy(player.getUUID())) {
            return;
        }
        UUID job = msg.job().orElse(null);
        switch (msg.action()) {
            case JOB_PROBLEMS -> JobProblems.send(player, territory, job);
            case JOB_RETRY -> JobProblems.resolve(player, territory, job, false);
            case JOB_SKIP -> JobProblems.resolve(player, territory, job, true);
        }
    }
}
