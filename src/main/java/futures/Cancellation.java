/*
 * Records whether a future was cancelled and an optional cancellation cause. Two shared instances,
 * UNSET and CANCELLED, are built at class load, but both stay null when the system property
 * guava.concurrent.generate_cancellation_cause is "true".
 */
package futures;

import java.util.concurrent.CancellationException;

public final class Cancellation {
    public static Cancellation UNSET;
    public static Cancellation CANCELLED;
    public final boolean cancelled;
    public final CancellationException cause;

    static {
        if (Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"))) {
            UNSET = null;
            CANCELLED = null;
        } else {
            UNSET = new Cancellation(false, null);
            CANCELLED = new Cancellation(true, null);
        }
    }

    public Cancellation(boolean mayInterruptIfRunning, CancellationException cause) {
        // The constructor parameter mayInterruptIfRunning is stored as the cancelled flag.
        this.cancelled = mayInterruptIfRunning;
        this.cause = cause;
    }
}
