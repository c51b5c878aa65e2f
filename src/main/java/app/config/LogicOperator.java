/*
 * Two ways of joining conditions, stored in JSON as AND or OR.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public enum LogicOperator {

    @SerializedName("AND")
    AND,

    @SerializedName("OR")
    OR
}
