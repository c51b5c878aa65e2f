package app.dispatch2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelIterator;

/**
 * Base of KeyHandler's queue workers: takes the suspend blocks (suspend () -> Any) offered to one
 * of its channels, in the order they were offered, and runs each to its end before taking the
 * next, for as long as the channel stays open.
 */
public abstract class ChannelWorker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KeyHandler owner;
    private ChannelIterator iterator;
    private int label;

    protected ChannelWorker(KeyHandler owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    /** The channel this worker drains. */
    protected abstract Channel channel();

    protected abstract ChannelWorker copy(Continuation continuation);

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return copy(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChannelWorker) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.iterator = channel().iterator();
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                if (!((Boolean) result).booleanValue()) {
                    return Unit.INSTANCE;
                }
                if (runNext() == suspended) {
                    return suspended;
                }
                break;
            case 2:
                // A failed block is dropped; the worker goes on with the next one.
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (true) {
            this.label = 1;
            result = this.iterator.hasNext(this);
            if (result == suspended) {
                return suspended;
            }
            if (!((Boolean) result).booleanValue()) {
                return Unit.INSTANCE;
            }
            if (runNext() == suspended) {
                return suspended;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Object runNext() {
        this.label = 2;
        Object block = this.iterator.next();
        try {
            return ((Function1<Object, Object>) block).invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
            return Unit.INSTANCE;
        }
    }
}
