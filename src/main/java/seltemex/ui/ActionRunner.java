package seltemex.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import app.entity.AdbCommandEntity;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Save step of the ADB command form, run on the IO dispatcher for each command the form sends
 * (CollectCommandCoroutine): writes it through the adb_commands DAO, then, on the main thread,
 * tells the activity (ResultListenerCoroutine).
 */
public final class ActionRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigAdbCommandFragment fragment;
    public final AdbCommandEntity command;

    public ActionRunner(ConfigAdbCommandFragment fragment, AdbCommandEntity command, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.command = command;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActionRunner) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ActionRunner(this.fragment, this.command, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.fragment.getViewModel().commandDao.insertCommand(this.command);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new ResultListenerCoroutine(this.fragment, null));
        return Unit.INSTANCE;
    }
}
