/*
 * A lock-based BundleFactory. Each cas method locks on the future itself, compares the field to
 * expect by reference and writes update only on a match. All updates made through this helper on
 * one future are therefore serialized. The lazySet methods are plain assignments to the Waiter's
 * volatile fields.
 */
package futures;

import bundles.BundleFactory;

public final class SynchronizedAtomicHelper extends BundleFactory {
    public SynchronizedAtomicHelper() {
        super();
    }

    @Override // bundles.BundleFactory
    public final boolean casListeners(MultiToggleListener future, TextStyle expect, TextStyle update) {
        synchronized (future) {
            // A reference check, so a distinct object with equal contents is a mismatch and the
            // method returns false.
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override // bundles.BundleFactory
    public final boolean casValue(MultiToggleListener future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override // bundles.BundleFactory
    public final boolean casWaiters(MultiToggleListener future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override // bundles.BundleFactory
    public final void lazySetNext(Waiter waiter, Waiter next) {
        // next is volatile, so this assignment is a full volatile write rather than the weaker
        // ordered write ReflectionAtomicHelper uses.
        waiter.next = next;
    }

    @Override // bundles.BundleFactory
    public final void lazySetThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
