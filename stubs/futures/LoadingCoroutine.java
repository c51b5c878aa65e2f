package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture under the first commit's name
// futures.LoadingCoroutine (package-private in the library): the future handed out for a completer; cancelling it
// tells the completer.
public final class LoadingCoroutine<T> implements ListenableFuture<T> {
    public final WeakReference<WidgetConfigApplier<T>> completerWeakReference;
    public final ResultHolder<T> delegate = new ResultHolder<T>() {
        @Override
        protected String pendingToString() {
            WidgetConfigApplier<T> completer = completerWeakReference.get();
            return completer == null ? "Completer object has been garbage collected, future will fail soon"
                    : "tag=[" + completer.tag + "]";
        }
    };

    public LoadingCoroutine(WidgetConfigApplier<T> completer) {
        completerWeakReference = new WeakReference<>(completer);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        WidgetConfigApplier<T> completer = completerWeakReference.get();
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        if (cancelled && completer != null) {
            completer.fireCancellationListeners();
        }
        return cancelled;
    }

    boolean cancelWithoutNotifyingCompleter(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
