/*
 * Immutable label-and-value pair with value-based equality: two options are equal only when both
 * strings match.
 */
package app.meldalin.constraints;


import util.arrays.Checks;

public final class StateOption {
    public final String label;
    public final String value;

    public StateOption(String str, String str2) {
        this.label = str;
        this.value = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateOption)) {
            return false;
        }
        StateOption stateOption = (StateOption) obj;
        return Checks.areEqual(this.label, stateOption.label) && Checks.areEqual(this.value, stateOption.value);
    }

    public final int hashCode() {
        // Both fields must be non-null here; label "A" (hash 65) and value "B" (hash 66) give 65 *
        // 31 + 66 = 2081.
        return this.value.hashCode() + (this.label.hashCode() * 31);
    }

    public final String toString() {
        return "StateOption(label=" + this.label + ", value=" + this.value + ")";
    }
}
