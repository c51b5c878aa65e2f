/*
 * Gson-mapped constraint made of a type string and a list of Extra values. TriggerActionsEntity
 * keeps these in a list and treats those of type "alarm" as alarm schedules. Equality and hashing
 * use both fields.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import util.arrays.Checks;

public final class ConstraintEntity {

    @SerializedName("extras")
    private final List<Extra> extras;

    @SerializedName("type")
    private final String type;

    public ConstraintEntity(String str, List list) {
        this.type = str;
        this.extras = list;
    }

    public final List<Extra> getExtras() {
        return this.extras;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintEntity)) {
            return false;
        }
        ConstraintEntity constraintEntity = (ConstraintEntity) obj;
        if (Checks.areEqual(this.type, constraintEntity.type) && Checks.areEqual(this.extras, constraintEntity.extras)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Combines the two as the extras hash plus 31 times the type hash. Both fields must be
        // non-null, since hashCode is called on each directly.
        return this.extras.hashCode() + (this.type.hashCode() * 31);
    }

    public final String toString() {
        return "ConstraintEntity(type=" + this.type + ", extras=" + this.extras + ")";
    }
}
