/*
 * Gives ConstraintsFragment a no-argument callback whose type picks the action. Type 0 dispatches
 * a back press through the activity; any other value moves focus to the button in the fragment's
 * binding. Both return Unit.
 */
package app.actions;

import android.widget.Button;

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;

public final class ConstraintsCallback implements kotlin.jvm.functions.Function0 {
    public final int type;

    public final ConstraintsFragment fragment;

    public ConstraintsCallback(ConstraintsFragment constraintsFragment, int type) {
        this.type = type;
        this.fragment = constraintsFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Going through the OnBackPressedDispatcher lets registered back callbacks run
                // before the default back behaviour.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return kotlin.Unit.INSTANCE;
            default:
                app.tasks2.ScreenBinding screenBinding = this.fragment.binding;
                t4.k_2.c(screenBinding);
                ((Button) screenBinding.button).requestFocus();
                return kotlin.Unit.INSTANCE;
        }
    }
}
