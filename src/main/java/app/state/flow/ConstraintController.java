/*
 * Abstract base for constraint checks: each subclass keeps the tracker it was given, reports a
 * limit number, judges a tracked value and says whether a WorkSpec needs its constraint.
 */
package app.state.flow;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import util.arrays.Checks;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker constraintTracker) {
        Checks.checkNotNullParameter(constraintTracker, "tracker");
        this.tracker = constraintTracker;
    }

    public abstract int getLimit();

    public abstract boolean isConstrained(Object obj);

    public abstract boolean matchesWorkSpec(WorkSpec workSpec);
}
