/*
 * Holds the suspended state of ActionListFragment.loadMenuItems between resumptions: two item
 * lists, the step label and the value it was last resumed with.
 */
package app.actions5;

import java.util.ArrayList;

/** Continuation state for ActionListFragment.loadMenuItems. */
public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ArrayList collected;
    public ArrayList pending;
    public int label;
    public Object result;
    public final ActionListFragment fragment;

    public ResumeContinuation(ActionListFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        result = resultValue;
        // The sign bit is set on label before loadMenuItems is re-entered with this continuation
        // and a null first argument, while the resumed value is kept in result.
        label |= Integer.MIN_VALUE;
        return fragment.loadMenuItems(null, this);
    }
}
