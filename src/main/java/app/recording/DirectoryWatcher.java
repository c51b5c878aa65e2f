/*
 * Watches a directory tree for finished writes. startWatching walks the tree and starts one
 * SubDirectoryObserver per directory, and each observer forwards its events to this object's
 * onEvent. A CLOSE_WRITE event posts a DelayedRunnable with code 28 to the main thread. The tree
 * is captured when watching starts, and stopWatching tears down every observer so a later start
 * can walk again.
 */
package app.recording;

import tasks.DelayedRunnable;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public final class DirectoryWatcher extends FileObserver {

    public final String rootPath;
    public final int eventMask;
    public ArrayList<FileObserver> observers;

    public final RecorderState callback;

    public DirectoryWatcher(String path, RecorderState callback) {
        // The same ALL_EVENTS mask is kept in eventMask and handed to every child observer.
        super(path, FileObserver.ALL_EVENTS);
        rootPath = path;
        eventMask = FileObserver.ALL_EVENTS;
        this.callback = callback;
    }

    @Override
    public final void onEvent(int event, String fileName) {
        // Compared with ==, so only an event value exactly equal to CLOSE_WRITE posts work. All
        // other events are dropped.
        if (event == FileObserver.CLOSE_WRITE) {
            // A new main-looper Handler is made per event, so the runnable runs on the main thread
            // rather than the observer's thread.
            new Handler(Looper.getMainLooper()).post(new DelayedRunnable(28, this));
        }
    }

    // Watches the root and every directory below it with one observer each.
    @Override
    public final void startWatching() {
        // A second call while observers exist does nothing, which prevents duplicate observers for
        // the same paths.
        if (observers != null) return;
        observers = new ArrayList<>();
        // An explicit stack gives a depth-first walk without recursion. A root /a holding /a/b,
        // which holds /a/b/c, yields three observers.
        Stack<String> stack = new Stack<>();
        stack.push(rootPath);
        while (!stack.isEmpty()) {
            String path = stack.pop();
            observers.add(new SubDirectoryObserver(this, path, eventMask));
            File dir = new File(path);
            File[] listFiles = dir.listFiles();
            // Unreadable paths and non-directories return null here. That path still has its
            // observer, but nothing below it is visited.
            if (listFiles == null) continue;
            for (File f : listFiles) {
                if (f.isDirectory() && !f.getName().equals(".") && !f.getName().equals("..")) {
                    stack.push(f.getPath());
                }
            }
        }
        // Observers start only after the whole tree has been walked. Directories created
        // afterwards are not watched until the next restart.
        for (FileObserver obs : observers) {
            obs.startWatching();
        }
    }

    @Override
    public final void stopWatching() {
        if (observers == null) return;
        for (FileObserver obs : observers) {
            obs.stopWatching();
        }
        // Clearing and nulling the list lets a later startWatching rebuild it from scratch.
        observers.clear();
        observers = null;
    }
}
