package tasks;

import app.recording.DirectoryWatcher;
import app.recording.RecorderState;

/**
 * A Runnable that does the work its kind names for the object it was made with, posted to a
 * handler or handed to an executor by that object.
 * Kind 28 (DirectoryWatcher, on the main thread): a file of the recording was closed, so the
 * recording is finished: the watcher stops and the recording screen is told.
 * Other kinds (actiondb/ActionRepository.kt posts kind 4) are not written here yet and do nothing.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28: {
                RecorderState recorder = ((DirectoryWatcher) this.target).callback;
                recorder.directoryWatcher.stopWatching();
                recorder.activity.onRecordingComplete();
                return;
            }
            default:
                return;
        }
    }
}
