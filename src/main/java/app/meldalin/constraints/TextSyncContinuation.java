/*
 * Suspend lambda that copies an incoming string into the owner fragment's tagInput field. invoke
 * builds a fresh copy through create, which stores the string in pendingText, then runs
 * invokeSuspend, which finishes without suspending.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.google.android.material.textfield.TextInputEditText;





public final class TextSyncContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend reads it; when reached through invoke it always holds a
     * String.
     */
    public Object pendingText;
    public final ConstraintEditFragment owner;

    public TextSyncContinuation(ConstraintEditFragment constraintEditFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = constraintEditFragment;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call works on a new instance, so separate emissions never share pendingText.
        return ((TextSyncContinuation) create((String) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TextSyncContinuation textSyncContinuation = new TextSyncContinuation(this.owner, continuation);
        textSyncContinuation.pendingText = obj;
        return textSyncContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = (String) pendingText;
        // Only touch the field when the text differs, so the cursor is not reset needlessly.
        if (!String.valueOf(((TextInputEditText) this.owner.binding.tagInput).getText()).equals(str)) {
            ((TextInputEditText) this.owner.binding.tagInput).setText(str);
        }
        return Unit.INSTANCE;
    }
}
