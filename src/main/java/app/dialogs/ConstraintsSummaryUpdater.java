/*
 * Coroutine body that sets the "constraints" preference summary of a macro configuration screen to
 * the macro's constraint count and clears the fragment's constraintsPending flag. invoke creates a
 * new instance for the same fragment and runs it immediately, with no suspension.
 */
package app.dialogs;

import androidx.preference.Preference;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment;

import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import util.arrays.Checks;

public final class ConstraintsSummaryUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MacrosConfigFragment fragment;

    public ConstraintsSummaryUpdater(MacrosConfigFragment macrosConfigFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = macrosConfigFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConstraintsSummaryUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ConstraintsSummaryUpdater(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        MacrosConfigFragment macrosConfigFragment = this.fragment;
        // When the fragment is detached nothing changes, so constraintsPending stays set.
        if (macrosConfigFragment.isAdded()) {
            // Looked up by key on each run; unlike the actions updater, a missing preference is
            // tolerated and only the summary update is skipped.
            Preference preference = macrosConfigFragment.findPreference("constraints");
            if (preference != null) {
                int size = macrosConfigFragment.macro.getConstraintList().size();
                String string = macrosConfigFragment.requireContext().getString(R.string.constraints).toLowerCase(Locale.ROOT);
                Checks.checkNotNullValue(string, "toLowerCase(...)");
                preference.setSummary(size + " " + string);
            }
            // Cleared whenever the fragment is added, even if the preference was not found, so the
            // flag does not depend on the preference existing.
            macrosConfigFragment.constraintsPending = false;
        }
        return Unit.INSTANCE;
    }
}
