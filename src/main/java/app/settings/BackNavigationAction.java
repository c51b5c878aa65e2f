/*
 * A zero-argument callback shared by several settings screens, where caseIndex chooses both the
 * branch and the type that target is cast to. Six branches treat target as a settings fragment.
 * Each one dispatches back navigation on that fragment's activity, then replays any pop enter and
 * exit animations found in the activity's intent. Case 4 treats target as a RecyclerView instead:
 * it scrolls the list to the top and posts a FocusRunnable. Every branch returns Unit.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;
import dev.talbera.meldalin.fragments.preferences.RecentAppsFragment;
import dev.talbera.meldalin.fragments.preferences.RecentAppsKillingIgnoreFragment;
import dev.talbera.meldalin.fragments.preferences.RecentAppsShowingIgnoreFragment;
import dev.talbera.meldalin.fragments.preferences.TimerFragment;
import dev.talbera.meldalin.fragments.preferences.ToastsFragment;

public final class BackNavigationAction implements kotlin.jvm.functions.Function0 {
    /**
     * The index maps to target types as follows: 0 OverlayStyleSettingsFragment, 1
     * RecentAppsFragment, 2 RecentAppsKillingIgnoreFragment, 3 RecentAppsShowingIgnoreFragment, 4
     * RecyclerView, 5 TimerFragment, and any other value ToastsFragment.
     */
    public final int caseIndex;
    /**
     * target is typed as Object so one class can serve both fragments and a list. Its runtime type
     * must match caseIndex, or the cast in the chosen branch throws ClassCastException.
     */
    public final Object target;

    public BackNavigationAction(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    Fragment fragment = (OverlayStyleSettingsFragment) this.target;
                    // Back is dispatched first and the activity is fetched again afterwards. The
                    // animation override therefore applies to the transition that the back press
                    // starts.
                    fragment.requireActivity().onBackPressed();
                    Activity activity = fragment.requireActivity();
                    // Apply the pop animations requested by the activity's intent
                    Intent intent = activity.getIntent();
                    // A null intent skips the animation step entirely, leaving the default
                    // transition in place.
                    if (intent != null) {
                        int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                                -1);
                        int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                                -1);
                        // Each extra defaults to -1 when absent. If at least one is present, the
                        // missing side is replaced by 0, meaning no animation. For example, an
                        // exit extra of 9 with no enter extra gives overridePendingTransition(0,
                        // 9). With both extras absent, nothing is overridden.
                        if (popEnterAnim != -1 || popExitAnim != -1) {
                            activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                    popExitAnim == -1 ? 0 : popExitAnim);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    // Same back-then-animation sequence as case 0, applied to a
                    // RecentAppsFragment.
                    Fragment fragment2 = (RecentAppsFragment) this.target;
                    fragment2.requireActivity().onBackPressed();
                    Activity activity = fragment2.requireActivity();
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                                -1);
                        int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                                -1);
                        if (popEnterAnim != -1 || popExitAnim != -1) {
                            activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                    popExitAnim == -1 ? 0 : popExitAnim);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    // Same sequence again, with target cast to RecentAppsKillingIgnoreFragment.
                    Fragment fragment3 = (RecentAppsKillingIgnoreFragment) this.target;
                    fragment3.requireActivity().onBackPressed();
                    Activity activity = fragment3.requireActivity();
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                                -1);
                        int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                                -1);
                        if (popEnterAnim != -1 || popExitAnim != -1) {
                            activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                    popExitAnim == -1 ? 0 : popExitAnim);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    // Same sequence again, with target cast to RecentAppsShowingIgnoreFragment.
                    Fragment fragment4 = (RecentAppsShowingIgnoreFragment) this.target;
                    fragment4.requireActivity().onBackPressed();
                    Activity activity = fragment4.requireActivity();
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                                -1);
                        int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                                -1);
                        if (popEnterAnim != -1 || popExitAnim != -1) {
                            activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                    popExitAnim == -1 ? 0 : popExitAnim);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    RecyclerView recyclerView = (RecyclerView) this.target;
                    // The list jumps to its first item without a smooth scroll.
                    recyclerView.scrollToPosition(0);
                    // post defers the FocusRunnable to a later turn of the view's message queue
                    // rather than running it inside this call. The scroll request is made first.
                    recyclerView.post(new FocusRunnable(4, recyclerView));
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    // Same back-then-animation sequence, with target cast to TimerFragment.
                    Fragment fragment5 = (TimerFragment) this.target;
                    fragment5.requireActivity().onBackPressed();
                    Activity activity = fragment5.requireActivity();
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                                -1);
                        int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                                -1);
                        if (popEnterAnim != -1 || popExitAnim != -1) {
                            activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                    popExitAnim == -1 ? 0 : popExitAnim);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Any index not matched above lands here, so target must be a ToastsFragment.
                    Fragment fragment6 = (ToastsFragment) this.target;
                    fragment6.requireActivity().onBackPressed();
                    Activity activity = fragment6.requireActivity();
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim",
                                -1);
                        int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim",
                                -1);
                        if (popEnterAnim != -1 || popExitAnim != -1) {
                            activity.overridePendingTransition(popEnterAnim == -1 ? 0 : popEnterAnim,
                                    popExitAnim == -1 ? 0 : popExitAnim);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
