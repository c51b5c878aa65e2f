/*
 * A no-argument callback for MenuFragment; kind picks the action. Kind 0 goes back through the
 * activity and applies any pop animations from the navigation extras in the activity's intent. Any
 * other kind moves focus to the button in the fragment's binding.
 */
package app.actions6;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import dev.talbera.meldalin.fragments.menu.MenuFragment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import bindings.ButtonBinding;

import util.arrays.Checks;

public final class MenuBackAction implements Function0 {
    public final int kind;
    public final MenuFragment fragment;

    public MenuBackAction(MenuFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MenuFragment f = this.fragment;
                // The back press comes first, so the transition override below applies to the
                // transition it starts.
                f.requireActivity().onBackPressed();
                Activity activity = f.requireActivity();
                Checks.checkParameterNotNull(activity, "activity");
                // Apply the pop animations passed to the activity, if any
                Intent intent = activity.getIntent();
                if (intent != null) {
                    // -1 is the default that marks a missing extra.
                    int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                            -1);
                    int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                            -1);
                    // Example: with only a pop enter animation A set, this calls
                    // overridePendingTransition(A, 0); 0 means no animation for the missing side.
                    if (popEnterAnim != -1 || popExitAnim != -1) {
                        activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                popExitAnim == -1 ? 0 : popExitAnim);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ButtonBinding b = this.fragment.binding;
                // A null binding fails here, before the button is read.
                Checks.checkNotNull(b);

                ((Button) b.button).requestFocus();

                return Unit.INSTANCE;
            }
        }
    }
}
