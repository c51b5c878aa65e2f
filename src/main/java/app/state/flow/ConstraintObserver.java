/*
 * Turns a tracked value into a ConstraintsState and offers it to a channel; the controller judges
 * the value and the observer wraps that verdict.
 */
package app.state.flow;

import androidx.work.impl.constraints.ConstraintsState;

import kotlinx.coroutines.channels.SendChannel;

public final class ConstraintObserver {
    public final ConstraintController controller;
    public final SendChannel listener;

    public ConstraintObserver(ConstraintController constraintController, SendChannel sendChannel) {
        this.controller = constraintController;
        this.listener = sendChannel;
    }

    public final void notifyState(Object obj) {
        ConstraintController constraintController = this.controller;
        // A constrained value yields ConstraintsNotMet carrying the controller's getLimit()
        // number, otherwise the shared ConstraintsMet instance; offer does not suspend and its
        // result is ignored.
        ConstraintsState constrainedState = constraintController.isConstrained(obj) ? new ConstraintsState.ConstraintsNotMet(constraintController.getLimit()) : ConstraintsState.ConstraintsMet.INSTANCE;
        ((SendChannel) this.listener).offer(constrainedState);
    }
}
