package viewcompat;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

// Forwarding class: stands for androidx.core.view.ViewCompat's accessibility-action statics in the first commit's
// names (viewcompat.ViewAccessibilityHelper); hands each member on to ViewCompat.
public final class ViewAccessibilityHelper {
    private ViewAccessibilityHelper() {
    }

    /** ViewCompat.removeAccessibilityAction(View, int) */
    public static void removeAction(View view, int actionId) {
        ViewCompat.removeAccessibilityAction(view, actionId);
    }

    /** ViewCompat.replaceAccessibilityAction(View, AccessibilityActionCompat, null label, AccessibilityViewCommand) */
    public static void replaceAction(View view, AccessibilityNodeInfoCompat.AccessibilityActionCompat action,
            AccessibilityViewCommand command) {
        ViewCompat.replaceAccessibilityAction(view, action, null, command);
    }

    /**
     * ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(View, int) is package-private: the same event is sent
     * here through the public View API (a content-changed event, only while accessibility is on).
     */
    public static void notifyStateChanged(View view, int changeType) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled() && view.isAttachedToWindow()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(changeType);
            view.sendAccessibilityEventUnchecked(event);
        }
    }
}
