/*
 * A zero-argument callback for the ADB settings fragment, with the branch fixed by caseIndex at
 * construction. Index 0 returns the result of DeviceController's status check for the fragment's
 * context. Every other index triggers back navigation on the host activity. It then replays any
 * pop animations stored in the activity's launch intent and returns Unit.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.util.DeviceController;

public final class AdbBackNavigationAction implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;

    public final ADBFragment fragment;

    public AdbBackNavigationAction(ADBFragment fragment, int i) {
        this.caseIndex = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The check's result is returned as-is, so callers of this branch receive that
                // value rather than Unit.
                return DeviceController.Companion.getInstance().checkStatus(this.fragment.requireContext());
            default:
                Fragment fragment = this.fragment;
                fragment.requireActivity().onBackPressed();
                Activity activity = fragment.requireActivity();
                // Apply the pop animations requested by the activity's intent
                Intent intent = activity.getIntent();
                if (intent != null) {
                    int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                            -1);
                    int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                            -1);
                    // -1 is the getIntExtra default and means the extra is absent. If either extra
                    // is present the transition is overridden and a missing side becomes 0,
                    // meaning no animation. For example, an enter value of 7 with no exit extra
                    // gives overridePendingTransition(7, 0).
                    if (popEnterAnim != -1 || popExitAnim != -1) {
                        activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                popExitAnim == -1 ? 0 : popExitAnim);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
