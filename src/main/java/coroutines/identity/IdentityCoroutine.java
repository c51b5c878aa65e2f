package coroutines.identity;

import k4.g_2;

/**
 * Passes the value it is resumed with straight through as its result.
 */
public final class IdentityCoroutine extends g_2 {
    public IdentityCoroutine(i4.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        return obj;
    }
}
