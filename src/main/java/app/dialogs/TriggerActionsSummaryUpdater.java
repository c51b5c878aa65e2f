package app.dialogs;

import androidx.preference.Preference;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment;

import java.util.Locale;

import concurrency.CoroutineScope;

import core.Unit;

import continuations.Continuation2;

import coroutines.SuspendLambdaBase;

import functions.SuspendFunction2;

import checks.Checks;

/**
 * Refreshes the trigger's actions summary, e.g. 4 actions gives "4 actions".
 */
public final class TriggerActionsSummaryUpdater extends SuspendLambdaBase implements SuspendFunction2 {
    public final TriggerActionsConfigFragment fragment;

    public TriggerActionsSummaryUpdater(TriggerActionsConfigFragment triggerActionsConfigFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = triggerActionsConfigFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TriggerActionsSummaryUpdater) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new TriggerActionsSummaryUpdater(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        TriggerActionsConfigFragment triggerActionsConfigFragment = this.fragment;
        // Unlike the macros version there is no isAdded check, so requireContext throws if the
        // fragment is detached.
        Preference preference = triggerActionsConfigFragment.actionsPreference;
        if (preference != null) {
            int size = triggerActionsConfigFragment.trigger.getActions().size();
            String string = triggerActionsConfigFragment.requireContext().getString(R.string.actions).toLowerCase(Locale.ROOT);
            Checks.checkNotNullValue(string, "toLowerCase(...)");
            preference.H(size + " " + string);
            // Marks that the action list was changed once the summary is refreshed.
            triggerActionsConfigFragment.actionsUpdated = true;
            return Unit.INSTANCE;
        }
        Checks.throwUninitialized("actionsPreference");
        throw null;
    }
}
