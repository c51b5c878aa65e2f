/*
 * Applies one overlay-widget update picked by its variant. The updates are: the clock or weather
 * text size, showing or hiding the weather or clock views, a long toast from the
 * overlay_clock_required string, the clock time format, or a weather refresh. Each run reads the
 * widget's prefs at that moment, so a task posted after a preference change applies the new value.
 */
package app.touch;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.material.textview.MaterialTextView;

import app.debug.TaggedHolder;
import dev.talbera.meldalin.R;
import app.logging.AppLogger;
import app.text.StringUtils;

public final class OverlayUpdateTask implements Runnable {
    public final int variant;
    public final WeatherWidget widget;

    public OverlayUpdateTask(WeatherWidget weatherWidget, int i) {
        this.variant = i;
        this.widget = weatherWidget;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the font sizes in prefs are in scaled
                // pixels.
                this.widget.clockView.setTextSize(2, this.widget.prefs.clockFontSize);
                break;
            case 1:
                this.widget.weatherText.setTextSize(2, this.widget.prefs.weatherFontSize);
                MaterialTextView materialTextView = this.widget.weatherText;
                // The line height is set to the new text size in pixels, so the spacing of
                // multi-line weather text follows the size change.
                materialTextView.setLineHeight((int) materialTextView.getTextSize());
                break;
            case 2:
                this.widget.currentIcon = null;
                if (this.widget.prefs.clockShowWeather) {
                    // The parent check stops the layout from being added twice, since addView
                    // throws for a view that already has a parent.
                    if (this.widget.weatherLayout.getParent() == null) {
                        this.widget.addView(this.widget.weatherLayout);
                    }
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                    this.widget.weatherText.setVisibility(0);
                    this.widget.refreshWeather();
                } else {
                    this.widget.weatherText.setVisibility(8);
                    this.widget.removeView(this.widget.weatherLayout);
                }
                break;
            case 3:
                AppLogger.logger.getClass();
                TaggedHolder.logFatal(new Object[0]);
                if (this.widget.prefs.clockShowClock) {
                    if (this.widget.clockView.getParent() == null) {
                        // Index 0 places the clock ahead of the widget's other children.
                        this.widget.addView(this.widget.clockView, 0);
                    }
                    this.widget.clockView.setVisibility(0);
                } else {
                    this.widget.clockView.setVisibility(8);
                    this.widget.removeView(this.widget.clockView);
                }
                break;
            case 4:
                Toast.makeText(this.widget.getContext(), this.widget.getContext().getString(R.string.overlay_clock_required), 1).show();
                break;
            case 5:
                SharedPreferences sharedPreferences = this.widget.prefs.prefs;
                String timeFormat = "";
                // A missing or null stored format falls back to an empty string. A blank format
                // selects hh:mm for 12-hour and HH:mm for 24-hour mode, while a custom format is
                // used for both modes.
                String string = sharedPreferences.getString("clock_time_format", "");
                if (string != null) {
                    timeFormat = string;
                }
                if (!StringUtils.isBlank(timeFormat)) {
                    this.widget.clockView.setFormat12Hour(timeFormat);
                    this.widget.clockView.setFormat24Hour(timeFormat);
                } else {
                    this.widget.clockView.setFormat12Hour("hh:mm");
                    this.widget.clockView.setFormat24Hour("HH:mm");
                }
                break;
            default:
                int version = WeatherWidget.version;
                this.widget.refreshWeather();
                break;
        }
    }
}
