package app.config;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The comparison of one condition row (left value, operator, right value). The order is the order
 * of the operator list in the condition editor; serialized names equal the constant names.
 */
public enum ComparisonOperator {

    @SerializedName("IS_EMPTY")
    IS_EMPTY,

    @SerializedName("IS_NOT_EMPTY")
    IS_NOT_EMPTY,

    @SerializedName("EQUALS")
    EQUALS,

    @SerializedName("NOT_EQUALS")
    NOT_EQUALS,

    @SerializedName("CONTAINS")
    CONTAINS,

    @SerializedName("NOT_CONTAINS")
    NOT_CONTAINS,

    @SerializedName("STARTS_WITH")
    STARTS_WITH,

    @SerializedName("ENDS_WITH")
    ENDS_WITH,

    @SerializedName("MATCHES_REGEX")
    MATCHES_REGEX,

    @SerializedName("GT")
    GT,

    @SerializedName("GTE")
    GTE,

    @SerializedName("LT")
    LT,

    @SerializedName("LTE")
    LTE;

    /** The constants in declaration order. */
    public static final EnumEntries<ComparisonOperator> ENTRIES = EnumEntriesKt.enumEntries(values());
}
