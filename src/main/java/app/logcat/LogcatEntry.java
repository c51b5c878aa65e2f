package app.logcat;

import dev.talbera.meldalin.models.LogFilter;

/**
 * One logcat trigger as the ADB service keeps it (ResultHandler builds them from the saved
 * "logcat_entry" constraints): the logcat tag, the pattern, how the pattern matches, the uid of the
 * macro (trigger_actions row) to run, and the debounce in ms.
 */
public final class LogcatEntry {
    public String tag;
    public String filter;
    public LogFilter type;
    public String constraintEntryId;
    public long debounce;
    /** When this entry last ran its macro (uptime ms), for the debounce; 0 if never. */
    public long lastRun;
}
