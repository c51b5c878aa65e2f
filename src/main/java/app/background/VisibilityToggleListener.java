/*
 * Shows or hides nine views together as a CompoundButton changes state: six labels, one SeekBar
 * and two Sliders.
 */
package app.background;

import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.services.GamepadService;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final SeekBar seekBar;
    public final Slider slider1;
    public final Slider slider2;

    public VisibilityToggleListener(TextView label1, TextView label2, TextView label3, TextView label4, TextView label5, TextView label6, SeekBar seekBar, Slider slider1, Slider slider2) {
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.seekBar = seekBar;
        this.slider1 = slider1;
        this.slider2 = slider2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        GamepadService instance = GamepadService.instance;
        // Checked gives 0 (View.VISIBLE) and unchecked gives 8 (View.GONE); GONE also frees the
        // views' layout space, so the surrounding layout shifts when the group is hidden.
        int i = z ? 0 : 8;
        // All nine views get the same value, so after each change they share one visibility.
        this.label1.setVisibility(i);
        this.label2.setVisibility(i);
        this.label3.setVisibility(i);
        this.label4.setVisibility(i);
        this.label5.setVisibility(i);
        this.label6.setVisibility(i);
        this.seekBar.setVisibility(i);
        this.slider1.setVisibility(i);
        this.slider2.setVisibility(i);
    }
}
