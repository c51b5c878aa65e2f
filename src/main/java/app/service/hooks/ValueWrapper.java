/*
 * Box with value-based equality: two wrappers match when their values are equal or both null.
 */
package app.service.hooks;

import java.util.Objects;

public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object obj) {
        this.value = obj;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ValueWrapper.class != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.value, ((ValueWrapper) obj).value);
    }

    public final int hashCode() {
        // Hashes the value with a trailing null; equal values still yield equal hashes, matching
        // equals.
        return Objects.hash(this.value, null);
    }
}
