/*
 * Runs the holder's execute on a copy of the argument array and stores the result in the holder's
 * payload, where RefreshContinuation later passes it to handle. invoke builds a copy through
 * create for the given completion, runs it and always returns Unit.
 */
package dev.talbera.meldalin.util;

import app.core.StyleHolder;
import kotlin.jvm.functions.Function2;

import java.util.Arrays;

public final class SuspendArrayCopy extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final StyleHolder holder;
    public final Object[] args;

    public SuspendArrayCopy(StyleHolder styleHolder, Object[] objects, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.holder = styleHolder;
        this.args = objects;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        SuspendArrayCopy copy = (SuspendArrayCopy) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new SuspendArrayCopy(this.holder, this.args, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        StyleHolder adapter = this.holder;
        Object[] in = this.args;
        // Copying means execute can overwrite elements without altering args, which create shares
        // between every copy of this body.
        adapter.payload = adapter.execute(Arrays.copyOf(in, in.length));
        return kotlin.Unit.INSTANCE;
    }
}
