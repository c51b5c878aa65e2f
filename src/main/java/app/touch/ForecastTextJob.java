/*
 * Coroutine body that replaces the weather widget's label with a fixed string. It drops the
 * layout's first child when more than one exists, then sets, shows and sizes weatherText. invoke
 * runs a fresh copy made by create right away.
 */
package app.touch;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import kotlinx.coroutines.CoroutineScope;
import android.support.v4.media.session.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ForecastTextJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WeatherWidget holder;
    public final String text;


    public ForecastTextJob(WeatherWidget holder, String text, Continuation continuation2) {
        super(2, continuation2);
        this.holder = holder;
        this.text = text;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ForecastTextJob forecastJob = (ForecastTextJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        forecastJob.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ForecastTextJob(holder, text, continuation);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        WeatherWidget weatherWidget = holder;
        // Removes only index 0, and only once per run. With two children one remains, with three
        // two remain, and with one nothing is removed.
        if (weatherWidget.weatherLayout.getChildCount() > 1) {
            weatherWidget.weatherLayout.removeViewAt(0);
        }
        MaterialTextView textView = weatherWidget.weatherText;
        String text = this.text;
        textView.setText(text);
        weatherWidget.weatherText.setVisibility(View.VISIBLE);
         // Sets the size in scaled pixels (unit 2) and matches the line height to the resulting
         // pixel size.
         weatherWidget.weatherText.setTextSize(2, weatherWidget.getMPrefs().weatherFontSize);
         MaterialTextView lineView = weatherWidget.weatherText; lineView.setLineHeight((int) lineView.getTextSize());
        return Unit.INSTANCE;
    }
}
