/*
 * An immutable, Gson-mapped group that holds a list of ConditionItem rows under a block id,
 * together with a formula string. The constructor stores the list reference as given and
 * getConditions returns that same reference. equals and hashCode therefore follow whatever the
 * list holds at the moment they are called.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class ConditionGroup {

    @SerializedName("blockId")
    private final String blockId;

    @SerializedName("conditions")
    private final List<ConditionItem> conditions;

    @SerializedName("formula")
    private final String formula;

    /**
     * formula comes before conditions here, unlike the field order and the toString order.
     */
    public ConditionGroup(String blockId, String formula, List conditions) {
        this.blockId = blockId;
        this.conditions = conditions;
        this.formula = formula;
    }

    public final String getBlockId() {
        return this.blockId;
    }

    public final List<ConditionItem> getConditions() {
        return this.conditions;
    }

    public final String getFormula() {
        return this.formula;
    }

    @Override // java.lang.Object
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConditionGroup)) {
            return false;
        }
        ConditionGroup conditionGroup = (ConditionGroup) obj;
        return Checks.equal(this.blockId, conditionGroup.blockId) && Checks.equal(this.conditions, conditionGroup.conditions) && Checks.equal(this.formula, conditionGroup.formula);
    }

    /**
     * blockId is hashed directly and must be non-null, while a null conditions or formula adds 0.
     * Example: blockId "a" (hash 97), null conditions and null formula give 97*31 = 3007, then
     * 3007*31 = 93217.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        int result = (this.blockId.hashCode() * 31) + (this.conditions == null ? 0 : this.conditions.hashCode());
        String formula = this.formula;
        return (result * 31) + (formula != null ? formula.hashCode() : 0);
    }

    /**
     * The output is prefixed "IfConfig(", and DataClassSupport.finishString closes it with the
     * formula and ")".
     */
    @Override // java.lang.Object
    public final String toString() {
        String blockId = this.blockId;
        List conditions = this.conditions;
        String formula = this.formula;
        StringBuilder builder = new StringBuilder("IfConfig(blockId=").append(blockId).append(", conditions=").append(conditions).append(", formula=");
        return DataClassSupport.finishString(builder, formula, ")");
    }
}
