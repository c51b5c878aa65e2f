/*
 * Three settings namespaces, each stored in JSON under its constant name.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public enum ActionEnum {

    @SerializedName("GLOBAL")
    GLOBAL,

    @SerializedName("SYSTEM")
    SYSTEM,

    @SerializedName("SECURE")
    SECURE
}
