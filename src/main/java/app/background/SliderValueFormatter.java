/*
 * Mirrors a Slider's value into a TextView, with the variant choosing the precision: 0 and 1 print
 * whole numbers, 2 and every other value print two decimals.
 */
package app.background;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.services.GamepadService;

import java.util.Arrays;
import java.util.Locale;

public final class SliderValueFormatter implements Slider.OnChangeListener {
    public final int variant;
    public final TextView label;

    public SliderValueFormatter(TextView textView, int i) {
        this.variant = i;
        this.label = textView;
    }

    @Override
    public final void onValueChange(Slider slider, float f, boolean z) {
        // The slider and the from-user flag play no part in formatting, so changes made by the
        // user and by code update the label alike.
        c(f, z);
    }

    public final void c(float f, boolean z) {
        switch (this.variant) {
            case 0: {
                GamepadService instance = GamepadService.instance;
                // Locale.US keeps the decimal point a dot on every device; %.0f rounds, so 12.6
                // shows as "13".
                String format = String.format(Locale.US, "%.0f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
                this.label.setText(format);
                return;
            }
            case 1: {
                GamepadService instance = GamepadService.instance;
                String format = String.format(Locale.US, "%.0f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
                this.label.setText(format);
                return;
            }
            case 2: {
                GamepadService instance = GamepadService.instance;
                // For example 0.456 shows as "0.46".
                String format = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
                this.label.setText(format);
                return;
            }
            default: {
                GamepadService instance = GamepadService.instance;
                String format = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
                this.label.setText(format);
                return;
            }
        }
    }
}
