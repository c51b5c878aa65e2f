package futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

// Stand-in for androidx.concurrent.futures.ResolvableFuture under the first commit's name futures.ResultHolder
// (the library's constructor is private): a future completed from outside through set and setException.
public class ResultHolder<V> extends AbstractResolvableFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
