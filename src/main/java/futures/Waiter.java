/*
 * A node in a list of waiting threads. NONE is built by the int constructor, which ignores its
 * argument and leaves next and thread null.
 */
package futures;

public final class Waiter {
    public static final Waiter NONE = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    public Waiter(int i) {
    }

    /**
     * Records the constructing thread.
     */
    public Waiter() {
        this.thread = Thread.currentThread();
    }
}
