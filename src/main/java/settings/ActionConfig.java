package settings;

import java.util.HashMap;

import app.model.Action;

/**
 * A key's actions as older versions kept them in the "actions_settings" preferences, one JSON
 * object per "keycode_N" key; StartupTask (kind 5) moves each into the actions table.
 */
public final class ActionConfig {
    public int keyCode;
    public int scanCode;
    public HashMap extras;
    public Action shortPress;
    public Action longPress;
    public Action doublePress;
    public boolean enabled = true;
    public String label;
}
