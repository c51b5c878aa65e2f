/*
 * Handles the Save button of the orientation dialog. It turns the shared selected index into an
 * OrientationLock, stores that lock's value under screen_orientation, sets up a notification
 * channel, and starts OrientationService with the same value as the orientation extra. It holds
 * the same ObjectRef and IntRef boxes that GeneralPreferenceListener's dialog updates, so it reads
 * the latest choice.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.orientation.OrientationLock;
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment;
import dev.talbera.meldalin.services.OrientationService;
import dev.talbera.meldalin.util.QuickActionUtils;

import java.util.List;

public final class OrientationChoiceListener implements DialogInterface.OnClickListener {
    public final GeneralSettingsFragment fragment;
    public final IntRef selectedIndex;
    public final ObjectRef selectedOrientation;
    public final SharedPreferences preferences;
    public final List orientations;

    public OrientationChoiceListener(ObjectRef selectedOrientation, List orientations, IntRef selectedIndex, SharedPreferences preferences, GeneralSettingsFragment fragment) {
        this.selectedOrientation = selectedOrientation;
        this.orientations = orientations;
        this.selectedIndex = selectedIndex;
        this.preferences = preferences;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // selectedIndex must be a valid position in orientations at this point, because List.get
        // throws for an index such as -1.
        this.selectedOrientation.element = this.orientations.get(this.selectedIndex.element);
        this.preferences.edit().putInt("screen_orientation", ((OrientationLock) this.selectedOrientation.element).value).apply();
        // The channel is set up on every save, before the service is started.
        QuickActionUtils.INSTANCE.createNotificationChannel(this.fragment.requireContext(), "meldaLin Orientation Manager");
        final Intent service = new Intent(this.fragment.requireContext(), OrientationService.class)
                .putExtra("orientation", ((OrientationLock) this.selectedOrientation.element).value);
        this.fragment.requireContext().startService(service);
    }
}
