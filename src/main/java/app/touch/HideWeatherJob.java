package app.touch;

import android.view.View;

import D4.w_2;
import android.support.v4.media.session.a_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import s4.p_2;

/**
 * Job that hides the weather text; it does exactly what HideTextJob does.
 */
public final class HideWeatherJob extends i_2 implements p_2 {

    public final WeatherWidget holder;
    public HideWeatherJob(WeatherWidget holder, c_2 continuation2) {
        super(2, continuation2);
        this.holder = holder;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        HideWeatherJob hideWeatherJob = (HideWeatherJob) m((c_2) obj2, (w_2) obj);
        n_2 unit = n_2.a;
        hideWeatherJob.o(unit);
        return unit;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        return new HideWeatherJob(holder, continuation);
    }

    @Override
    public final Object o(Object obj) {
        a_2.Q(obj);
        // GONE rather than INVISIBLE, so the text takes no room in the layout.
        holder.weatherText.setVisibility(View.GONE);
        return n_2.a;
    }

}
