package app.config;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How an ADB command variable picks the line of the command's output it keeps: the whole output
 * (NONE) or the first line that contains, starts with, ends with or equals the filter pattern. The
 * order is the order of the filter list in the rule editor; serialized names equal the constant names.
 */
public enum ActionField {

    @SerializedName("NONE")
    NONE,

    @SerializedName("CONTAINS")
    CONTAINS,

    @SerializedName("STARTS_WITH")
    STARTS_WITH,

    @SerializedName("ENDS_WITH")
    ENDS_WITH,

    @SerializedName("EQUALS")
    EQUALS;

    /** The constants in declaration order. */
    public static final EnumEntries<ActionField> ENTRIES = EnumEntriesKt.enumEntries(values());
}
