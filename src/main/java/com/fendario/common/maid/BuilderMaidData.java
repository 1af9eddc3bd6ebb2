/*
 * Stores a maid's build job id in her entity persistent data under one key; setJob with null
 * removes the key, and jobOf then returns null.
 */
package com.fendario.common.maid;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.UUID;

import javax.annotation.Nullable;

/** A maid's build job, in her persistent data. */
public final class BuilderMaidData {
    private static final String KEY = "fendario_build_job";
    @Nullable
    public static UUID jobOf(EntityMaid maid) {
        var tag = maid.getPersistentData();
        // Null when no id is stored under the key.
        return tag.hasUUID(KEY) ? tag.getUUID(KEY) : null;
    }
    public static void setJob(EntityMaid maid, @Nullable UUID job) {
        if (job == null) maid.getPersistentData().remove(KEY);
        else maid.getPersistentData().putUUID(KEY, job);
    }
}
