/*
 * Clears logcat buffers from a coroutine. invokeSuspend reads the buffer names saved under
 * logcat_buffer in the app's default shared preferences and builds a logcat command that clears
 * only those buffers, or a plain logcat -c when none are saved. It passes that command to
 * QuickActionUtils.drainShell together with the application context.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.content.SharedPreferences;

import app.collections.CollectionExtensions;
import java.util.Set;
import dev.talbera.meldalin.util.QuickActionUtils;
import app.resources.DimenUtils;
import android.preference.PreferenceManager;

import java.util.Collection;

public final class ClearLogcatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogcatTriggerViewModel viewModel;

    public ClearLogcatCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = logcatTriggerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ClearLogcatCoroutine(this.viewModel, continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearLogcatCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        LogcatTriggerViewModel logcatTriggerViewModel = this.viewModel;
        Context contextD = logcatTriggerViewModel.getApplication();
        // Opens the same file that PreferenceManager's default preferences use, in private mode
        // (0).
        SharedPreferences sharedPreferences = contextD.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(contextD), 0);
        Set emptySet = kotlin.collections.SetsKt.emptySet();
        Collection stringSet = sharedPreferences.getStringSet("logcat_buffer", emptySet);
        // getStringSet can still return null, so this falls back to the empty set, and the command
        // then becomes plain logcat -c.
        if (stringSet == null) {
            stringSet = emptySet;
        }
        // Restrict the clear to the selected buffers, if any
        String bufferArgs = !stringSet.isEmpty() ? DimenUtils.concat("-b ", CollectionExtensions.joinToString(stringSet, ",", null, null, null, 62), " ") : "";
        // Names are joined with commas in the set's iteration order, so a stored set of main and
        // crash gives logcat -b main,crash -c, with the two names in either order.
        QuickActionUtils.INSTANCE.drainShell(logcatTriggerViewModel.getApplication(), "logcat " + bufferArgs + "-c");
        return Unit.INSTANCE;
    }
}
