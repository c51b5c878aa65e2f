package app.actions5;

import android.view.Choreographer;

import java.util.ArrayList;

import bridge.BluetoothFragment;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

/**
 * One-shot coroutine body that schedules a frame refresh of the loading fragment on the next
 * frame.
 */
public final class RefreshFrameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseLoadingFragment fragment;
    public final ArrayList items;
    public final BluetoothFragment collector;

    public RefreshFrameCoroutine(BaseLoadingFragment baseLoadingFragment, ArrayList arrayList, BluetoothFragment bluetoothFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = baseLoadingFragment;
        this.items = arrayList;
        this.collector = bluetoothFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Each invocation builds a fresh instance bound to the given continuation, then runs it to
        // completion without suspending.
        RefreshFrameCoroutine refreshFrameCoroutine = (RefreshFrameCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshFrameCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured fragment, list and collector so the new instance acts the same as
        // this one.
        return new RefreshFrameCoroutine(this.fragment, this.items, this.collector, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Posting through Choreographer defers the work to the next frame; getInstance returns the
        // calling thread's instance, so this must run on a looper thread.
        Choreographer.getInstance().postFrameCallback(new FrameRefreshCallback(this.fragment, this.items, this.collector));
        return Unit.INSTANCE;
    }
}
