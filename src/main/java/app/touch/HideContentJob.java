/*
 * Coroutine body that hides the weather widget's text view; invoke builds a copy through create
 * and runs it immediately.
 */
package app.touch;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import android.support.v4.media.session.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HideContentJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WeatherWidget holder;
    public HideContentJob(WeatherWidget holder, Continuation continuation2) {
        super(2, continuation2);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a new instance that carries only the widget, so the job holds no state
        // between runs.
        HideContentJob contentJob = (HideContentJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        contentJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; only the continuation is passed on.
        return new HideContentJob(holder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        WeatherWidget holder = this.holder;
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        holder.weatherText.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
