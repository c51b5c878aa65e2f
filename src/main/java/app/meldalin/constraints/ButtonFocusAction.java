/*
 * A no-argument callback bound to a MacrosConstraintsFragment whose action is picked by type: 0
 * moves focus to the binding's button, and any other value sends a back press through the
 * activity's OnBackPressedDispatcher. Both branches return Unit.
 */
package app.meldalin.constraints;

import kotlin.jvm.functions.Function0;
import android.widget.Button;

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.tasks2.ScreenBinding;

public final class ButtonFocusAction implements Function0 {
    public final int type;
    public final MacrosConstraintsFragment fragment;

    public ButtonFocusAction(MacrosConstraintsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    ScreenBinding binding = this.fragment.binding;
                    // checkNotNull throws when the fragment's binding is null, so type 0 must only
                    // run while the binding is set.
                    Intrinsics.checkNotNull(binding);
                    ((Button) binding.button).requestFocus();
                    return Unit.INSTANCE;
                }
            default:
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
        }
    }
}
