/*
 * Suspend lambda that adds a captured switch to a preference screen and then makes it depend on
 * the lock_apps preference. invoke makes a fresh instance through create and runs its body
 * straight away; the body never suspends and returns Unit.
 */
package app.settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LockAppsToggleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PreferenceScreen screen;
    public final SwitchPreferenceCompat lockSwitch;

    public LockAppsToggleLambda(PreferenceScreen preferenceScreen, SwitchPreferenceCompat switchPreferenceCompat, Continuation continuation) {
        super(2, continuation);
        this.screen = preferenceScreen;
        this.lockSwitch = switchPreferenceCompat;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the captured screen and switch into a new instance, so each invocation
        // runs with its own continuation.
        return ((LockAppsToggleLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LockAppsToggleLambda(screen, lockSwitch, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        PreferenceGroup preferenceGroup = this.screen;
        Preference switchPreferenceCompat = this.lockSwitch;
        preferenceGroup.addPreference(switchPreferenceCompat);
        // The dependency is set once the switch is in the screen, where lock_apps is looked up.
        switchPreferenceCompat.setDependency("lock_apps");
        return Unit.INSTANCE;
    }
}
