/*
 * Coroutine body that shows a forecast label on a weather widget. When the forecast has an icon
 * and k_2.a returns false for that icon and the widget's current one, it also loads the icon with
 * Glide. invoke builds a fresh copy through create and runs invokeSuspend at once. create carries
 * the widget, the label box and the forecast into each copy.
 */
package app.touch;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import dev.talbera.meldalin.models.WeatherHourlyForecast;

import kotlinx.coroutines.CoroutineScope;
import com.bumptech.glide.util.Executors;
import android.support.v4.media.session.a_2;
import app.adapters.ImageTarget;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import t4.k_2;
import kotlin.jvm.internal.Ref;

public final class ForecastIconJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WeatherWidget holder;
    /**
     * Shared box that is read when the job runs, so the label shown is whatever element holds at
     * that moment, not at construction.
     */
    public final Ref.ObjectRef labelData;
    public final WeatherHourlyForecast forecast;


    public ForecastIconJob(WeatherWidget holder, Ref.ObjectRef labelData, WeatherHourlyForecast forecast, Continuation continuation2) {
        super(2, continuation2);
        this.holder = holder;
        this.labelData = labelData;
        this.forecast = forecast;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is dropped and Unit is returned.
        ForecastIconJob forecastJob = (ForecastIconJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        forecastJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Ref.ObjectRef labelData = this.labelData;
        WeatherHourlyForecast forecast = this.forecast;
        return new ForecastIconJob(holder, labelData, forecast, continuation);

    }
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        WeatherWidget weatherWidget = holder;
        weatherWidget.weatherText.setText((CharSequence) labelData.element);
        weatherWidget.weatherText.setVisibility(View.VISIBLE);
        // Unit 2 is scaled pixels, so the font size preference follows the user's font scale. The
        // line height is then set to the resulting pixel size, so lines sit one text size apart.
        weatherWidget.weatherText.setTextSize(2, weatherWidget.getMPrefs().weatherFontSize);
        MaterialTextView textView = weatherWidget.weatherText; textView.setLineHeight((int) textView.getTextSize());
        WeatherHourlyForecast f = this.forecast;
        if (f.getIcon() != null && !k_2.a(f.getIcon(), weatherWidget.getCurrentIcon())) {
            // The icon is stored before the load starts, so the next run compares against it.
            weatherWidget.setCurrentIcon(f.getIcon());
            com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(weatherWidget.getContext());
            requests.getClass();
            com.bumptech.glide.RequestBuilder request = requests.asDrawable().apply(new com.bumptech.glide.request.RequestOptions())
                    .load(forecast.getIcon());
            request.into(new ImageTarget(weatherWidget, 3));
        }
        return Unit.INSTANCE;
    }
}
