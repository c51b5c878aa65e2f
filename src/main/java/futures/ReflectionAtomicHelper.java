/*
 * Implements BundleFactory's compare-and-set and lazy-set operations on MultiToggleListener and
 * Waiter fields with five AtomicReferenceFieldUpdaters that the caller supplies. Each cas method
 * loops on compareAndSet and keeps retrying only while the field still holds expect. It returns
 * true on success and returns false as soon as the field holds a different reference. The lazySet
 * methods make ordered writes to a Waiter's next and thread fields without a full volatile store.
 */
package futures;

import bundles.BundleFactory;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReflectionAtomicHelper extends BundleFactory {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Each updater must target the field of the matching class and type; the cas methods rely on
     * this mapping, with listenersUpdater on listeners and valueUpdater on value.
     */
    public ReflectionAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super();
        this.threadUpdater = threadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override // bundles.BundleFactory
    public final boolean casListeners(MultiToggleListener future, TextStyle expect, TextStyle update) {
        // Example: with expect A, if the field holds B then compareAndSet fails, get returns B and
        // the method returns false. It loops again only if the field still reads A.
        while (!this.listenersUpdater.compareAndSet(future, expect, update)) {
            if (this.listenersUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override // bundles.BundleFactory
    public final boolean casValue(MultiToggleListener future, Object expect, Object update) {
        // Same retry rule as casListeners, applied to the value field. Comparison is by reference,
        // so an equal but distinct object counts as a mismatch.
        while (!this.valueUpdater.compareAndSet(future, expect, update)) {
            if (this.valueUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override // bundles.BundleFactory
    public final boolean casWaiters(MultiToggleListener future, Waiter expect, Waiter update) {
        while (!this.waitersUpdater.compareAndSet(future, expect, update)) {
            if (this.waitersUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override // bundles.BundleFactory
    public final void lazySetNext(Waiter thread, Waiter next) {
        // lazySet is an ordered write with no full fence. The new next link may become visible to
        // other threads later than a volatile write would.
        this.waiterNextUpdater.lazySet(thread, next);
    }

    @Override // bundles.BundleFactory
    public final void lazySetThread(Waiter thread, Thread newValue) {
        this.threadUpdater.lazySet(thread, newValue);
    }
}
