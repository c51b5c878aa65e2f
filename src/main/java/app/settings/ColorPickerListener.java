/*
 * Handles three dialog clicks from the overlay style settings, sharing four loosely typed fields
 * whose meaning depends on the variant. Variants 0 and 1 read a time or date pattern from an
 * EditText and check it with SimpleDateFormat. They then store it in SharedPreferences, ask the
 * fragment to refresh and dismiss the AlertDialog. Any other variant builds a color editor from a
 * JSON option: a preview swatch, a hex field and red, green and blue sliders tied together by
 * shared listeners. These are shown in a new dialog whose OK button hands off to
 * OptionClickListener.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;

import app.text.StringUtils;
import app.meldalin.constraints.OptionClickListener;
import app.ui.settings.ColorSliderListener;
import app.ui.settings.PinOrColorTextWatcher;
import app.ui.settings.SettingsSectionBuilder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class ColorPickerListener implements View.OnClickListener {
    /**
     * 0 is the time pattern save, 1 is the date pattern save, and any other value opens the color
     * editor.
     */
    public final int variant;
    /**
     * Holds the EditText for variants 0 and 1, and the Context for the color editor.
     */
    public final Object inputOrContext;
    /**
     * Holds the OverlayStyleSettingsFragment for variants 0 and 1, and the JSONObject option for
     * the color editor.
     */
    public final Object fragmentOrConfig;
    /**
     * Holds the SharedPreferences for the pattern saves; for the color editor it is the View
     * passed on to the OK handler.
     */
    public final Object prefsOrAnchor;
    /**
     * Holds the AlertDialog to dismiss after a pattern save; for the color editor it is the
     * Function2 passed on to the OK handler.
     */
    public final Object dialogOrCallback;

    public ColorPickerListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.inputOrContext = obj;
        this.fragmentOrConfig = obj2;
        this.prefsOrAnchor = obj3;
        this.dialogOrCallback = obj4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                String timePattern = StringUtils.trim(((EditText) this.inputOrContext).getText().toString()).toString();
                // A blank time pattern skips validation and is saved as the trimmed text, so the
                // stored value becomes empty.
                if (!StringUtils.isBlank(timePattern)) {
                    OverlayStyleSettingsFragment overlayStyleSettingsFragment = (OverlayStyleSettingsFragment) this.fragmentOrConfig;
                    overlayStyleSettingsFragment.getClass();
                    try {
                        // Constructing the SimpleDateFormat parses the pattern. A letter it does
                        // not know, such as "Q", throws IllegalArgumentException, and the catch
                        // below shows a long toast.
                        new SimpleDateFormat(timePattern, Locale.getDefault()).format(new Date());
                    } catch (Exception e) {
                        Toast.makeText(overlayStyleSettingsFragment.requireContext(), overlayStyleSettingsFragment.getString(R.string.invalid_time_pattern), 1).show();
                        // Returning here skips both the save and the dismiss, so the dialog stays
                        // open for the user to correct the text.
                        return;
                    }
                }
                SharedPreferences.Editor editorEdit = ((SharedPreferences) this.prefsOrAnchor).edit();
                // The value is saved before refreshTimePattern runs. apply writes to disk
                // asynchronously but updates the in-memory preferences at once, so the fragment
                // can already read the new value.
                editorEdit.putString("time_pattern_key", timePattern);
                editorEdit.apply();
                OverlayStyleSettingsFragment overlayStyleSettingsFragment2 = (OverlayStyleSettingsFragment) this.fragmentOrConfig;
                overlayStyleSettingsFragment2.refreshTimePattern();
                ((AlertDialog) this.dialogOrCallback).dismiss();
                return;
            case 1:
                String datePattern = StringUtils.trim(((EditText) this.inputOrContext).getText().toString()).toString();
                // A blank pattern is stored as is, but the default pattern is what gets validated
                String checkedDatePattern = StringUtils.isBlank(datePattern) ? "dd/MM/yy" : datePattern;
                OverlayStyleSettingsFragment overlayStyleSettingsFragment3 = (OverlayStyleSettingsFragment) this.fragmentOrConfig;
                overlayStyleSettingsFragment3.getClass();
                try {
                    new SimpleDateFormat(checkedDatePattern, Locale.getDefault()).format(new Date());
                } catch (Exception e) {
                    Toast.makeText(overlayStyleSettingsFragment3.requireContext(), overlayStyleSettingsFragment3.getString(R.string.invalid_date_pattern), 1).show();
                    return;
                }
                SharedPreferences.Editor editorEdit2 = ((SharedPreferences) this.prefsOrAnchor).edit();
                editorEdit2.putString("date_pattern_key", datePattern);
                editorEdit2.apply();
                OverlayStyleSettingsFragment overlayStyleSettingsFragment4 = (OverlayStyleSettingsFragment) this.fragmentOrConfig;
                overlayStyleSettingsFragment4.refreshDatePattern();
                ((AlertDialog) this.dialogOrCallback).dismiss();
                return;
            default:
                JSONObject jSONObject = (JSONObject) this.fragmentOrConfig;
                // A missing "default" key falls back to "#000000". A value that Color.parseColor
                // rejects, such as "red-ish", leaves iParseColor at its preset fallback.
                String strOptString = jSONObject.optString("default", "#000000");
                int iParseColor = -16777216;
                try {
                    iParseColor = Color.parseColor(strOptString);
                } catch (Exception e) {
                }
                Context context = (Context) this.inputOrContext;
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(1);
                int iDp = SettingsSectionBuilder.dp(context, 16);
                linearLayout.setPadding(iDp, iDp, iDp, iDp);
                // The preview swatch background is kept as one instance because it is handed to
                // both the slider listener and the text watcher.
                final GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(SettingsSectionBuilder.dp(context, 6));
                gradientDrawable.setStroke(SettingsSectionBuilder.dp(context, 1), 1157627903);
                gradientDrawable.setColor(iParseColor);
                View view2 = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, SettingsSectionBuilder.dp(context, 44));
                layoutParams.bottomMargin = SettingsSectionBuilder.dp(context, 12);
                view2.setLayoutParams(layoutParams);
                view2.setBackground(gradientDrawable);
                linearLayout.addView(view2);
                TextInputLayout textInputLayout = new TextInputLayout(context, null);
                textInputLayout.setHint("Hex (#RRGGBB)");
                textInputLayout.setBoxBackgroundMode(2);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.bottomMargin = SettingsSectionBuilder.dp(context, 8);
                textInputLayout.setLayoutParams(layoutParams2);
                TextInputEditText textInputEditText = new TextInputEditText(context, null);
                // Masking with 0xFFFFFF drops the alpha before hex formatting, so 0x80336699 is
                // shown as "#336699" and the field always starts with six digits.
                textInputEditText.setText(String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(16777215 & iParseColor)}, 1)));
                textInputLayout.addView(textInputEditText);
                linearLayout.addView(textInputLayout);
                // Each slider starts at one channel of the parsed color, in the range 0 to 255.
                // For "#336699" that gives 51, 102 and 153.
                Slider sliderAddSliderRow = SettingsSectionBuilder.addSliderRow(context, linearLayout, "R", Color.red(iParseColor));
                Slider sliderAddSliderRow2 = SettingsSectionBuilder.addSliderRow(context, linearLayout, "G", Color.green(iParseColor));
                Slider sliderAddSliderRow3 = SettingsSectionBuilder.addSliderRow(context, linearLayout, "B", Color.blue(iParseColor));
                // These two flags are given to the slider listener and to the text watcher in
                // opposite order, so each listener's first flag is the other's second. They are
                // state the two listeners share besides the views and the drawable.
                final kotlin.jvm.internal.Ref.BooleanRef booleanRef = new kotlin.jvm.internal.Ref.BooleanRef();
                final kotlin.jvm.internal.Ref.BooleanRef booleanRef2 = new kotlin.jvm.internal.Ref.BooleanRef();
                // One listener instance is registered on all three sliders. It is constructed with
                // every slider, the swatch and the hex field.
                ColorSliderListener colorSliderListener = new ColorSliderListener(booleanRef2, booleanRef, sliderAddSliderRow, sliderAddSliderRow2, sliderAddSliderRow3, gradientDrawable, textInputEditText);
                sliderAddSliderRow.addOnChangeListener(colorSliderListener);
                sliderAddSliderRow2.addOnChangeListener(colorSliderListener);
                sliderAddSliderRow3.addOnChangeListener(colorSliderListener);
                // The watcher is registered after the field's text is set, so the initial hex
                // string does not trigger it.
                textInputEditText.addTextChangedListener(new PinOrColorTextWatcher(booleanRef, booleanRef2, gradientDrawable, sliderAddSliderRow, sliderAddSliderRow2, sliderAddSliderRow3, 0));
                // Here dialogOrCallback is cast to kotlin.jvm.functions.Function2, not AlertDialog. OK is handled by
                // OptionClickListener variant 9, and Cancel closes without saving.
                new AlertDialog.Builder(context, 2132148224).setTitle(jSONObject.optString("title", "Color")).setView(linearLayout).setPositiveButton(android.R.string.ok, new OptionClickListener(textInputEditText, (View) this.prefsOrAnchor, (kotlin.jvm.functions.Function2) this.dialogOrCallback, jSONObject, 9)).setNegativeButton(android.R.string.cancel, null).show();
                return;
        }
    }
}
