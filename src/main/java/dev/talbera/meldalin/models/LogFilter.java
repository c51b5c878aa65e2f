package dev.talbera.meldalin.models;

/**
 * How the logcat trigger matches its pattern against a log line ("-v tag" format, "I/Tag: message"):
 * anywhere in the line, at the start of the message, at the end of the line, as the whole message,
 * or as a regular expression. QuickActionUtils.startLogcat turns each into a grep on the device;
 * the logcat screen's radio buttons follow the ordinals. The constant's name is what a stored
 * logcat constraint keeps.
 */
public enum LogFilter {
    CONTAINS,
    TAG_ONLY,
    ENDS_WITH,
    TAG_ENDS_WITH,
    REGEX
}
