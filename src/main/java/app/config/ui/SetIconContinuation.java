/*
 * A coroutine step that applies an IntentEntity to the fragment's view model as the selected icon.
 * A non-null entity becomes intentInfo and is selected; for null, resetIntentInfo runs and
 * whatever intentInfo then holds is selected. h builds a fresh instance through m and runs o on
 * it.
 */
package app.config.ui;

import app.entity.IntentEntity;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

public final class SetIconContinuation extends k4.i_2 implements s4.p_2 {
    public final IntentEntity icon;
    public final ConfigIntentFragment fragment;

    public SetIconContinuation(ConfigIntentFragment fragment, IntentEntity icon, i4.c_2 continuation) {
        super(2, continuation);
        this.icon = icon;
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((SetIconContinuation) this.m((i4.c_2) continuation, (D4.w_2) scope))
                .o(e4.n_2.a);
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        return new SetIconContinuation(this.fragment, this.icon, continuation);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        if (icon != null) {
            fragment.getViewModel().intentInfo = icon;
            fragment.getViewModel().setSelectedIcon(icon);
        } else {
            // The reset must come before intentInfo is read on the next line, or the old value
            // would be selected again.
            fragment.getViewModel().resetIntentInfo();
            fragment.getViewModel().setSelectedIcon(fragment.getViewModel().intentInfo);
        }

        return e4.n_2.a;
    }
}
