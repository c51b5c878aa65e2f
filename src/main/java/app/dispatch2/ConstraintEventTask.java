package app.dispatch2;

import android.content.Context;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;
import app.dialogs.TriggerDaoCallsKt;
import app.rules.StateCache;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;
import kotlin.coroutines.Continuation;

/**
 * One constraint event of ForegroundMonitor (an app or activity came to the front or left it, an
 * app's playback state changed): runs every macro with a trigger of that event for that value (a
 * constraint of the event's type whose extras hold the package or activity, as the macro's
 * constraints screen saves it), with the value in its state under the key.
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
        for (TriggerActionsEntity macro : TriggerDaoCallsKt.getTriggerActions(AppDatabase.getInstance(this.context).getIntentDao())) {
            matching:
            for (ConstraintEntity constraint : macro.getConstraintList()) {
                if (!this.key.equals(constraint.getType()) || constraint.getExtras() == null) {
                    continue;
                }
                for (Extra extra : constraint.getExtras()) {
                    if (this.value.equals(extra.getData())) {
                        StateCache state = new StateCache();
                        state.cache.put(this.key, this.value);
                        state.keys.add(this.key);
                        TvActionUtils.runMacros(this.context, macro.getUid(), state);
                        break matching;
                    }
                }
            }
        }
    }
}
