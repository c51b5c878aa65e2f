package app.meldalin.constraints;

import com.google.android.material.textfield.TextInputEditText;
import continuation.Continuation2;
import core.Unit;
import functions.SuspendFunction2;
import intrinsics.Checks;
import lambdas.SuspendLambdaBase;
import views.LogcatFragmentBinding;

/**
 * Copies a text value from state into the top input field.
 */
public final class SyncTextCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public Object text;
    public final ConstraintEditFragment owner;

    public SyncTextCoroutine(ConstraintEditFragment constraintEditFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.owner = constraintEditFragment;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        SyncTextCoroutine syncTextCoroutine = new SyncTextCoroutine(this.owner, continuation2);
        // The emitted string is kept for invokeSuspend.
        syncTextCoroutine.text = obj;
        return syncTextCoroutine;
    }

    @Override
    public final Object invoke(Object str, Object obj) {
        SyncTextCoroutine syncTextCoroutine = (SyncTextCoroutine) create((Continuation2) obj, (String) str);
        Unit unit = Unit.INSTANCE;
        syncTextCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure passed in as the resume value.
        android.support.v4.media.session.a_2.Q(obj);
        String str = (String) this.text;
        // Requires the view binding; running after onDestroyView fails here.
        LogcatFragmentBinding b = this.owner.binding;
        Checks.checkNotNull(b);
        // Only write the text back when it differs, so the cursor is not reset while typing
        if (!String.valueOf(((TextInputEditText) b.topInput).getText()).equals(str)) {
            LogcatFragmentBinding b_ = this.owner.binding;
            Checks.checkNotNull(b_);
            ((TextInputEditText) b_.topInput).setText(str);
        }
        return Unit.INSTANCE;
    }
}
