/*
 * Coroutine body that hides the weather text view on the held widget and leaves its content as is.
 */
package app.touch;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import android.support.v4.media.session.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HideWeatherJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WeatherWidget holder;
    public HideWeatherJob(WeatherWidget holder, Continuation continuation2) {
        super(2, continuation2);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs a new copy made by create, so a single job object can be invoked
        // again.
        HideWeatherJob hideWeatherJob = (HideWeatherJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hideWeatherJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the widget is copied; the scope in obj is not stored.
        return new HideWeatherJob(holder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        // GONE removes the view's space from the layout as well as hiding it.
        holder.weatherText.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

}
