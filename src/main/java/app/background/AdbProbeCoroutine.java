package app.background;

public final class AdbProbeCoroutine extends k4.i_2 implements s4.p_2 {

    public boolean enabled;

    public AdbProbeCoroutine(int arity, i4.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object h(Object value, Object completion) {
        Boolean flag = (Boolean) value;
        // Each call builds a new instance bound to the flag and runs it with e4.n_2.a as its
        // result.
        return ((AdbProbeCoroutine) m((i4.c_2) completion, flag)).o(e4.n_2.a);
    }

    @Override
    public final i4.c_2 m(i4.c_2 completion, Object value) {
        AdbProbeCoroutine coroutine = new AdbProbeCoroutine(2, completion);
        coroutine.enabled = (Boolean) value;
        return coroutine;
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Returns the inverse of the flag this instance was created with.
        return !enabled;
    }
}
