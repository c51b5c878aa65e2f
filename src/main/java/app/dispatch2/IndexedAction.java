package app.dispatch2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.Channel;

/**
 * KeyHandler's panel action worker, started on its main-thread scope: runs the blocks offered to
 * {@link KeyHandler#actionChannel} (the panel's own keys) one after the other.
 */
public final class IndexedAction extends ChannelWorker {

    public IndexedAction(KeyHandler owner, Continuation continuation) {
        super(owner, continuation);
    }

    @Override
    protected Channel channel() {
        return this.owner.actionChannel;
    }

    @Override
    protected ChannelWorker copy(Continuation continuation) {
        return new IndexedAction(this.owner, continuation);
    }
}
