/*
 * Provides disposal handles that undo a registration, with id choosing what is undone: id 0
 * removes a queued ResumeRunnable from the receiver's handler, and any other id detaches a
 * WatchCallback from the FileWatcher registered under the receiver string.
 */
package app.dispatch;

import filewatch.FileWatcher;

import java.util.LinkedHashMap;

import jobs.DisposableHandle;
import jobs.ResumeRunnable;

import watchers.WatchCallback;

public final class ObserverRemover implements DisposableHandle {
    public final int id;
    public final Object receiver;
    public final Object argument;

    public ObserverRemover(int i6, Object obj, Object obj2) {
        this.id = i6;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void dispose() {
        switch (this.id) {
            case 0:
                ((HandlerDispatcher) this.receiver).handler.removeCallbacks((ResumeRunnable) this.argument);
                return;
            default:
                String resId = (String) this.receiver;
                WatchCallback callback = (WatchCallback) this.argument;
                // The map lookup, the callback removal and the possible map removal all run under
                // FileWatcher.lock as one step.
                synchronized (FileWatcher.lock) {
                    LinkedHashMap linkedHashMap = FileWatcher.watchers;
                    FileWatcher watcher = (FileWatcher) linkedHashMap.get(resId);
                    // A key with no watcher is ignored, so disposing after the watcher is gone
                    // does nothing.
                    if (watcher != null) {
                        watcher.callbacks.remove(callback);
                        // The last callback gone, the watcher is dropped and stopped.
                        if (watcher.callbacks.isEmpty()) {
                            linkedHashMap.remove(resId);
                            watcher.stopWatching();
                        }
                    }
                }
                return;
        }
    }
}
