/*
 * Value pair of a result string and a log string, with equality over both; toString and hashCode
 * add a fixed matchedLineIndex of -1 that is never stored.
 */
package dev.talbera.meldalin.util;

public final class ResponseStream {
    public final String value;
    public final String log;

    public ResponseStream(final String value, final String log) {
        this.value = value;
        this.log = log;
    }

    @Override
    public final String toString() {
        return "AdbReadResult(value=" + this.value + ", log=" + this.log + ", matchedLineIndex=-1)";
    }

    @Override
    public final int hashCode() {
        // The trailing -1 is the same for every instance, so the hash depends only on value and
        // log, and both must be non-null.
        return (31 * (31 * this.value.hashCode() + this.log.hashCode()) + -1);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResponseStream)) {
            return false;
        }
        ResponseStream other = (ResponseStream) o;
        return t4.k_2.a(this.value, other.value) && t4.k_2.a(this.log, other.log);
    }
}
