/*
 * A Throwable that records no stack frames. fillInStackTrace returns this without calling the
 * superclass version, so creating one skips the cost of capturing the stack. The mode value does
 * not change this.
 */
package futures;

public final class SilentThrowable extends Throwable {
    public final int mode;

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        int i = this.mode;
        synchronized (this) {
            switch (i) {
                case 0:
                    // Every mode takes a branch that returns this, so mode never changes the
                    // result.
                    return this;
                case 1:
                    return this;
                default:
                    return this;
            }
        }
    }

    public SilentThrowable(String str, int i) {
        super(str);
        this.mode = i;
    }
}
