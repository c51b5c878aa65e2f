/*
 * Wraps the Throwable that a future failed with. The static block builds one instance around a
 * SilentThrowable and keeps no reference to it.
 */
package futures;

public final class FailureHolder {
    public final Throwable failure;

    static {
        new FailureHolder(new SilentThrowable("Failure occurred while trying to finish a future.", 0));
    }

    public FailureHolder(Throwable th2) {
        boolean generateCauses = Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
        // getClass throws NullPointerException for a null argument, so failure is never null.
        th2.getClass();
        this.failure = th2;
    }
}
