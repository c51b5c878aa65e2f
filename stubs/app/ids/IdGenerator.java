package app.ids;

// Stands for androidx.core.util.Pools.SynchronizedPool under the first commit's name app.ids.IdGenerator
// (app/support/ObservableFactory: the pool of a Glide FactoryPools pool, as FactoryPools.threadSafe
// builds it). The real class itself, under this name: new IdGenerator(size) is new SynchronizedPool(size).
public class IdGenerator<T> extends androidx.core.util.Pools.SynchronizedPool<T> {
    public IdGenerator(int maxPoolSize) {
        super(maxPoolSize);
    }
}
