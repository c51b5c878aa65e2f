package tcp;

import kotlin.coroutines.Continuation;

import functions.Function5;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.text.IntParser;
import app.text.StringUtils;

/**
 * Validation step for the combined five fields.
 */
public final class LoadingCoroutine extends SuspendLambda implements Function5 {
    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Called with null for every field here, so the check uses no real input values.
        return !StringUtils.isBlank(null) && !StringUtils.isBlank(null) && !StringUtils.isBlank(null) && IntParser.toIntOrNull(null) != null && !StringUtils.isBlank(null);
    }

    public LoadingCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
