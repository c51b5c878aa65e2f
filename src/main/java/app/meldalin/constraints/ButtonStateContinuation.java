/*
 * Coroutine body that applies a loading flag to LogcatFragment's screen. `create` copies the
 * boolean argument into a new instance, and `invoke` runs that instance's `invokeSuspend` at once,
 * so each value updates the views once without suspending. While loading, the action button
 * switches to its alternate label and the left, right and input controls are disabled. The
 * recycler is focusable only when not loading and the list has items.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.databinding.LogcatFragmentBinding;

public final class ButtonStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the incoming value; invokeSuspend reads this field, not its own argument.
     */
    public boolean loading;
    public final LogcatFragment host;

    public ButtonStateContinuation(LogcatFragment host, Continuation continuation2) {
        super(2, continuation2);
        this.host = host;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        boolean value2 = ((Boolean) value).booleanValue();
        ButtonStateContinuation continuation = (ButtonStateContinuation) create(Boolean.valueOf(value2), (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ButtonStateContinuation continuation = new ButtonStateContinuation(host, completion);
        continuation.loading = ((Boolean) value).booleanValue();
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        boolean loading = this.loading;
        LogcatFragment host = this.host;
        LogcatFragmentBinding binding = host.binding;
        t4.k_2.c(binding);
        // The label depends only on the flag, so applying the same flag twice leaves the same
        // text.
        String string = loading ? host.getString(2132083806) : host.getString(2132083805);
        ((Button) binding.actionButton).setText(string);
        LogcatFragmentBinding binding2 = host.binding;
        t4.k_2.c(binding2);
        ((Button) binding2.leftButton).setEnabled(!loading);
        LogcatFragmentBinding binding3 = host.binding;
        t4.k_2.c(binding3);
        ((Button) binding3.rightButton).setEnabled(!loading);
        // Zero items keeps the recycler unfocusable even when idle; with three items and loading
        // false it becomes focusable.
        boolean hasItems = host.logcatSource.getAdapterItemCount() > 0;
        LogcatFragment.setRecyclerFocusable(host, !loading && hasItems);
        LogcatFragmentBinding binding4 = host.binding;
        t4.k_2.c(binding4);
        ((LinearLayout) binding4.buttonBar).setVisibility(0);
        LogcatFragmentBinding binding5 = host.binding;
        t4.k_2.c(binding5);
        ((TextInputLayout) binding5.inputLayout).setEnabled(!loading);
        LogcatFragmentBinding binding6 = host.binding;
        t4.k_2.c(binding6);
        ((TextInputEditText) binding6.inputEdit).setEnabled(!loading);
        return Unit.INSTANCE;
    }
}
