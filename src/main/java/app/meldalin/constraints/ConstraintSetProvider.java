package app.meldalin.constraints;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * The sets of constraint types that ForegroundMonitor checks, chosen by kind: 7 the playback-state
 * types, 8 the foreground app and activity types.
 */
public final class ConstraintSetProvider implements Function0<Set<String>> {
    public final int kind;

    public ConstraintSetProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Set<String> invoke() {
        if (kind == 7) {
            return SetsKt.setOf("playback_state_playing", "playback_state_paused", "playback_state_stopped");
        }
        return SetsKt.setOf("constraint_app_foreground", "constraint_app_not_foreground",
                "activity_foreground", "activity_not_foreground");
    }
}
