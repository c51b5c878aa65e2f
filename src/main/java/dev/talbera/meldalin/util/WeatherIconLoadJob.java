/*
 * As a coroutine body, writes a forecast's temperature label and icon into a SystemInfoProvider
 * and sets the next weather fetch time. An icon starting with "http" is wrapped in a
 * LoadImageContinuation and handed, with the IO dispatcher, to D4.z_2.v. Other non-empty icon text
 * is turned into weatherRgba by SystemInfoProvider.textToBase64Image. The next fetch time is one
 * minute past the hour after the given date, and weatherDirty is set last.
 */
package dev.talbera.meldalin.util;

import dev.talbera.meldalin.models.WeatherHourlyForecast;

import java.util.Calendar;
import java.util.Date;

public final class WeatherIconLoadJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set by create to the scope passed to invoke. invokeSuspend reads it, so the job must be
     * started through invoke or create.
     */
    public Object scope;
    public final SystemInfoProvider state;
    public final String label;
    public final WeatherHourlyForecast forecast;
    public final Date date;

    public WeatherIconLoadJob(SystemInfoProvider systemInfoProvider, String label, WeatherHourlyForecast forecast,
                              Date date, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = systemInfoProvider;
        this.label = label;
        this.forecast = forecast;
        this.date = date;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        WeatherIconLoadJob weatherIconLoadJob = (WeatherIconLoadJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        weatherIconLoadJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        WeatherIconLoadJob weatherIconLoadJob = new WeatherIconLoadJob(this.state, this.label, this.forecast,
                this.date, continuation);
        weatherIconLoadJob.scope = scope;
        return weatherIconLoadJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        SystemInfoProvider systemInfoProvider = this.state;
        systemInfoProvider.weatherTemp = this.label;
        String icon = this.forecast.getIcon();
        String iconSource = "";
        // A null icon becomes "", so weatherIcon is never null after this step.
        systemInfoProvider.weatherIcon = icon == null ? "" : icon;
        String forecastIcon = this.forecast.getIcon();
        if (forecastIcon != null) {
            iconSource = forecastIcon;
        }
        // The prefix test is case-sensitive, so an icon starting with "HTTP" takes the text branch
        // instead.
        if (kotlin.text.StringsKt.startsWith(iconSource, "http", false)) {
            kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
            D4.z_2.v(coroutineScope, kotlinx.coroutines.Dispatchers.getIO(), new LoadImageContinuation(this.state, null, iconSource), 2);
        } else if (iconSource.length() > 0) {
            // An empty icon takes neither branch, and weatherRgba keeps its previous value.
            this.state.weatherRgba = SystemInfoProvider.textToBase64Image(this.state, iconSource);
        }
        System.currentTimeMillis();
        // next refresh: one minute after the start of the following hour
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.date);
        cal.add(11, 1);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        // Example: a date of 14:37:12 moves to 15:37:12, is cut to 15:00:00.000, and the stored
        // fetch time is 15:01:00. A date of 23:40 rolls over to 00:01 on the next day.
        this.state.weatherFetchTime = cal.getTimeInMillis() + 60000L;
        this.state.weatherDirty = true;
        return kotlin.Unit.INSTANCE;
    }
}
