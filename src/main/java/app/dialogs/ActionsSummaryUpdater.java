/*
 * Coroutine body that sets the actions preference summary of a macro configuration screen to a
 * count followed by the lower-cased actions label, then sets the fragment's actionsUpdated flag.
 * invoke builds a fresh instance bound to the same fragment through create and runs invokeSuspend
 * at once with Unit. The work finishes in one pass with no suspension point.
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

public final class ActionsSummaryUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MacrosConfigFragment fragment;

    public ActionsSummaryUpdater(MacrosConfigFragment macrosConfigFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = macrosConfigFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActionsSummaryUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ActionsSummaryUpdater(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        MacrosConfigFragment macrosConfigFragment = this.fragment;
        // Skipped when the fragment is detached, since requireContext would throw without a host;
        // actionsUpdated then keeps its old value.
        if (macrosConfigFragment.isAdded()) {
            Preference preference = macrosConfigFragment.actionsPreference;
            // actionsPreference must be set before this runs; a null field is reported as
            // uninitialized rather than skipped.
            if (preference == null) {
                Checks.throwUninitialized("actionsPreference");
                throw null;
            }
            int size = macrosConfigFragment.macro.getActions().size();
            // Lower-cased with Locale.ROOT so the casing does not follow the device language; e.g.
            // 3 actions and a label of "Actions" give "3 actions".
            String string = macrosConfigFragment.requireContext().getString(R.string.actions).toLowerCase(Locale.ROOT);
            Checks.checkNotNullValue(string, "toLowerCase(...)");
            preference.setSummary(size + " " + string);
            macrosConfigFragment.actionsUpdated = true;
        }
        return Unit.INSTANCE;
    }
}
