package app.inputevent.ui;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The input-event form's meta keys button (ConfigClickListener action 3), run in the fragment's lifecycle scope:
 * shows the meta keys dialog (showMetaKeysDialog) for the form, in the coroutine it is launched in.
 */
public final class ConfigActionContinuation implements Function2<Object, Object, Object> {
    public final ConfigInputEventFragment fragment;

    public ConfigActionContinuation(ConfigInputEventFragment fragment, Continuation continuation) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ShowMetaKeysDialogCoroutineKt.showMetaKeysDialog(this.fragment, (Continuation) continuation);
    }
}
