package app.meldalin.constraints;

import android.app.Application;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts the app picked on the logcat trigger screen (LogcatTriggerViewModel.launchSelectedApp),
 * through its leanback or regular launch intent; a package without one is left alone.
 */
public final class LaunchAppCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogcatTriggerViewModel viewModel;
    public final String packageName;

    public LaunchAppCoroutine(LogcatTriggerViewModel viewModel, String packageName, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.packageName = packageName;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchAppCoroutine(this.viewModel, this.packageName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchAppCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Application application = this.viewModel.getApplication();
        Intent intent = application.getPackageManager().getLeanbackLaunchIntentForPackage(this.packageName);
        if (intent == null) {
            intent = application.getPackageManager().getLaunchIntentForPackage(this.packageName);
        }
        if (intent != null) {
            // Started from the application context, so the app needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
