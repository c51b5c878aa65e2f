package app.touch;

import android.view.View;

import D4.w_2;
import android.support.v4.media.session.a_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import s4.p_2;

/**
 * Job that hides the widget's text, setting it to GONE.
 */
public final class HideContentJob extends i_2 implements p_2 {

    public final WeatherWidget holder;
    public HideContentJob(WeatherWidget holder, c_2 continuation2) {
        super(2, continuation2);
        this.holder = holder;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        HideContentJob contentJob = (HideContentJob) m((c_2) obj2, (w_2) obj);
        n_2 unit = n_2.a;
        contentJob.o(unit);
        return unit;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        return new HideContentJob(holder, continuation);
    }

    @Override
    public final Object o(Object obj) {
        // Resumes with the given result first; the only view change is the visibility.
        a_2.Q(obj);
        WeatherWidget holder = this.holder;
        holder.weatherText.setVisibility(View.GONE);
        return n_2.a;
    }
}
