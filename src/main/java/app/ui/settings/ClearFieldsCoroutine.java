package app.ui.settings;

import android.support.v4.media.session.a_2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

/**
 * Coroutine body that empties the URL and title states, then calls clearFields on the fragment
 * with two null arguments.
 */
public final class ClearFieldsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigWebWidgetFragment fragment;

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Runs the body of a fresh instance from create directly and always returns Unit.
        ClearFieldsCoroutine clearFieldsCoroutine = (ClearFieldsCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearFieldsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // lambdas.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ClearFieldsCoroutine(this.fragment, continuation2);
    }

    @Override // lambdas.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        configWebWidgetFragment.viewModel().urlState.setValue(null, "");
        configWebWidgetFragment.viewModel().titleState.setValue(null, "");
        ConfigWebWidgetFragment.clearFields(configWebWidgetFragment, null, null);
        return Unit.INSTANCE;
    }

    public ClearFieldsCoroutine(ConfigWebWidgetFragment configWebWidgetFragment, Continuation continuation2) {
        // Arity 2 matches the scope and continuation pair that invoke2 receives.
        super(2, continuation2);
        this.fragment = configWebWidgetFragment;
    }
}
