/*
 * Describes one Gson-mapped condition row: a LogicOperator join, two operand strings around a
 * ComparisonOperator, an ignoreCase flag, and open and close counts. New rows start from the
 * defaults set by the no-argument constructor. Edits go through copy$default, which rebuilds the
 * whole item from a bitmask that says which fields to keep. equals, hashCode and toString each
 * cover all seven fields.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.resources.DimenUtils;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class ConditionItem {

    @SerializedName("joinOperator")
    private final LogicOperator joinOperator;

    @SerializedName("lhs")
    private final String lhs;

    @SerializedName("operator")
    private final ComparisonOperator operator;

    @SerializedName("rhs")
    private final String rhs;

    @SerializedName("ignoreCase")
    private final boolean ignoreCase;

    @SerializedName("openParens")
    private final int openParens;

    @SerializedName("closeParens")
    private final int closeParens;

    /**
     * Mask 127 has bit 1 set, so joinOperator becomes AND. The row starts as "" EQUALS "" with
     * ignoreCase true and both counts at 0.
     */
    public ConditionItem() {
        this(null, 127);
    }

    /**
     * Each mask bit keeps one field from conditionItem in place of the argument: 1 joinOperator, 2
     * lhs, 4 operator, 8 rhs, 16 ignoreCase, 32 openParens, 64 closeParens. For example, mask 123
     * (every bit but 4) keeps all fields except operator, which comes from the argument; mask 0
     * uses every argument.
     */
    public static ConditionItem copy$default(ConditionItem conditionItem, LogicOperator joinOperator, String lhs, ComparisonOperator operator, String rhs, boolean ignoreCase, int openParens, int closeParens, int mask) {
        if ((mask & 1) != 0) {
            joinOperator = conditionItem.joinOperator;
        }
        if ((mask & 2) != 0) {
            lhs = conditionItem.lhs;
        }
        if ((mask & 4) != 0) {
            operator = conditionItem.operator;
        }
        if ((mask & 8) != 0) {
            rhs = conditionItem.rhs;
        }
        if ((mask & 16) != 0) {
            ignoreCase = conditionItem.ignoreCase;
        }
        if ((mask & 32) != 0) {
            openParens = conditionItem.openParens;
        }
        if ((mask & 64) != 0) {
            closeParens = conditionItem.closeParens;
        }
        return new ConditionItem(joinOperator, lhs, operator, rhs, ignoreCase, openParens, closeParens);
    }

    public final int getCloseParens() {
        return this.closeParens;
    }

    public final boolean isIgnoreCase() {
        return this.ignoreCase;
    }

    public final LogicOperator getJoinOperator() {
        return this.joinOperator;
    }

    public final String getLhs() {
        return this.lhs;
    }

    /**
     * All seven fields must match: enums and primitives by ==, the two strings through
     * Checks.equal.
     */
    @Override // java.lang.Object
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionItem)) {
            return false;
        }
        ConditionItem conditionItem = (ConditionItem) other;
        if (this.joinOperator != conditionItem.joinOperator || !Checks.equal(this.lhs, conditionItem.lhs) || this.operator != conditionItem.operator || !Checks.equal(this.rhs, conditionItem.rhs) || this.ignoreCase != conditionItem.ignoreCase || this.openParens != conditionItem.openParens || this.closeParens != conditionItem.closeParens) {
            return false;
        }
        return true;
    }

    public final int getOpenParens() {
        return this.openParens;
    }

    public final ComparisonOperator getOperator() {
        return this.operator;
    }

    public final String getRhs() {
        return this.rhs;
    }

    /**
     * joinOperator and operator are hashed directly and must be non-null. The other fields fold in
     * declaration order with multiplier 31, and closeParens is added last without a further
     * multiply.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.closeParens) + DataClassSupport.combineInt(this.openParens, DimenUtils.combineBoolean(DataClassSupport.combineString((this.operator.hashCode() + DataClassSupport.combineString(this.joinOperator.hashCode() * 31, 31, this.lhs)) * 31, 31, this.rhs), this.ignoreCase, 31), 31);
    }

    /**
     * The output is prefixed "ConditionConfig(", and DataClassSupport.finishInt closes it with
     * closeParens and ")".
     */
    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("ConditionConfig(joinOperator=").append(this.joinOperator).append(", lhs=").append(this.lhs).append(", operator=").append(this.operator).append(", rhs=");
        builder.append(this.rhs).append(", ignoreCase=").append(this.ignoreCase).append(", openParens=").append(this.openParens).append(", closeParens=");
        return DataClassSupport.finishInt(builder, this.closeParens, ")");
    }

    public ConditionItem(LogicOperator joinOperator, String lhs, ComparisonOperator operator, String rhs, boolean ignoreCase, int openParens, int closeParens) {
        this.joinOperator = joinOperator;
        this.lhs = lhs;
        this.operator = operator;
        this.rhs = rhs;
        this.ignoreCase = ignoreCase;
        this.openParens = openParens;
        this.closeParens = closeParens;
    }

    /**
     * Only mask bit 1 is read: when set, it replaces joinOperator with AND; when clear, the given
     * joinOperator is kept. Every other field always takes its default.
     */
    public ConditionItem(LogicOperator joinOperator, int mask) {
        this((mask & 1) != 0 ? LogicOperator.AND : joinOperator, "", ComparisonOperator.EQUALS, "", true, 0, 0);
    }
}
