package app.dispatch2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.Channel;

/**
 * KeyHandler's key queue worker, started on its single-threaded key scope: runs the blocks
 * offered to {@link KeyHandler#keyChannel} one after the other.
 */
public final class PanelRetryLambda extends ChannelWorker {

    public PanelRetryLambda(KeyHandler owner, Continuation continuation) {
        super(owner, continuation);
    }

    @Override
    protected Channel channel() {
        return this.owner.keyChannel;
    }

    @Override
    protected ChannelWorker copy(Continuation continuation) {
        return new PanelRetryLambda(this.owner, continuation);
    }
}
