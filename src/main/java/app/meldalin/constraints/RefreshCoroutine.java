package app.meldalin.constraints;

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

import kotlin.Unit;

/**
 * Coroutine body that only asks the fragment to refresh its view.
 */
public final class RefreshCoroutine extends k4.i_2 implements s4.p_2 {
    public final MacrosConstraintsFragment fragment;

    public RefreshCoroutine(MacrosConstraintsFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object o, Object o1) {
        D4.w_2 scope = (D4.w_2) o;
        RefreshCoroutine coroutine = (RefreshCoroutine) m((i4.c_2) o1, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object input) {
        return new RefreshCoroutine(fragment, continuation);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        fragment.refresh();
        return Unit.INSTANCE;
    }
}
