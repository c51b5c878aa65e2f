/*
 * Coroutine body that sets the actions preference summary of a MenuConfigFragment to the number of
 * configured actions and flags the fragment as changed. invoke copies it through create with the
 * same fragment and runs invokeSuspend at once. That call completes in one step and returns Unit.
 */
package app.actions6;

import androidx.preference.Preference;

import util.arrays.Checks;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;

import java.util.Locale;

public final class UpdateActionsSummaryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuConfigFragment fragment;

    public UpdateActionsSummaryContinuation(MenuConfigFragment menuConfigFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = menuConfigFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateActionsSummaryContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateActionsSummaryContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        MenuConfigFragment menuConfigFragment = this.fragment;
        // Nothing happens unless three things hold: the fragment is attached, the menu has at
        // least one action, and its type is nonzero. The default type 0 therefore leaves the
        // summary as it was.
        if (menuConfigFragment.isAdded() && !menuConfigFragment.menuEntity.getActions().isEmpty() && menuConfigFragment.menuEntity.getType() != 0) {
            Preference preference = menuConfigFragment.actionsPreference;
            if (preference == null) {
                Checks.throwUninitialized("actionsPreference");
                throw null;
            }
            int size = menuConfigFragment.menuEntity.getActions().size();
            // Lowercasing with Locale.ROOT gives the same text whatever the device locale. With 3
            // actions, the summary becomes "3 " followed by that lowercased string.
            String string = menuConfigFragment.requireContext().getString(2132082727).toLowerCase(Locale.ROOT);
            Checks.checkExpressionNotNull(string, "toLowerCase(...)");
            preference.setSummary(size + " " + string);
            menuConfigFragment.changed = true;
        }
        return Unit.INSTANCE;
    }
}
