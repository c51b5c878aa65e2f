/*
 * Shows a slider's value, rounded to the precision of its step size, in a label and passes the
 * same rounded value to the callback.
 */
package app.ui.settings;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import org.json.JSONObject;

import app.text.StringUtils;
import app.util.AppUtils;
import kotlin.jvm.functions.Function2;

public final class SliderLabelListener implements Slider.OnChangeListener {
    public final float stepSize;
    public final TextView label;
    public final Function2 callback;
    public final JSONObject json;
    @Override
    public final void onValueChange(Slider obj, float f, boolean z) {
        c(f, z);
    }
    public final void c(float value, boolean fromUser) {
        float step = this.stepSize;
        String stepText = Float.toString(step);
        // Round the value to as many decimals as the step size has.
        int dotIndex = StringUtils.indexOf(stepText, '.', 0, 6);
        // The decimal count is the number of characters after the dot in Float.toString. Example:
        // step 0.25 gives "0.25", dot at 1, 2 decimals and scale 100, so 0.7500001 becomes 75 /
        // 100 = 0.75. Without a dot the scale is 1.
        float scale = ((float) Math.pow(10.0, dotIndex >= 0 ? (stepText.length() - dotIndex) - 1 : 0));
        float rounded = AppUtils.roundFloatToInt(value * scale) / scale;
        String text = SettingsSectionBuilder.formatValue(rounded, step);
        this.label.setText(text);
        Float boxed = rounded;
        // Programmatic changes are passed on as well, since fromUser is not checked.
        this.callback.invoke(this.json, boxed);
    }

    public SliderLabelListener(float f, TextView textView, Function2 androidWebkitGetFaviconUrl, JSONObject jSONObjectDetailedInfo3) {
        this.stepSize = f;
        this.label = textView;
        this.callback = androidWebkitGetFaviconUrl;
        this.json = jSONObjectDetailedInfo3;
    }
}
