/*
 * Coroutine body that asks AdbLibService to run the command currently in the form. It reads the
 * command text and the remote settings from FormViewModel's flows and packs them as extras into an
 * intent addressed to the service. It then starts the service through the application context.
 * Each invoke makes a fresh instance via create and runs it once with Unit.
 */
package seltemex.ui;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.content.Intent;

import dev.talbera.meldalin.App;
import dev.talbera.meldalin.services.AdbLibService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class RunCommandCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FormViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Intent intent = new Intent(App.appContext, AdbLibService.class);
        intent.setAction("dev.example.meldalin.RUN_COMMAND");
        FormViewModel formViewModel = this.viewModel;
        // The flow's value at this moment is sent; later edits to the form do not reach an intent
        // that has already started.
        intent.putExtra("command", (String) formViewModel.commandState.getValue());
        // remoteAddress is added only when remote sending is on. For example, with the flag false
        // the intent carries just the command extra, even if an address is stored.
        if (((Boolean) formViewModel.remoteEnabledState.getValue()).booleanValue()) {
            intent.putExtra("remoteAddress", (String) formViewModel.remoteAddressState.getValue());
        }
        Context context = App.appContext;
        // With no application context, the service is not started and the method still returns
        // Unit, so the caller gets no signal.
        if (context != null) {
            context.startService(intent);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunCommandCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RunCommandCoroutine coroutine = (RunCommandCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public RunCommandCoroutine(FormViewModel formViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = formViewModel;
    }
}
