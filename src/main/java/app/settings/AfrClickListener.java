/*
 * Dismisses an info overlay shown by an AFRFragment and records that the user has acknowledged it.
 * On click, it removes the fragment's error-state container from the overlay_container frame,
 * provided the root view and that frame both exist. It then sets a boolean in the fragment's
 * preferences. The mode picks the flag: 0 writes info_gtv_afr_additional, and any other value
 * writes info_afr_additional.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.AFRFragment;

public final class AfrClickListener implements View.OnClickListener {

    /**
     * Only 0 has its own branch, so values such as 1, 5 or -1 all write info_afr_additional.
     */
    public final int mode;
    public final AFRFragment fragment;

    public AfrClickListener(AFRFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AFRFragment fragment = this.fragment;
                View view2 = fragment.rootView;
                if (view2 != null) {
                    ViewGroup view3 = (FrameLayout) view2.findViewById(R.id.overlay_container);
                    if (view3 != null) {
                        // With no error state, removeView is passed null, and the preference flag
                        // below is still written.
                        view3.removeView(fragment.errorState != null ? (ConstraintLayout) fragment.errorState.container : null);
                    }
                }
                SharedPreferences.Editor edit = fragment.getPrefs().edit();
                edit.putBoolean("info_gtv_afr_additional", true);
                // apply() commits in the background, so the click returns without waiting for the
                // write to reach disk.
                edit.apply();
                return;
            default:
                AFRFragment fragment2 = this.fragment;
                View view4 = fragment2.rootView;
                if (view4 != null) {
                    ViewGroup view5 = (FrameLayout) view4.findViewById(R.id.overlay_container);
                    if (view5 != null) {
                        view5.removeView(fragment2.errorState != null ? (ConstraintLayout) fragment2.errorState.container : null);
                    }
                }
                SharedPreferences.Editor edit2 = fragment2.getPrefs().edit();
                edit2.putBoolean("info_afr_additional", true);
                edit2.apply();
                return;
        }
    }
}
