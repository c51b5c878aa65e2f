/*
 * Value record for a log filter: tag, line, filter type, uid and debounce, with equals, hashCode
 * and toString over all five fields.
 */
package app.model;

import dev.talbera.meldalin.models.LogFilter;

import app.data.support.DataClassSupport;

import util.arrays.Checks;

public final class LogcatConfig {

    public String tag;
    public String line;
    public LogFilter filterType;
    public String uid;
    public long debounce;

    @Override
    public final int hashCode() {
        // Folds tag and line, then filterType and uid, through DataClassSupport.mixString with
        // multiplier 31, and adds the debounce hash last. tag and filterType are dereferenced, so
        // both must be non-null here.
        int tagLineHash = DataClassSupport.mixString(this.tag.hashCode() * 31, 31, this.line);
        int partialHash = DataClassSupport.mixString((this.filterType.hashCode() + tagLineHash) * 31, 31, this.uid);

        return Long.hashCode(this.debounce) + partialHash;
    }

    @Override
    public final String toString() {
        return "LogcatEntry(tag="
                + this.tag
                + ", line="
                + this.line
                + ", filterType="
                + this.filterType
                + ", uid="
                + this.uid
                + ", debounce="
                + this.debounce
                + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LogcatConfig)) return false;
        LogcatConfig entry = (LogcatConfig) other;

        // Checks the same five fields that hashCode uses, so equal entries hash alike.
        if (!Checks.areEqual(this.tag, entry.tag)) return false;
        if (!Checks.areEqual(this.line, entry.line)) return false;
        if (this.filterType != entry.filterType) return false;

        if (!Checks.areEqual(this.uid, entry.uid)) return false;

        return this.debounce == entry.debounce;
    }
}
