package app.state.flow;

import app.actions4.ConstrainedState;
import app.actions4.ConstraintState;
import app.actions4.UnconstrainedState;

import coroutine.MutableChannel;
import coroutine.SendChannel;

public final class ConstraintObserver {
    public final ConstraintController controller;
    public final SendChannel listener;

    public ConstraintObserver(ConstraintController constraintController, SendChannel sendChannel) {
        this.controller = constraintController;
        this.listener = sendChannel;
    }

    /**
     * The controller's limit travels inside ConstrainedState. The unconstrained case reuses one
     * shared instance. The listener must be a MutableChannel, and trySend does not suspend.
     */
    public final void notifyState(Object obj) {
        ConstraintController constraintController = this.controller;
        ConstraintState constrainedState = constraintController.isConstrained(obj) ? new ConstrainedState(constraintController.getLimit()) : UnconstrainedState.INSTANCE;
        ((MutableChannel) this.listener).trySend(constrainedState);
    }
}
