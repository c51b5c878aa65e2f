package app.dialogs;

import androidx.preference.Preference;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment;

import java.util.Locale;

import concurrency.CoroutineScope;

import core.Unit;

import continuations.Continuation2;

import coroutines.SuspendLambdaBase;

import functions.SuspendFunction2;

import checks.Checks;

/**
 * Refreshes the actions preference summary to "count actions", e.g. 3 actions gives "3 actions".
 */
public final class ActionsSummaryUpdater extends SuspendLambdaBase implements SuspendFunction2 {
    public final MacrosConfigFragment fragment;

    public ActionsSummaryUpdater(MacrosConfigFragment macrosConfigFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = macrosConfigFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActionsSummaryUpdater) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new ActionsSummaryUpdater(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        MacrosConfigFragment macrosConfigFragment = this.fragment;
        // Skipped entirely when detached, so actionsUpdated stays unchanged in that case.
        if (macrosConfigFragment.isAdded()) {
            Preference preference = macrosConfigFragment.actionsPreference;
            if (preference == null) {
                // actionsPreference must be set before this runs; throwUninitialized always
                // throws, so throw null is unreachable.
                Checks.throwUninitialized("actionsPreference");
                throw null;
            }
            int size = macrosConfigFragment.macro.getActions().size();
            // Locale.ROOT keeps the lowercasing independent of the device locale's special case
            // rules.
            String string = macrosConfigFragment.requireContext().getString(R.string.actions).toLowerCase(Locale.ROOT);
            Checks.checkNotNullValue(string, "toLowerCase(...)");
            preference.H(size + " " + string);
            // Set only after the summary is written, marking that the list was changed.
            macrosConfigFragment.actionsUpdated = true;
        }
        return Unit.INSTANCE;
    }
}
