/*
 * Copies a string into the constraint editor's top input. create stores the incoming value in
 * text, so each invoke with a String runs on a fresh instance that carries that value. invoke runs
 * the body straight away and returns Unit. The owner's binding must be non-null when the body
 * runs; checkNotNull fails once the view has been destroyed.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import util.arrays.Checks;
import com.google.android.material.textfield.TextInputEditText;
import databinding.LogcatFragmentBinding;

public final class SyncTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, and holds the String handed to invoke.
     */
    public Object text;
    public final ConstraintEditFragment owner;

    public SyncTextCoroutine(ConstraintEditFragment constraintEditFragment, Continuation continuation2) {
        super(2, continuation2);
        this.owner = constraintEditFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SyncTextCoroutine syncTextCoroutine = new SyncTextCoroutine(this.owner, continuation2);
        syncTextCoroutine.text = obj;
        return syncTextCoroutine;
    }

    @Override
    public final Object invoke(Object str, Object obj) {
        // The first argument is cast to String, so any other type throws ClassCastException.
        SyncTextCoroutine syncTextCoroutine = (SyncTextCoroutine) create((String) str, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        syncTextCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        String str = (String) this.text;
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
