package app.settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.util.List;

import dev.talbera.meldalin.fragments.preferences.MediaPanelOnButtonsFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Puts the media panel's button switches on the screen, launched in the fragment's lifecycle
 * scope (main thread) by ActionDispatcher's last kind, so the work stops with the fragment.
 */
public final class MediaPanelButtonsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PreferenceScreen screen;
    public final List<Preference> preferences;
    public final MediaPanelOnButtonsFragment fragment;

    public MediaPanelButtonsCoroutine(PreferenceScreen screen, List<Preference> preferences, MediaPanelOnButtonsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.screen = screen;
        this.preferences = preferences;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MediaPanelButtonsCoroutine(screen, preferences, fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MediaPanelButtonsCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // The list is the actions table's rows (ActionDao.observeActions, as the fragment observes it):
    // loadButtons puts one switch per mapped button on the screen in place of the old ones; a
    // fragment no longer attached adds nothing.
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (!fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        return MediaPanelButtonsCoroutineKt.loadButtons(fragment, screen, (List) preferences, this);
    }
}
