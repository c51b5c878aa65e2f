package app.config;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How an arithmetic variable gets its value: INCREMENTAL adds the rule's delta to the current value,
 * EXPRESSION evaluates the rule's expression. The order is the order of the mode list in the rule
 * editor; serialized names equal the constant names.
 */
public enum ArithmeticMode {

    @SerializedName("INCREMENTAL")
    INCREMENTAL,

    @SerializedName("EXPRESSION")
    EXPRESSION;

    /** The constants in declaration order. */
    public static final EnumEntries<ArithmeticMode> ENTRIES = EnumEntriesKt.enumEntries(values());
}
