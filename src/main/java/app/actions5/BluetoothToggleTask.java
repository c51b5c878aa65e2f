package app.actions5;

import android.bluetooth.BluetoothAdapter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body of the Bluetooth switch (BluetoothClickListener mode 1): runs toggleBluetooth
 * from BluetoothToggleTask.kt, which asks before turning an enabled adapter off and turns a
 * disabled one on. create copies the adapter and owner, so each run starts fresh.
 */
public final class BluetoothToggleTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BluetoothAdapter adapter;
    public final BackgroundWorkerFragment owner;
    private int state;

    public BluetoothToggleTask(BluetoothAdapter adapter, BackgroundWorkerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BluetoothToggleTask task = (BluetoothToggleTask) create(scope, (Continuation) continuation);
        return task.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BluetoothToggleTask(this.adapter, this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.state = 1;
                Object outcome = BluetoothToggleTaskKt.toggleBluetooth(this.adapter, this.owner, this);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return outcome;
                }
                break;
            case 1:
                // Resumed after the switch to the main dispatcher.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
