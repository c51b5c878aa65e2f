/*
 * Rebuilds a color from three RGB sliders whenever one of them is dragged. It paints the color
 * onto a preview drawable and writes it as a #RRGGBB string into the hex field. Two boolean refs
 * shared with other code gate the update: the first must be false for it to run, and the second is
 * held true while the preview and field are being set.
 */
package app.ui.settings;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class ColorSliderListener implements Slider.OnChangeListener {
    public final BooleanRef redGuard;
    public final BooleanRef updateGuard;
    public final Slider redSlider;
    public final Slider greenSlider;
    public final Slider blueSlider;
    public final GradientDrawable preview;
    public final TextInputEditText hexField;
    @Override
    public final void onValueChange(Slider obj, float f, boolean fromUser) {
        c(f, fromUser);
    }
    public final void c(float value, boolean fromUser) {
        // Programmatic slider moves are skipped, since fromUser must be true.
        if (fromUser && !this.redGuard.element) {
            this.updateGuard.element = true;
            Object[] args = new Object[1];
            // The float slider values are truncated by the casts, so 127.9 becomes 127.
            int color = Color.rgb(((int) this.redSlider.getValue()), ((int) this.greenSlider.getValue()), ((int) this.blueSlider.getValue()));
            this.preview.setColor(color);
            // Color.rgb sets alpha to 255, and masking with 0xFFFFFF drops it so %06X yields
            // exactly six digits. Example: 255, 128, 0 gives 0xFFFF8000, masked 0xFF8000, text
            // #FF8000.
            args[0] = Integer.valueOf(color & 16777215);
            String hex = String.format("#%06X", Arrays.copyOf(args, 1));
            this.hexField.setText(hex);
            this.updateGuard.element = false;
        }
    }

    public ColorSliderListener(BooleanRef booleanRef, BooleanRef booleanRef2, Slider slider, Slider slider2, Slider slider3, GradientDrawable gradientDrawable, TextInputEditText textInputEditText) {
        this.redGuard = booleanRef;
        this.updateGuard = booleanRef2;
        this.redSlider = slider;
        this.greenSlider = slider2;
        this.blueSlider = slider3;
        this.preview = gradientDrawable;
        this.hexField = textInputEditText;
    }
}
