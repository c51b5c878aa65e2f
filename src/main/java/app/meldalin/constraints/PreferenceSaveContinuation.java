package app.meldalin.constraints;

/**
 * Collects the selected package and updates the button with it and the current class.
 */
public final class PreferenceSaveContinuation extends k4.i_2 implements s4.p_2 {
    public Object value;
    public final ConstraintsFragmentOwner host;

    public PreferenceSaveContinuation(ConstraintsFragmentOwner host, i4.c_2 continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        String str = (String) obj;
        PreferenceSaveContinuation continuation = (PreferenceSaveContinuation) m((i4.c_2) obj2, str);
        e4.n_2 unit = e4.n_2.a;
        continuation.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        PreferenceSaveContinuation continuation2 = new PreferenceSaveContinuation(host, continuation);
        // The emitted string is held per instance and read when the body runs.
        continuation2.value = obj;
        return continuation2;
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        String str = (String) value;
        ConstraintsFragmentOwner host = this.host;
        host.updateButton(str, (String) host.getViewModel().selectedClass.getValue());
        return e4.n_2.a;
    }
}
