package app.actions4;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Stand-in: WorkManager's WorkConstraintsTrackerKt$listen$1 (package-private in androidx.work.impl.constraints)
// under the name that app/actions4/ConstraintsTrackerKt, the app's copy of WorkConstraintsTrackerKt.listen, uses:
// the coroutine body that collects tracker.track(spec) and hands each ConstraintsState to the listener (the app's
// ConstraintsListener in place of OnConstraintsStateChangedListener). The last constructor argument is the
// completion the R8 lambda class took; the body is started by launch, which passes its own.
public final class MultiToggleListener implements Function2<Object, Object, Object> {
    private final WorkConstraintsTracker tracker;
    private final WorkSpec spec;
    private final ConstraintsListener listener;

    public MultiToggleListener(WorkConstraintsTracker tracker, WorkSpec spec, ConstraintsListener listener,
            Continuation<?> completion) {
        this.tracker = tracker;
        this.spec = spec;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object scope, Object continuation) {
        return tracker.track(spec).collect((state, ignored) -> {
            listener.onConstraintsChanged(spec, (ConstraintsState) state);
            return Unit.INSTANCE;
        }, (Continuation<? super Unit>) continuation);
    }
}
