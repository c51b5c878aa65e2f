package features.requests.config;

import android.support.v4.media.session.ResultSupport;

import jobs.CoroutineLauncher;
import jobs.Dispatchers;
import jobs.Job;

import dispatch.DispatcherHolder;
import dispatch.IoDispatcher;

import app.actions3.ActionHelper;

import coroutine.MessageChannel;

import scopes.ContextScope;

import support.BundleFactory;

public abstract class HttpHolder {
    public static final ActionHelper sharedParser = new ActionHelper(7);
    public static final ContextScope scope;
    public static final MessageChannel channel;

    static {
        Job job = CoroutineLauncher.createJob();
        DispatcherHolder defaultDispatcher = Dispatchers.DEFAULT;
        // Single-threaded view of the IO dispatcher, so queued requests run one at a time
        scope = CoroutineLauncher.createScope(BundleFactory.combineContext(job, IoDispatcher.INSTANCE.limitedParallelism(1)));
        // Capacity Integer.MAX_VALUE, so senders are not held back by a full buffer.
        MessageChannel messageChannel = ResultSupport.createChannel(Integer.MAX_VALUE, 6, null);
        // A single collector is started during class initialization on the one-thread scope. It
        // keeps running until the job is cancelled.
        CoroutineLauncher.launch(scope, null, new CollectFlowCoroutine(messageChannel, null), 3);
        channel = messageChannel;
    }
}
