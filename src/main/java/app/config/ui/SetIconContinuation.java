package app.config.ui;

import app.entity.IntentEntity;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

/**
 * Applies a chosen icon entity to the view model, or falls back to the reset default when the
 * entity is null.
 */
public final class SetIconContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final IntentEntity icon;
    public final ConfigIntentFragment fragment;

    public SetIconContinuation(ConfigIntentFragment fragment, IntentEntity icon, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.icon = icon;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetIconContinuation) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each run gets a new instance that carries over the same fragment and icon.
        return new SetIconContinuation(this.fragment, this.icon, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        if (icon != null) {
            fragment.getViewModel().intentInfo = icon;
            fragment.getViewModel().setSelectedIcon(icon);
        } else {
            // The reset has to come first, because the selected icon is read back from intentInfo
            // right after it.
            fragment.getViewModel().resetIntentInfo();
            fragment.getViewModel().setSelectedIcon(fragment.getViewModel().intentInfo);
        }

        return kotlin.Unit.INSTANCE;
    }
}
