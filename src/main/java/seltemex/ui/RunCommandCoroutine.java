package seltemex.ui;

import D4.w_2;

import android.content.Context;
import android.content.Intent;

import dev.talbera.meldalin.App;
import dev.talbera.meldalin.services.AdbLibService;

import e4.n_2;

import i4.c_2;

import k4.i_2;

import functions.p_2;

/**
 * Hands the form's current command to AdbLibService.
 */
public final class RunCommandCoroutine extends i_2 implements p_2 {
    public final FormViewModel viewModel;

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Intent intent = new Intent(App.appContext, AdbLibService.class);
        intent.setAction("dev.example.meldalin.RUN_COMMAND");
        FormViewModel formViewModel = this.viewModel;
        // The command extra is always set. The cast assumes commandState holds a String.
        intent.putExtra("command", (String) formViewModel.commandState.getValue());
        // remoteAddress is attached only when sending to a remote is turned on. Otherwise the
        // service receives no address extra at all.
        if (((Boolean) formViewModel.remoteEnabledState.getValue()).booleanValue()) {
            intent.putExtra("remoteAddress", (String) formViewModel.remoteAddressState.getValue());
        }
        Context context = App.appContext;
        // With no application context the service is not started, and nothing reports that.
        if (context != null) {
            context.startService(intent);
        }
        return n_2.a;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        return new RunCommandCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        w_2 coroutineScope = (w_2) obj;
        RunCommandCoroutine coroutine = (RunCommandCoroutine) m((c_2) continuation, coroutineScope);
        n_2 unit = n_2.a;
        coroutine.o(unit);
        return unit;
    }

    public RunCommandCoroutine(FormViewModel formViewModel, c_2 continuation) {
        super(2, continuation);
        this.viewModel = formViewModel;
    }
}
