package dev.talbera.meldalin.server.models;

/**
 * One app-op of a package as the local server reports it (/appops, as JSON) and AppOpsReader
 * builds it: the op's code, its name (OP_...), whether its mode is MODE_ALLOWED, and a display name.
 */
public class AppOpEntity {
    public int code;
    public String opName;
    public boolean allowed;
    public String displayName;

    public AppOpEntity(int code, String opName, boolean allowed, String displayName) {
        this.code = code;
        this.opName = opName;
        this.allowed = allowed;
        this.displayName = displayName;
    }

    public int getCode() {
        return code;
    }

    public String getOpName() {
        return opName;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public String getDisplayName() {
        return displayName;
    }
}
