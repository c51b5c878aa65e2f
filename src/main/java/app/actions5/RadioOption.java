/*
 * Immutable pair of ints for one radio option, with equality, hashing and text form all derived
 * from both fields. label is passed to TextView.setText as an int, so it names a string resource
 * and not literal text.
 */
package app.actions5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.support.DataClassSupport;

/**
 * A single radio option — display label paired with the integer value to
 * persist. Used as the row data type for [RadioOptionsFragment].
 */
public final class RadioOption {
    public final int label;
    public final int value;

    public RadioOption(int label, int value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Equal only to another RadioOption with the same label and the same value; identity
     * short-circuits to true.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RadioOption) {
                RadioOption option = (RadioOption) other;
                if (this.label == option.label) {
                    if (this.value == option.value) {
                        return true;
                    }

                    return false;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the label plus the value: label 2 and value 5 give 67, so equal
        // pairs always hash alike.
        int labelHash = Integer.hashCode(this.label);
        return labelHash * 31 + Integer.hashCode(this.value);
    }

    @NonNull
    @Override
    public final String toString() {
        return DataClassSupport.i(new StringBuilder("RadioOption(label=").append(this.label).append(", value="), this.value, ")");
    }
}
