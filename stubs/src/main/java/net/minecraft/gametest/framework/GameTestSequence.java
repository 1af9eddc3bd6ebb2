// Stand-in for Minecraft's GameTestSequence (stubs/).
package net.minecraft.gametest.framework;

import java.util.*;
import java.util.function.BooleanSupplier;

public class GameTestSequence {
    private final GameTestHelper helper;
    private final List<BooleanSupplier> steps = new ArrayList<>();
    private int start;

    GameTestSequence(GameTestHelper helper) { this.helper = helper; start = helper.tick; }

    public GameTestSequence thenWaitUntil(Runnable task) {
        return then(() -> {
            try { task.run(); return true; } catch (GameTestAssertException e) { return false; }
        });
    }

    public GameTestSequence thenExecute(Runnable task) { return then(() -> { task.run(); return true; }); }
    public GameTestSequence thenIdle(int ticks) { return then(() -> helper.tick - start >= ticks); }
    public void thenSucceed() { then(() -> helper.ok = true); }

    private GameTestSequence then(BooleanSupplier step) {
        steps.add(step);
        return this;
    }

    void tick() {
        while (!steps.isEmpty() && !helper.ok && steps.get(0).getAsBoolean()) {
            steps.remove(0);
            start = helper.tick;
        }
    }
}
