/*
 * Observes one directory and forwards each event to the parent DirectoryWatcher with the directory
 * path joined to the event's file name.
 */
package app.recording;

import android.os.FileObserver;

public final class SubDirectoryObserver extends FileObserver {

    public final DirectoryWatcher parent;
    public final String path;

    public SubDirectoryObserver(DirectoryWatcher parent, String path, int mask) {
        super(path, mask);
        this.parent = parent;
        this.path = path;
    }

    @Override
    public final void onEvent(int event, String fileName) {
        // For example, path /a/b and file x.mp4 give /a/b/x.mp4.
        String fullPath = path + "/" + fileName;
        parent.onEvent(event, fullPath);
    }

}
