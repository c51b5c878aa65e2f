/*
 * Acts as both the click handler and the change handler for general-settings preferences, with
 * kind choosing which dialog a click opens. Kind 1 edits the double-click and long-click
 * latencies, kind 2 picks a screen orientation, kind 3 edits the delay stored as
 * volume_buttons_fix_duration, and every other kind, including the 0 set by the Context
 * constructor, edits screenshot_delay_duration. Each slider dialog reads its current value from
 * the fragment's SharedPreferences, and the save, reset and show listeners it attaches write or
 * restore that value. A change to a Boolean preference is instead sent as a broadcast to the app's
 * own package.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.Preference;

import com.google.android.material.slider.Slider;

import app.actions.SliderResetListener;
import app.binding.SliderPanelBinding;
import app.collections.CollectionUtils;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.dialogs.DialogClickListener;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;
import app.orientation.OrientationLock;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class GeneralPreferenceListener implements OnPreferenceClickListener, OnPreferenceChangeListener {
    /**
     * Selects the dialog that onPreferenceClick builds; any value other than 1, 2 or 3 falls
     * through to the screenshot-delay dialog.
     */
    public final int kind;
    public final GeneralSettingsFragment fragment;

    /**
     * The Context argument is not stored, and this form always gets kind 0, so its clicks open the
     * screenshot-delay dialog.
     */
    public GeneralPreferenceListener(GeneralSettingsFragment generalSettingsFragment, Context context) {
        this.kind = 0;
        this.fragment = generalSettingsFragment;
    }

    public GeneralPreferenceListener(GeneralSettingsFragment generalSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = generalSettingsFragment;
    }

    /**
     * Builds and shows a dialog for the selected kind and returns true in every branch, which
     * marks the click as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final GeneralSettingsFragment generalSettingsFragment = this.fragment;
        switch (this.kind) {
            case 1:
                final SharedPreferences sharedPreferences = generalSettingsFragment.preferenceManager.getSharedPreferences();

                final AlertDialog.Builder builder = new AlertDialog.Builder(generalSettingsFragment.requireContext(), 2132148224);

                View inflate = View.inflate(builder.getContext(), R.layout.dialog_clickspeed, null);
                final Slider slider = inflate.findViewById(R.id.slider_dbclickspeed);
                final Slider slider_clickspeed = inflate.findViewById(R.id.slider_clickspeed);

                // These defaults apply only when the key was never saved: 300 for the double-click
                // latency and 400 for the long-click latency.
                slider.setValue(generalSettingsFragment.preferenceManager.getSharedPreferences().getInt("double_click_latency", 300));
                slider_clickspeed.setValue(generalSettingsFragment.preferenceManager.getSharedPreferences().getInt("long_click_latency", 400));

                builder.setView(inflate);

                final int resetMode = 18;
                // The save listener gets both sliders and the preferences, so one positive-button
                // press can write both latencies together.
                builder.setPositiveButton(R.string.save, new DialogClickListener(builder, slider, slider_clickspeed, sharedPreferences));
                builder.setNeutralButton(R.string.reset, new SliderResetListener(resetMode, slider, slider_clickspeed));

                final AlertDialog dialog = builder.create();
                final int showMode = 1;
                // The show listener is registered before show() so that it runs once the dialog
                // window is up; it receives the dialog and both sliders.
                dialog.setOnShowListener(new RemapDialogShowListener(dialog, slider, slider_clickspeed, showMode));

                dialog.show();
                return true;
            case 3:
                final SharedPreferences sharedPreferences2 = generalSettingsFragment.preferenceManager.getSharedPreferences();

                final AlertDialog.Builder builder1 = new AlertDialog.Builder(generalSettingsFragment.requireContext(), 2132148224);
                final SliderPanelBinding sliders2 = SliderPanelBinding.inflate(generalSettingsFragment.getLayoutInflater());
                final String string = generalSettingsFragment.getString(R.string.shell_commands_delay);

                sliders2.valueText.setText(string);

                // The slider spans 1 to 30 in steps of 1, and the stored default of 10 lies on
                // that grid.
                sliders2.brightnessSlider.setValueFrom(1);
                sliders2.brightnessSlider.setValueTo(30);
                sliders2.brightnessSlider.setStepSize(1);

                sliders2.brightnessSlider.setValue(generalSettingsFragment.preferenceManager.getSharedPreferences().getInt("volume_buttons_fix_duration", 10));

                // Only the primary slider and its label are used here, so the status text and the
                // second slider are hidden.
                sliders2.statusText.setVisibility(View.GONE);
                sliders2.volumeSlider.setVisibility(View.GONE);

                builder1.setView(sliders2.root);
                final int saveMode = 2;
                // Save mode 2 makes SliderSaveClickListener write the slider value back to
                // volume_buttons_fix_duration, the same key read above.
                builder1.setPositiveButton(R.string.save, new SliderSaveClickListener(builder1, sliders2, sharedPreferences2, saveMode));
                // The reset listener and the show listener below both get kind 4; the show
                // listener maps it to SliderPresetClickListener kind 3, which also sets 10, the
                // default read above.
                builder1.setNeutralButton(R.string.reset, new SliderResetClickListener(sliders2, 4));

                final AlertDialog dialog1 = builder1.create();
                // The show listener sets a View click listener on the neutral button, which takes
                // the place of the builder's handler, so a reset leaves the dialog open.
                dialog1.setOnShowListener(new SliderButtonShowListener(dialog1, sliders2, 4));

                dialog1.show();
                return true;
            case 2:
                final SharedPreferences sharedPreferences3 = generalSettingsFragment.preferenceManager.getSharedPreferences();

                // The selection is held in mutable ObjectRef and IntRef boxes so the item listener
                // and OrientationChoiceListener can share and update it after this method returns.
                ObjectRef selectedOrientation = new ObjectRef();

                // Integer.MIN_VALUE is only the fallback for when no orientation was ever stored;
                // fromValue maps the stored int to an OrientationLock.
                selectedOrientation.element = OrientationLock.fromValue(sharedPreferences3.getInt("screen_orientation", Integer.MIN_VALUE));
                final List<OrientationLock> orientations = OrientationLock.ALL;
                final IntRef selectedIndex = new IntRef();
                // indexOf returns -1 when the stored orientation is not in ALL, and
                // setSingleChoiceItems then shows no item as checked.
                selectedIndex.element = orientations.indexOf(selectedOrientation.element);

                final AlertDialog.Builder builder2 = new AlertDialog.Builder(generalSettingsFragment.requireContext(), 2132148224);

                final List<OrientationLock> orientationlist = orientations;

                // Labels are built in the order of ALL, so a position in the dialog list is also
                // an index into orientations.
                final ArrayList<String> label =
                        new ArrayList<String>(CollectionUtils.sizeOrDefault(orientationlist, 10));
                for (final OrientationLock item : orientationlist) {
                    label.add(generalSettingsFragment.requireContext().getString(item.labelRes));
                }
                // The same selectedIndex box goes to the item listener and to
                // OrientationChoiceListener, which reads it when Save is pressed.
                builder2.setSingleChoiceItems(label.toArray(new String[0]), selectedIndex.element, new app.meldalin.constraints.DialogClickListener(selectedIndex, 1))
                        .setTitle(R.string.screen_orientations)
                        .setPositiveButton(R.string.save, new OrientationChoiceListener(selectedOrientation, orientations, selectedIndex, sharedPreferences3, generalSettingsFragment))
                        .show();

                return true;
            default:
                final SharedPreferences sharedPreferences4 = generalSettingsFragment.preferenceManager.getSharedPreferences();

                final AlertDialog.Builder builder4 = new AlertDialog.Builder(generalSettingsFragment.requireContext(), 2132148224);
                final SliderPanelBinding sliders4 = SliderPanelBinding.inflate(generalSettingsFragment.getLayoutInflater());
                final String string4 = generalSettingsFragment.getString(R.string.screenshot_delay_duration);

                sliders4.valueText.setText(string4);

                // The range is 50 to 300 in steps of 10, and the default of 100 lies on that grid.
                sliders4.brightnessSlider.setValueFrom(50);
                sliders4.brightnessSlider.setValueTo(300);
                sliders4.brightnessSlider.setStepSize(10);

                sliders4.brightnessSlider.setValue(generalSettingsFragment.preferenceManager.getSharedPreferences().getInt("screenshot_delay_duration", 100));

                sliders4.statusText.setVisibility(View.GONE);
                sliders4.volumeSlider.setVisibility(View.GONE);

                builder4.setView(sliders4.root);
                final int saveMode2 = 1;
                // Save mode 1 writes screenshot_delay_duration; reset kind 3 and show kind 3
                // (mapped to preset 4) both restore 100, the default read above.
                builder4.setPositiveButton(R.string.save, new SliderSaveClickListener(builder4, sliders4, sharedPreferences4, saveMode2));
                builder4.setNeutralButton(R.string.reset, new SliderResetClickListener(sliders4, 3));

                final AlertDialog dialog4 = builder4.create();
                dialog4.setOnShowListener(new SliderButtonShowListener(dialog4, sliders4, 3));

                dialog4.show();

                return true;
        }
    }

    /**
     * Only Boolean values trigger a broadcast; any other value is accepted with no side effect,
     * and true is always returned so the preference keeps its new value.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        GeneralSettingsFragment generalSettingsFragment = this.fragment;
        if (serializable instanceof Boolean) {
            final Intent intent = new Intent();
            intent.setPackage("dev.talbera.meldalin");
            intent.setAction("dev.example.meldalin.IGNORE_STATUS");

            // The extra is the inverse of the switch, so turning the preference on sends
            // ignore=false.
            intent.putExtra("ignore", !((Boolean) serializable).booleanValue());

            generalSettingsFragment.requireContext().sendBroadcast(intent);
        }
        return true;
    }
}
