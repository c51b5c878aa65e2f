/*
 * Possible sources for an ActionConfig value; Gson reads and writes each one by the exact name in
 * its annotation.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public enum ActionType {

    @SerializedName("STATIC")
    STATIC,

    @SerializedName("ADB_COMMAND")
    ADB_COMMAND,

    @SerializedName("SYSTEM_SETTING")
    SYSTEM_SETTING,

    @SerializedName("BUILT_IN")
    BUILT_IN,

    @SerializedName("ARITHMETIC")
    ARITHMETIC,

    @SerializedName("HTTP_REQUEST")
    HTTP_REQUEST
}
