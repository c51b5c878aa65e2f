package coroutines.identity;

import i4.h;

/**
 * Passes the value it is resumed with straight through, under the given context.
 */
public final class IdentityContextCoroutine extends k4.c_2 {
    public IdentityContextCoroutine(i4.c_2 continuation, h context) {
        super(continuation, context);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        return obj;
    }
}
