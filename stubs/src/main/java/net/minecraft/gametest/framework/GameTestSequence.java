// Stand-in for Minecraft (stubs/): steps of a game test, run in order tick by tick.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

public class GameTestSequence {
    private enum Kind { WAIT, EXECUTE, IDLE, SUCCEED }

    private record Step(Kind kind, Runnable task, int ticks) {}

    private final GameTestHelper helper;
    private final List<Step> steps = new ArrayList<>();
    private int index;
    private long stepStart;

    GameTestSequence(GameTestHelper helper) {
        this.helper = helper;
        this.stepStart = helper.getTick();
    }

    /** Retried every tick until it runs without throwing (the test's timeout ends it). */
    public GameTestSequence thenWaitUntil(Runnable task) { return add(Kind.WAIT, task, 0); }

    /** Runs once; what it throws fails the test. */
    public GameTestSequence thenExecute(Runnable task) { return add(Kind.EXECUTE, task, 0); }

    public GameTestSequence thenIdle(int ticks) { return add(Kind.IDLE, null, ticks); }

    public void thenSucceed() { add(Kind.SUCCEED, null, 0); }

    private GameTestSequence add(Kind kind, Runnable task, int ticks) {
        steps.add(new Step(kind, task, ticks));
        return this;
    }

    void tick() {
        for (; index < steps.size() && !helper.isDone(); index++, stepStart = helper.getTick()) {
            Step s = steps.get(index);
            switch (s.kind) {
                case IDLE -> { if (helper.getTick() - stepStart < s.ticks) return; }
                case WAIT -> {
                    try {
                        s.task.run();
                    } catch (RuntimeException e) {
                        helper.lastWaitError = GameTestHelper.describe(e);
                        return;
                    }
                }
                case EXECUTE -> s.task.run();
                case SUCCEED -> helper.succeed();
            }
        }
    }
}
