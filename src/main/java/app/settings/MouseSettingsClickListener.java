/*
 * A preference click handler for mouse settings, with caseIndex choosing which value to edit.
 * Indices 0 to 2 build a slider dialog in place. Each inflates SliderPanelBinding, sets the
 * brightness slider's range, step and stored value, and hides the volume slider. Each then
 * attaches save, reset and on-show listeners that share that binding. Indices 3 and 4 and any
 * other value clear a preference and hand off to the fragment's showSliderDialog. Every branch
 * returns true, marking the click as handled.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.google.android.material.slider.Slider;

import app.binding.SliderPanelBinding;
import dev.talbera.meldalin.fragments.preferences.MouseFragment;

public final class MouseSettingsClickListener implements androidx.preference.Preference.OnPreferenceClickListener {
    public final int caseIndex;
    public final MouseFragment fragment;

    public MouseSettingsClickListener(MouseFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        MouseFragment mouseFragment = this.fragment;
        switch (this.caseIndex) {
            case 0:
                // Fetched before the dialog is built, so the save listener writes to the same
                // SharedPreferences that supplied the slider's starting value.
                SharedPreferences pref = mouseFragment.settingsStore.getPreferences();
                AlertDialog.Builder builder = new AlertDialog.Builder(mouseFragment.requireContext(), 2132148224);
                SliderPanelBinding binding = SliderPanelBinding.inflate(mouseFragment.getLayoutInflater());
                String string = mouseFragment.getString(2132083161);
                binding.valueText.setText(string);
                Slider slider = binding.brightnessSlider;
                // Integer scroll size from 1 to 150 in steps of 1, starting at the stored
                // mouse_scroll_size or 75. A stored value outside that range is not clamped here,
                // and the Material Slider rejects values outside its range or off its step.
                slider.setValueFrom(1.0f);
                slider.setValueTo(150.0f);
                slider.setStepSize(1.0f);
                slider.setValue(mouseFragment.settingsStore.getPreferences().getInt("mouse_scroll_size", 75));
                // 8 is View.GONE: this dialog shows neither the status line nor the second slider.
                binding.statusText.setVisibility(8);
                binding.volumeSlider.setVisibility(8);
                builder.setView(binding.rootView);
                builder.setPositiveButton(2132084318, new SliderSaveClickListener(builder, binding, pref, 4));
                builder.setNeutralButton(2132083190, new SliderResetClickListener(binding, 6));
                AlertDialog create = builder.create();
                // The on-show listener is attached before show(), so it runs once the dialog and
                // its buttons exist.
                create.setOnShowListener(new SliderButtonShowListener(create, binding, 6));
                create.show();
                return true;
            case 1:
                SharedPreferences pref2 = mouseFragment.settingsStore.getPreferences();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mouseFragment.requireContext(), 2132148224);
                SliderPanelBinding binding2 = SliderPanelBinding.inflate(mouseFragment.getLayoutInflater());
                String string2 = mouseFragment.getString(2132083162);
                binding2.valueText.setText(string2);
                Slider slider2 = binding2.brightnessSlider;
                slider2.setValueFrom(1.0f);
                // Cursor speed uses a wider integer range, 1 to 500, with a default of 25 when
                // cursor_speed is unset.
                slider2.setValueTo(500.0f);
                slider2.setStepSize(1.0f);
                slider2.setValue(mouseFragment.settingsStore.getPreferences().getInt("cursor_speed", 25));
                // 0 is View.VISIBLE: cases 1 and 2 show an explanatory status line that case 0
                // hides.
                binding2.statusText.setVisibility(0);
                binding2.statusText.setText(mouseFragment.getString(2132083163));
                binding2.volumeSlider.setVisibility(8);
                builder2.setView(binding2.rootView);
                builder2.setPositiveButton(2132084318, new SliderSaveClickListener(builder2, binding2, pref2, 3));
                builder2.setNeutralButton(2132083190, new SliderResetClickListener(binding2, 5));
                AlertDialog create2 = builder2.create();
                create2.setOnShowListener(new SliderButtonShowListener(create2, binding2, 5));
                create2.show();
                return true;
            case 2:
                SharedPreferences pref3 = mouseFragment.settingsStore.getPreferences();
                AlertDialog.Builder builder3 = new AlertDialog.Builder(mouseFragment.requireContext(), 2132148224);
                SliderPanelBinding binding3 = SliderPanelBinding.inflate(mouseFragment.getLayoutInflater());
                String string3 = mouseFragment.getString(2132083152);
                binding3.valueText.setText(string3);
                Slider slider3 = binding3.brightnessSlider;
                slider3.setValueFrom(0.0f);
                slider3.setValueTo(5.0f);
                // Acceleration is a float from 0 to 5 in steps of 0.1, read with getFloat and
                // defaulting to 1.0. This is why its save listener is built from the preferences
                // and binding only, without the integer index used for the int keys.
                slider3.setStepSize(0.1f);
                slider3.setValue(mouseFragment.settingsStore.getPreferences().getFloat("cursor_acceleration", 1.0f));
                binding3.statusText.setVisibility(0);
                binding3.statusText.setText(mouseFragment.getString(2132083153));
                binding3.volumeSlider.setVisibility(8);
                builder3.setView(binding3.rootView);
                builder3.setPositiveButton(2132084318, new SliderSaveClickListener(pref3, binding3));
                builder3.setNeutralButton(2132083190, new SliderResetClickListener(binding3, 7));
                AlertDialog create3 = builder3.create();
                create3.setOnShowListener(new SliderButtonShowListener(create3, binding3, 7));
                create3.show();
                return true;
            case 3:
                // Cases 3 onward clear the key before opening the dialog. In each branch the first
                // number falls within the range of the next two: 1 in 1 to 10, 60 in 50 to 200,
                // and 60 in 2 to 80.
                mouseFragment.clearPreference("mouse_steps_scroll");
                mouseFragment.showSliderDialog("mouse_steps_scroll", 1.0f, 1.0f, 10.0f, 0.5f, mouseFragment.getString(2132084335));
                return true;
            case 4:
                mouseFragment.clearPreference("screen_duration_swipe");
                mouseFragment.showSliderDialog("screen_duration_swipe", 60.0f, 50.0f, 200.0f, 1.0f, mouseFragment.getString(2132084479));
                return true;
            default:
                mouseFragment.clearPreference("screen_edges_size");
                mouseFragment.showSliderDialog("screen_edges_size", 60.0f, 2.0f, 80.0f, 1.0f, mouseFragment.getString(2132084326));
                return true;
        }
    }
}
