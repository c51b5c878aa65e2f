package app.settings;

/**
 * One user-defined getevent code of the remap dialog, stored as JSON (a list of these) under the
 * preference "custom_getevent_codes": the raw getevent code the user typed, the key code it stands
 * for, and its label.
 */
public final class CustomCode {
    public final String getevent;
    public final String code;
    public final String label;

    public CustomCode(String getevent, String code, String label) {
        this.getevent = getevent;
        this.code = code;
        this.label = label;
    }
}
