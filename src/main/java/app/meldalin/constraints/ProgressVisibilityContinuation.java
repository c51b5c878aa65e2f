package app.meldalin.constraints;

import android.widget.ProgressBar;

import databinding.LogcatFragmentBinding;

/**
 * Collects a visibility flag and shows or hides the progress bar.
 */
public final class ProgressVisibilityContinuation extends k4.i_2 implements s4.p_2 {

    public boolean visible;
    public final ConstraintsFragmentOwner host;

    public ProgressVisibilityContinuation(ConstraintsFragmentOwner host, i4.c_2 continuation2) {
        super(2, continuation2);
        this.host = host;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ProgressVisibilityContinuation continuation = (ProgressVisibilityContinuation) m((i4.c_2) obj2, Boolean.valueOf(booleanValue));
        e4.n_2 unit = e4.n_2.a;
        continuation.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation2, Object obj) {
        ProgressVisibilityContinuation continuation = new ProgressVisibilityContinuation(this.host, continuation2);
        continuation.visible = ((Boolean) obj).booleanValue();
        return continuation;
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        boolean booleanValue = visible;
        LogcatFragmentBinding binding = host.binding;
        t4.k_2.c(binding);
        ((ProgressBar) binding.progressBar).setVisibility(booleanValue ? 0 : 8);
        return e4.n_2.a;
    }
}
