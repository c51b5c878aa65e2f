/*
 * Coroutine body that schedules a FrameRefreshCallback for the next display frame, passing the
 * same fragment, items list and collector. invoke builds a fresh copy through create and runs
 * invokeSuspend once. The real work then happens in FrameRefreshCallback.
 */
package app.actions5;

import android.view.Choreographer;

import java.util.ArrayList;

import bridge.BluetoothFragment;
import continuations.Continuation2;
import coroutines.CoroutineScope;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;
import lang.Unit;

public final class RefreshFrameCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final BaseLoadingFragment fragment;
    public final ArrayList items;
    public final BluetoothFragment collector;

    public RefreshFrameCoroutine(BaseLoadingFragment baseLoadingFragment, ArrayList arrayList, BluetoothFragment bluetoothFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = baseLoadingFragment;
        this.items = arrayList;
        this.collector = bluetoothFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // This create takes the continuation first and the scope second, the reverse of the order
        // in LoadImageCoroutine.
        RefreshFrameCoroutine refreshFrameCoroutine = (RefreshFrameCoroutine) create((Continuation2) obj2, scope);
        Unit unit = Unit.INSTANCE;
        refreshFrameCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new RefreshFrameCoroutine(this.fragment, this.items, this.collector, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Choreographer.getInstance belongs to the calling thread and needs a Looper on it. The
        // callback therefore fires on the frame of whichever looper thread runs this.
        Choreographer.getInstance().postFrameCallback(new FrameRefreshCallback(this.fragment, this.items, this.collector));
        return Unit.INSTANCE;
    }
}
