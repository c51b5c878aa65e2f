package features.requests.config;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelIterator;

/**
 * HttpHolder's collector: joins each job received on the request channel in turn, so a queued
 * (lazily started) request starts only after the one before it has finished; the channel is
 * cancelled when the collector ends (as consumeEach does, see CollectFlowCoroutine.kt).
 */
public final class CollectFlowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Channel channel;
    private ChannelIterator iterator;
    private int label;

    public CollectFlowCoroutine(Channel channel, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CollectFlowCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new CollectFlowCoroutine(this.channel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            boolean resumedWithHasNext = false;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    this.iterator = this.channel.iterator();
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    resumedWithHasNext = true;
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            while (true) {
                Object hasNext;
                if (resumedWithHasNext) {
                    hasNext = result;
                    resumedWithHasNext = false;
                } else {
                    this.label = 1;
                    hasNext = this.iterator.hasNext(this);
                    if (hasNext == suspended) {
                        return suspended;
                    }
                }
                if (!((Boolean) hasNext)) {
                    break;
                }
                Job job = (Job) this.iterator.next();
                this.label = 2;
                if (job.join(this) == suspended) {
                    return suspended;
                }
            }
        } catch (Throwable failure) {
            this.channel.cancel((java.util.concurrent.CancellationException) null);
            throw failure;
        }
        this.channel.cancel((java.util.concurrent.CancellationException) null);
        return Unit.INSTANCE;
    }
}
