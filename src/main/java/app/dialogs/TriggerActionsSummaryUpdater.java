/*
 * Coroutine body that sets a trigger configuration screen's actions preference summary to a count
 * of the trigger's actions and sets actionsUpdated. invoke creates a new instance for the same
 * fragment and runs it at once, in one pass.
 */
package app.dialogs;

import androidx.preference.Preference;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment;

import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import util.arrays.Checks;

public final class TriggerActionsSummaryUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TriggerActionsConfigFragment fragment;

    public TriggerActionsSummaryUpdater(TriggerActionsConfigFragment triggerActionsConfigFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = triggerActionsConfigFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TriggerActionsSummaryUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TriggerActionsSummaryUpdater(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Must run while the fragment is attached: there is no isAdded check here, and
        // requireContext throws IllegalStateException without a host.
        TriggerActionsConfigFragment triggerActionsConfigFragment = this.fragment;
        Preference preference = triggerActionsConfigFragment.actionsPreference;
        // A null actionsPreference is reported as uninitialized, and the flag is left unset.
        if (preference != null) {
            int size = triggerActionsConfigFragment.trigger.getActions().size();
            // Locale.ROOT keeps the lower-casing independent of the device language; e.g. 2
            // actions give "2 " followed by the lower-cased label.
            String string = triggerActionsConfigFragment.requireContext().getString(R.string.actions).toLowerCase(Locale.ROOT);
            Checks.checkNotNullValue(string, "toLowerCase(...)");
            preference.setSummary(size + " " + string);
            triggerActionsConfigFragment.actionsUpdated = true;
            return Unit.INSTANCE;
        }
        Checks.throwUninitialized("actionsPreference");
        throw null;
    }
}
