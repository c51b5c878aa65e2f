package app.dispatch2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelIterator;

/**
 * ForegroundMonitor's queue worker: takes the jobs of the constraint events from the channel in the
 * order they were sent and waits for each to finish before taking the next, for as long as the
 * channel stays open.
 */
public final class EventQueueWorker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Channel channel;
    private ChannelIterator iterator;
    private int label;

    public EventQueueWorker(Channel channel, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EventQueueWorker) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EventQueueWorker(this.channel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.iterator = this.channel.iterator();
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                if (!((Boolean) result).booleanValue()) {
                    return Unit.INSTANCE;
                }
                this.label = 2;
                result = ((Job) this.iterator.next()).join(this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 2:
                ResultKt.throwOnFailure(result);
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
            this.label = 2;
            result = ((Job) this.iterator.next()).join(this);
            if (result == suspended) {
                return suspended;
            }
        }
    }
}
