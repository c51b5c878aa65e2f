package app.touch;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import dev.talbera.meldalin.models.WeatherHourlyForecast;

import D4.w_2;
import W1.g_2;
import android.support.v4.media.session.a_2;
import app.adapters.BluetoothFragment;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import s4.p_2;
import t4.k_2;
import t4.v_2;

/**
 * Job that shows the forecast label and loads the forecast icon, but only when the icon has
 * changed.
 */
public final class ForecastIconJob extends i_2 implements p_2 {

    public final WeatherWidget holder;
    public final v_2 labelData;
    public final WeatherHourlyForecast forecast;


    public ForecastIconJob(WeatherWidget holder, v_2 labelData, WeatherHourlyForecast forecast, c_2 continuation2) {
        super(2, continuation2);
        this.holder = holder;
        this.labelData = labelData;
        this.forecast = forecast;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        ForecastIconJob forecastJob = (ForecastIconJob) m((c_2) obj2, (w_2) obj);
        n_2 unit = n_2.a;
        forecastJob.o(unit);
        return unit;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        v_2 labelData = this.labelData;
        WeatherHourlyForecast forecast = this.forecast;
        return new ForecastIconJob(holder, labelData, forecast, continuation);

    }
    @Override
    public final Object o(Object obj) {
        a_2.Q(obj);
        WeatherWidget weatherWidget = holder;
        // The label text comes from the shared labelData holder, read when the job runs rather
        // than when it was created.
        weatherWidget.weatherText.setText((CharSequence) labelData.l);
        weatherWidget.weatherText.setVisibility(View.VISIBLE);
        weatherWidget.weatherText.setTextSize(2, weatherWidget.getMPrefs().textSize);
        // Line height is set equal to the pixel text size, truncated to an int.
        MaterialTextView textView = weatherWidget.weatherText; textView.setLineHeight((int) textView.getTextSize());
        WeatherHourlyForecast f = this.forecast;
        // A null icon, or one equal to the current icon, skips the load, so redraws never refetch
        // the same image.
        if (f.getIcon() != null && !k_2.a(f.getIcon(), weatherWidget.getCurrentIcon())) {
            // The current icon is recorded before the asynchronous load starts, so a repeated job
            // sees it at once.
            weatherWidget.setCurrentIcon(f.getIcon());
            com.bumptech.glide.m_2 requests = (b4.d_2) com.bumptech.glide.b_2.c(weatherWidget.getContext());
            requests.getClass();
            com.bumptech.glide.j_2 request = (b4.c_2) new b4.c_2(requests.l, requests, Drawable.class, requests.m).P(new b4.e_2())
                    .O(forecast.getIcon());
            // The loaded drawable is passed to a target built on the widget.
            request.H(new BluetoothFragment(weatherWidget, 3), null, request, g_2.a);
        }
        return n_2.a;
    }
}
