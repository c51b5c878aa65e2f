/*
 * Holds process-wide shared state: a coroutine scope and a string-keyed map of SocketHolder
 * connections that SendMessageCoroutine reads and updates.
 */
package tcp;

import app.bundles.BundleFactory;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashMap;

public abstract class SocketPool {
    public static final CoroutineScope scope;
    // Open connections by key
    public static final LinkedHashMap sockets;

    static {
        // A supervisor job keeps one failed child from cancelling the scope or its other children.
        CompletableJob supervisorJob = CoroutineLauncher.supervisorJob();
        CoroutineDispatcher dispatcherHolder = Dispatchers.getDefault();
        // IO dispatcher limited to one task at a time
        scope = CoroutineLauncher.createScope(BundleFactory.combine(supervisorJob, Dispatchers.getIO().limitedParallelism(1, null)));
        sockets = new LinkedHashMap<>();
    }
}
