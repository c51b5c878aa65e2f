package app.touch;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import D4.w_2;
import android.support.v4.media.session.a_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import s4.p_2;

/**
 * Coroutine-style job that shows the given text in the widget, with the text size and line height
 * taken from the preferences.
 */
public final class ForecastTextJob extends i_2 implements p_2 {

    public final WeatherWidget holder;
    public final String text;


    public ForecastTextJob(WeatherWidget holder, String text, c_2 continuation2) {
        super(2, continuation2);
        this.holder = holder;
        this.text = text;
    }
    @Override
    public final Object h(Object obj, Object obj2) {
        ForecastTextJob forecastJob = (ForecastTextJob) m((c_2) obj2, (w_2) obj);
        n_2 unit = n_2.a;
        forecastJob.o(unit);
        return unit;
    }
    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        return new ForecastTextJob(holder, text, continuation);
    }
    @Override
    public final Object o(Object obj) {
        a_2.Q(obj);
        WeatherWidget weatherWidget = holder;
        // Keeps at most one extra child: with more than one child, the first is dropped before the
        // text is shown.
        if (weatherWidget.weatherLayout.getChildCount() > 1) {
            weatherWidget.weatherLayout.removeViewAt(0);
        }
        MaterialTextView textView = weatherWidget.weatherText;
        String text = this.text;
        textView.setText(text);
        weatherWidget.weatherText.setVisibility(View.VISIBLE);
         weatherWidget.weatherText.setTextSize(2, weatherWidget.getMPrefs().textSize);
         // Line height follows the pixel text size just set, so the lines are as tall as the text;
         // fractions are truncated.
         MaterialTextView lineView = weatherWidget.weatherText; lineView.setLineHeight((int) lineView.getTextSize());
        return n_2.a;
    }
}
