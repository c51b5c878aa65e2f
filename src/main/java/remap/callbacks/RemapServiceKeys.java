package remap.callbacks;

import app.actions3.ActionHelper;

public abstract class RemapServiceKeys {
    public static final ActionHelper serviceKey = new ActionHelper(21);
}
