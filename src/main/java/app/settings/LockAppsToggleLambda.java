package app.settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import app.coroutines.CoroutineScope;
import app.core.Unit;
import app.suspend.Continuation2;
import app.continuation.SuspendLambdaBase;
import app.functions.SuspendFunction2;

/**
 * Coroutine body that adds the lock switch to the screen and binds it to the lock_apps key.
 */
public final class LockAppsToggleLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public final PreferenceScreen screen;
    public final SwitchPreferenceCompat lockSwitch;

    public LockAppsToggleLambda(PreferenceScreen preferenceScreen, SwitchPreferenceCompat switchPreferenceCompat, Continuation2 continuation) {
        super(2, continuation);
        this.screen = preferenceScreen;
        this.lockSwitch = switchPreferenceCompat;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, then runs it.
        return ((LockAppsToggleLambda) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new LockAppsToggleLambda(screen, lockSwitch, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        PreferenceGroup preferenceGroup = this.screen;
        Preference switchPreferenceCompat = this.lockSwitch;
        // The switch is added to the screen before the key is set.
        preferenceGroup.O(switchPreferenceCompat);
        switchPreferenceCompat.N();
        // The key is set directly on the field and then A() is called; the preference only
        // persists under lock_apps after both steps.
        switchPreferenceCompat.G = "lock_apps";
        switchPreferenceCompat.A();
        return Unit.INSTANCE;
    }
}
