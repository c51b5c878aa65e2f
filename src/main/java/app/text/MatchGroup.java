/*
 * Holds one captured regex group: its text and the index range it covers in the input, compared
 * and hashed by both.
 */
package app.text;

import t4.k_2;
import kotlin.ranges.IntRange;

public final class MatchGroup {
    public final IntRange range;
    public final String value;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MatchGroup)) {
            return false;
        }
        MatchGroup other = (MatchGroup) object;
        if (!k_2.a(this.value, other.value)) {
            return false;
        }
        if (!k_2.a(this.range, other.range)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields as value hash times 31 plus range hash, the same fields that
        // equals compares.
        int hash = this.value.hashCode() * 31;
        return this.range.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
