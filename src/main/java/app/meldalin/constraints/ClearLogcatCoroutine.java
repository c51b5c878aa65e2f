package app.meldalin.constraints;

import android.content.Context;
import android.content.SharedPreferences;

import collections.CollectionExtensionsKt;
import collections.EmptySet;
import dev.talbera.meldalin.util.QuickActionUtils;
import dimens.DimenUtils;
import prefs.LogcatPrefs;

import java.util.Collection;

/**
 * Coroutine body that clears logcat buffers with a shell command run through the view model's
 * context.
 */
public final class ClearLogcatCoroutine extends lambdas.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final LogcatTriggerViewModel viewModel;

    public ClearLogcatCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, continuations.Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = logcatTriggerViewModel;
    }

    @Override
    public final continuations.Continuation2 create(continuations.Continuation2 continuation2, Object obj) {
        return new ClearLogcatCoroutine(this.viewModel, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object obj2) {
        return ((ClearLogcatCoroutine) create((continuations.Continuation2) obj2, (coroutines.CoroutineScope) obj)).invokeSuspend(runtime.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        LogcatTriggerViewModel logcatTriggerViewModel = this.viewModel;
        Context contextD = logcatTriggerViewModel.d();
        SharedPreferences sharedPreferences = contextD.getSharedPreferences(LogcatPrefs.getPreferencesName(contextD), 0);
        EmptySet emptySet = EmptySet.INSTANCE;
        // A missing key yields the empty default; the null check covers a stored null as well.
        Collection stringSet = sharedPreferences.getStringSet("logcat_buffer", emptySet);
        if (stringSet == null) {
            stringSet = emptySet;
        }
        // Restrict the clear to the selected buffers, if any
        String bufferArgs = !stringSet.isEmpty() ? DimenUtils.concat("-b ", CollectionExtensionsKt.joinToString(stringSet, ",", null, null, null, 62), " ") : "";
        QuickActionUtils.executeCommand(logcatTriggerViewModel.d(), "logcat " + bufferArgs + "-c");
        return runtime.Unit.INSTANCE;
    }
}
