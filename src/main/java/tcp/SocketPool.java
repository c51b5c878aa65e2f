package tcp;

import bundles.BundleFactory;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import coroutines.SupervisorJob;

import dispatchers.DispatcherHolder;
import dispatchers.IoDispatcher;

import scopes.ContextScope;

import java.util.LinkedHashMap;

/**
 * Shared state for TCP sending: one scope and one socket map for the whole process.
 */
public abstract class SocketPool {
    public static final ContextScope scope;
    // Open connections by key
    public static final LinkedHashMap sockets;

    static {
        SupervisorJob supervisorJob = CoroutineLauncher.supervisorJob();
        DispatcherHolder dispatcherHolder = Dispatchers.defaultDispatcher;
        // IO dispatcher limited to one task at a time
        scope = CoroutineLauncher.createScope(BundleFactory.combine(supervisorJob, IoDispatcher.INSTANCE.limitedParallelism(1)));
        sockets = new LinkedHashMap<>();
    }
}
