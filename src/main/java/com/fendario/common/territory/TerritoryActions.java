/*
 * Handles territory menu actions from a client, only when the territory exists and the sender owns
 * it. Listing problems goes to JobProblems.send, while retry and skip go to JobProblems.resolve.
 * The owner gets a fresh job status only when the job's needs-player count changed.
 */
package com.fendario.common.territory;

import com.fendario.common.job.BuildJobManager;
import com.fendario.common.maid.BuilderWork;
import com.fendario.network.TerritoryPayloads;

import net.minecraft.server.level.ServerPlayer;

/** Territory menu actions sent by the client. */
public final class TerritoryActions {
    public static void handle(ServerPlayer player, TerritoryPayloads.TerritoryAction msg) {
        Territory t = TerritoryManager.data(player.server).get(msg.territory());
        // Requests for unknown territories or from other players are dropped without a reply.
        if (t == null || !t.isOwnedBy(player.getUUID())) return;
        var job = msg.job().orElse(null);
        switch (msg.action()) {
            case JOB_PROBLEMS -> JobProblems.send(player, t, job);
            case JOB_RETRY, JOB_SKIP -> {
                // Loaded first: a job that the skip finishes leaves the queue.
                var j = job == null ? null : BuildJobManager.loaded(player.server, job).orElse(null);
                // The count before resolving is kept for the comparison below; it is 0 when no job
                // is loaded.
                int before = j == null ? 0 : j.needsPlayer();
                JobProblems.resolve(player, t, job, msg.action() == TerritoryPayloads.Action.JOB_SKIP);
                if (j != null && j.needsPlayer() != before) BuilderWork.sendStatus(player.server, j);
            }
        }
    }
}
