package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.common.DelayHolder;
import app.common.RequestBuilder;
import app.orientation.OrientationLock;
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment;
import dev.talbera.meldalin.services.OrientationService;
import dev.talbera.meldalin.util.QuickActionUtils;

import java.util.List;

/**
 * Saves the picked orientation and starts the orientation service with it when the dialog's save
 * button is pressed.
 */
public final class OrientationChoiceListener implements DialogInterface.OnClickListener {
    public final GeneralSettingsFragment fragment;
    public final DelayHolder selectedIndex;
    public final RequestBuilder selectedOrientation;
    public final SharedPreferences preferences;
    public final List orientations;

    public OrientationChoiceListener(RequestBuilder selectedOrientation, List orientations, DelayHolder selectedIndex, SharedPreferences preferences, GeneralSettingsFragment fragment) {
        this.selectedOrientation = selectedOrientation;
        this.orientations = orientations;
        this.selectedIndex = selectedIndex;
        this.preferences = preferences;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // If no row was ever selected the index stays -1 and get throws IndexOutOfBoundsException.
        this.selectedOrientation.value = this.orientations.get(this.selectedIndex.value);
        this.preferences.edit().putInt("screen_orientation", ((OrientationLock) this.selectedOrientation.value).value).apply();
        // The notification channel is created before the service starts, so the service can post
        // to it.
        QuickActionUtils.createNotificationChannel2(this.fragment.requireContext(), "meldaLin Orientation Manager");
        final Intent service = new Intent(this.fragment.requireContext(), OrientationService.class)
                .putExtra("orientation", ((OrientationLock) this.selectedOrientation.value).value);
        this.fragment.requireContext().startService(service);
    }
}
