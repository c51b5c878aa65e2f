/*
 * Holds the shared log tag for constraint tracking and a helper that watches one WorkSpec's
 * constraints in a coroutine, handing each change to a ConstraintsListener. The helper runs the
 * watcher in a new scope built from the caller's dispatcher plus a fresh Job, and it returns that
 * Job.
 */
package app.actions4;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.WorkConstraintsTracker;

import app.bundles.BundleFactory;
import androidx.work.Logger;

public abstract class ConstraintsTrackerKt {
    public static final String TAG;

    static {
        // Logger adds the library's common prefix to the name, so this tag sorts with the other
        // work-library log lines.
        String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tagWithPrefix;
    }

    public static final Job observeConstraints(WorkConstraintsTracker listenerSet, WorkSpec workSpec, CoroutineDispatcher dispatcher, ConstraintsListener listener) {
        Intrinsics.checkNotNullParameter(listenerSet, "<this>");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Job deferredListener = CoroutineLauncher.newJob();
        // the returned job lets the caller cancel the listening coroutine
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(BundleFactory.plus(dispatcher, deferredListener)), null, new MultiToggleListener(listenerSet, workSpec, listener, null), 3);
        return deferredListener;
    }
}
