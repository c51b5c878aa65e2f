package futures;

// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Completer under the first commit's name
// futures.WidgetConfigApplier (the library's constructor and fields are package-private): completes the future it
// was made for; resolvableFuture completes when the future is cancelled.
public final class WidgetConfigApplier<T> {
    public Object tag;
    public LoadingCoroutine<T> future;
    public ResultHolder<Void> resolvableFuture = new ResultHolder<>();

    public boolean set(T value) {
        LoadingCoroutine<T> target = future;
        boolean done = target != null && target.delegate.set(value);
        if (done) {
            setCompletedNormally();
        }
        return done;
    }

    public boolean setException(Throwable throwable) {
        LoadingCoroutine<T> target = future;
        boolean done = target != null && target.delegate.setException(throwable);
        if (done) {
            setCompletedNormally();
        }
        return done;
    }

    public boolean setCancelled() {
        LoadingCoroutine<T> target = future;
        boolean done = target != null && target.cancelWithoutNotifyingCompleter(true);
        if (done) {
            setCompletedNormally();
        }
        return done;
    }

    void fireCancellationListeners() {
        tag = null;
        future = null;
        resolvableFuture.set(null);
    }

    private void setCompletedNormally() {
        tag = null;
        future = null;
        resolvableFuture = null;
    }
}
