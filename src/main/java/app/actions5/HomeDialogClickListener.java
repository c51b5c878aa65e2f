/*
 * Handles dialog button clicks for the home fragment, with type, fixed at construction, choosing
 * the action: confirm, show a message, open a further dialog, or open one of two videos. The
 * further dialog's positive button is wired to a new listener of type 0, so pressing it cancels
 * that dialog and calls onDialogConfirmed.
 */
package app.actions5;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.talbera.meldalin.App;
import dev.talbera.meldalin.fragments.HomeFragment;
import dev.talbera.meldalin.util.TvActionUtils;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final HomeFragment fragment;

    public HomeDialogClickListener(HomeFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                dialogInterface.cancel();
                this.fragment.onDialogConfirmed();
                return;
            case 1:
                dialogInterface.cancel();
                TvActionUtils.showMessage(this.fragment.requireContext(), 2132082716);
                return;
            case 2: {
                HomeFragment fragment = this.fragment;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), 2132148224);
                // The positive button gets a type-0 listener bound to the same fragment; the
                // button index passed to onClick is ignored in every case.
                builder.setTitle(2132082722).setMessage(2132082721).setPositiveButton(2132084102, new HomeDialogClickListener(fragment, 0));
                builder.create().show();
                return;
            }
            case 3:
                this.fragment.openVideo("Mg4CFO_nKbA");
                return;
            default:
                // Analytics is optional; failures are ignored.
                try {
                    FirebaseAnalytics firebaseAnalytics = App.analytics;
                    // When App.analytics is null no event is logged, but the video below still
                    // opens.
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("openAtvToolsVideo", new Bundle());
                    }
                } catch (Exception e) {
                }
                this.fragment.openVideo("f9QsRsJMY8A");
                return;
        }
    }
}
