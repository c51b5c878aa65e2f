package app.actions4;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScopeHolder;
import coroutines.ListenerHandle;

import kotlin.jvm.internal.Intrinsics;

import model.WorkSpec;

import tracking.ValueChangeCallback;

import work.BundleFactory;
import work.Logger;

public abstract class ConstraintsTrackerKt {
    public static final String TAG;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tagWithPrefix;
    }

    /**
     * Starts a coroutine on dispatcher that feeds workSpec's constraint changes to listener. The
     * caller owns the returned handle and stops listening by cancelling it.
     */
    public static final ListenerHandle observeConstraints(ValueChangeCallback listenerSet, WorkSpec workSpec, CoroutineScopeHolder dispatcher, ConstraintsListener listener) {
        Intrinsics.checkNotNullParameter(listenerSet, "<this>");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A new job for each call goes into the launch context, so cancelling one observer's
        // handle leaves other observers running.
        ListenerHandle deferredListener = CoroutineLauncher.newJob();
        // the returned job lets the caller cancel the listening coroutine
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(BundleFactory.plus(dispatcher, deferredListener)), null, new MultiToggleListener(listenerSet, workSpec, listener, null), 3);
        return deferredListener;
    }
}
