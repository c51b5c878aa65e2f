package actionmode;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

/**
 * appcompat's SupportActionModeWrapper (a platform ActionMode over a support one) that also keeps the
 * wrapped support mode where MenuActionController can read it (the library's own field is
 * package-private), so that one wrapper is reused for each mode.
 */
public class ActionModeWrapper extends SupportActionModeWrapper {
    public final ActionMode wrapped;

    public ActionModeWrapper(Context context, ActionMode mode) {
        super(context, mode);
        this.wrapped = mode;
    }
}
