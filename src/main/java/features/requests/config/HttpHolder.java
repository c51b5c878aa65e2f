/*
 * Process-wide holder for sending requests: a shared ActionHelper, a coroutine scope and a
 * channel. The scope's work runs one task at a time on the IO dispatcher. Class initialization
 * creates the scope and the channel and launches CollectFlowCoroutine with the channel. Touching
 * any static member therefore starts that coroutine.
 */
package features.requests.config;

import kotlin.ResultKt;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.actions3.ActionHelper;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.CoroutineScope;

import app.bundles.BundleFactory;

public abstract class HttpHolder {
    public static final ActionHelper sharedParser = new ActionHelper(7);
    public static final CoroutineScope scope;
    public static final Channel channel;

    static {
        Job job = CoroutineLauncher.createJob();
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Single-threaded view of the IO dispatcher, so queued requests run one at a time
        scope = CoroutineLauncher.createScope(BundleFactory.combineContext(job, Dispatchers.getIO().limitedParallelism(1, null)));
        // Capacity Integer.MAX_VALUE makes the channel unlimited, so senders do not suspend
        // despite the SUSPEND overflow policy.
        Channel messageChannel = kotlinx.coroutines.channels.ChannelKt.Channel(Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        CoroutineLauncher.launch(scope, null, new CollectFlowCoroutine(messageChannel, null), 3);
        channel = messageChannel;
    }

    /** Whether the helper server already runs (its port on localhost answers). */
    public static boolean isEnabled() {
        return sharedParser.isPortBusy();
    }
}
