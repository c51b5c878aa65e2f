/*
 * Coroutine body that gives SettingsViewModel a fresh intent: it replaces intentInfo with a newly
 * generated entity and loads that entity into the view model's flows. SettingsViewModel's
 * constructor launches it.
 */
package app.config.ui;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshIntentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;

    public RefreshIntentCoroutine(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance bound to the same view model.
        return new RefreshIntentCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        RefreshIntentCoroutine refreshIntentCoroutine = (RefreshIntentCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once and returns Unit without suspending.
        refreshIntentCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        SettingsViewModel viewModel = this.viewModel;
        viewModel.resetIntentInfo();
        // The reset must come first; otherwise the previous intentInfo would be loaded again.
        viewModel.loadIntent(viewModel.intentInfo);
        return Unit.INSTANCE;
    }
}
