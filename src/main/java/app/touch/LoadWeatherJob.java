package app.touch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Job of WeatherWidget.loadWeather: asks the weather service for one location (fetchForecast). */
public final class LoadWeatherJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherWidget widget;
    public final String location;

    public LoadWeatherJob(WeatherWidget widget, String location, Continuation continuation) {
        super(2, continuation);
        this.widget = widget;
        this.location = location;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return WeatherWidget.fetchForecast(this.widget, this.location, this);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadWeatherJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadWeatherJob(this.widget, this.location, completion);
    }
}
