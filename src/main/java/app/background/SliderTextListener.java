/*
 * Turns slider moves into a shown number and a stored value, with mode choosing the target. Every
 * mode goes through applyValue, which ignores the fromUser flag. Mode 0 shows one decimal and sets
 * the GamepadService speed factor, mode 1 sets the cursor speed and recomputes the cursor step,
 * and any other mode stores the whole number in an IntRef.
 */
package app.background;

import android.widget.TextView;

import kotlin.jvm.internal.Ref;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.services.GamepadService;

import java.util.Arrays;
import java.util.Locale;

public final class SliderTextListener implements Slider.OnChangeListener {
    public final int mode;
    public final TextView textView;
    public final Object target;

    /**
     * Fixes mode 0, so target is always a GamepadService here.
     */
    public SliderTextListener(TextView textView, GamepadService service) {
        this.mode = 0;
        this.textView = textView;
        this.target = service;
    }

    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider slider, float f, boolean z) {
        switch (this.mode) {
            case 0:
                applyValue(f, z);
                return;
            case 1:
                applyValue(f, z);
                return;
            default:
                applyValue(f, z);
                return;
        }
    }

    public SliderTextListener(Object target, TextView textView, int mode) {
        this.mode = mode;
        this.target = target;
        this.textView = textView;
    }

    public final void applyValue(float value, boolean fromUser) {
        switch (this.mode) {
            case 0: {
                GamepadService service = GamepadService.instance;
                TextView textView = this.textView;
                // Locale.US keeps a dot as the separator whatever the device locale; 1.5 shows as
                // "1.5" and 2.04 as "2.0".
                String formatted = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
                textView.setText(formatted);
                ((GamepadService) this.target).speedFactor = value;
                return;
            }
            case 1: {
                // The cast truncates toward zero, so 10.9 becomes speed 10.
                int speed = (int) value;
                GamepadService service = (GamepadService) this.target;
                service.cursorSpeed = speed;
                String text = String.valueOf(speed);
                textView.setText(text);
                int currentSpeed = service.cursorSpeed;
                // Same formula as the "cursor_speed" preference: a 1920×1080 screen at speed 20
                // gives a step of 96.0.
                service.cursorStep = (float) Math.max(service.screenWidth, service.screenHeight) / currentSpeed;
                return;
            }
            default: {
                int sf = (int) value;
                ((Ref.IntRef) this.target).element = sf;
                String str2 = String.valueOf(sf);
                textView.setText(str2);
                return;
            }
        }
    }
}
