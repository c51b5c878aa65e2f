/*
 * Key listener for the condition editor dialog that lets back cancel a locked state and lets D-pad
 * up and down move focus out of the tab strip. Up jumps to the neutral button or, failing that,
 * the positive one. Down jumps to the first focusable, visible child of the host's container. Any
 * other key is left to the dialog, and so is every key except back while an index is locked.
 */
package app.appcache;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.collections.CollectionUtils;
import androidx.appcompat.app.AlertDialog;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final ConditionEditorDialog host;
    public final AlertDialog dialog;

    public DialogKeyListener(ConditionEditorDialog host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Back (key code 4) while an index is locked is consumed on both down and up. Only the up
        // event clears the lock and rebuilds the tabs, so the dialog itself never sees this back
        // press.
        if (i == 4 && this.host.lockedIndex != -1) {
            if (keyEvent.getAction() != 1) {
                return true;
            }
            this.host.lockedIndex = -1;
            this.host.rebuildTabs();
            return true;
        } else if (keyEvent.getAction() != 0 || this.host.lockedIndex != -1 || (i != 19 && i != 20)) {
            return false;
        } else {
            View tabsScroll = this.host.tabsScroll;
            View focused = tabsScroll != null ? tabsScroll.findFocus() : null;
            // Returns false when focus is not inside the tab scroller, so the dialog's normal
            // D-pad navigation applies.
            if (focused == null) {
                return false;
            }
            View button;
            if (i == 19) {
                // Auto-repeat events are consumed without moving focus, so holding the key makes
                // only one jump.
                if (keyEvent.getRepeatCount() != 0) {
                    return true;
                }
                button = this.dialog.getButton(-3);
                if (button == null || button.getVisibility() != View.VISIBLE) {
                    button = this.dialog.getButton(-1);
                }
                if (button == null) {
                    return true;
                }
                button.requestFocus();
                return true;
            } else if (keyEvent.getRepeatCount() != 0) {
                return true;
            } else {
                ViewGroup container = this.host.container;
                IntRange range = RangesKt.until(0, container.getChildCount());
                ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (((IntIterator) iterator).hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    arrayList.add(this.host.container.getChildAt(index));
                }
                // First focusable and visible child gets the focus
                View childAt = null;
                for (Object child : arrayList) {
                    View childView = (View) child;
                    if (childView.isFocusable() && childView.getVisibility() == 0) {
                        childAt = childView;
                        break;
                    }
                }
                button = childAt;
                if (button == null) {
                    return true;
                }
                button.requestFocus();
                return true;
            }
        }
    }

}
