package app.touch;

import android.view.View;

import D4.w_2;
import android.support.v4.media.session.a_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import s4.p_2;

/**
 * Job that hides the widget text with GONE, so it also gives up its layout space.
 */
public final class HideTextJob extends i_2 implements p_2 {

    public final WeatherWidget holder;
    public HideTextJob(WeatherWidget holder, c_2 continuation2) {
        super(2, continuation2);
        this.holder = holder;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        HideTextJob hideTextJob = (HideTextJob) m((c_2) obj2, (w_2) obj);
        n_2 unit = n_2.a;
        hideTextJob.o(unit);
        return unit;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        return new HideTextJob(holder, continuation);
    }

    @Override
    public final Object o(Object obj) {
        // Resumes with the given result before touching the view.
        a_2.Q(obj);
        holder.weatherText.setVisibility(View.GONE);
        return n_2.a;
    }

}
