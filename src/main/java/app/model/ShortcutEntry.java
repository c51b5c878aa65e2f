package app.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class ShortcutEntry {
    public String label;
    public String packageName;
    /** Rebuilt from the launcher's entry each time the dock is read (TvActionUtils.getDockItems), so not saved. */
    public transient Intent intent;
    public int sortIndex;
    public boolean hidden;
    /**
     * transient keeps the Drawable out of Java serialization, and Gson skips it by default.
     */
    public transient Drawable icon;
}
