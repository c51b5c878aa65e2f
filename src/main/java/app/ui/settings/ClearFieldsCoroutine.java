/*
 * Clears the web widget config screen when run as a coroutine. invoke2 takes a coroutine scope and
 * a continuation, makes a fresh instance for the same fragment through create, and runs
 * invokeSuspend at once with Unit. invokeSuspend empties the URL and title state in the fragment's
 * view model, then calls the fragment's clearFields.
 */
package app.ui.settings;

import android.support.v4.media.session.a_2;

import continuation.Continuation2;
import coroutines.CoroutineScope;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;
import lang.Unit;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

public final class ClearFieldsCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ConfigWebWidgetFragment fragment;

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // create returns a new instance rather than reusing this one, so each call runs on its own
        // copy bound to the caller's continuation.
        ClearFieldsCoroutine clearFieldsCoroutine = (ClearFieldsCoroutine) create((Continuation2) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        clearFieldsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // lambdas.SuspendLambdaBase
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ClearFieldsCoroutine(this.fragment, continuation2);
    }

    @Override // lambdas.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        // Both states are emptied before clearFields runs, so the fields are reset only after the
        // view model already holds empty values.
        configWebWidgetFragment.viewModel().urlState.setValue(null, "");
        configWebWidgetFragment.viewModel().titleState.setValue(null, "");
        ConfigWebWidgetFragment.clearFields(configWebWidgetFragment, null, null);
        return Unit.INSTANCE;
    }

    public ClearFieldsCoroutine(ConfigWebWidgetFragment configWebWidgetFragment, Continuation2 continuation2) {
        // The 2 given to the base matches the two arguments invoke2 accepts.
        super(2, continuation2);
        this.fragment = configWebWidgetFragment;
    }
}
