package app.dispatch2;

import android.content.Context;

import app.rules.StateCache;
import dev.talbera.meldalin.util.TvActionUtils;
import kotlin.coroutines.Continuation;

/**
 * One constraint event of ForegroundMonitor (an app or activity came to the front or left it):
 * runs the triggers kept for that event ("trigger_actions_" + the event's key), with the value
 * (the package or activity) in their state under the key.
 */
public final class ConstraintEventTask extends KeyJob {
    public final Context context;
    public final String key;
    public final String value;

    public ConstraintEventTask(Context context, String key, String value, Continuation continuation) {
        super(continuation);
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    protected KeyJob copy(Continuation continuation) {
        return new ConstraintEventTask(this.context, this.key, this.value, continuation);
    }

    @Override
    protected void run() {
        StateCache state = new StateCache();
        state.cache.put(this.key, this.value);
        state.keys.add(this.key);
        TvActionUtils.runMacros(this.context, "trigger_actions_" + this.key, state);
    }
}
