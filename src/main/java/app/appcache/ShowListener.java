/*
 * Dialog show hook whose kind selects what happens once a dialog appears. Kinds 0 and 1 post a
 * focus or scroll step 100 ms later on a view of the editor. Kind 2 focuses one view inside the
 * dialog's window. Kind 3 hands the AlertDialog to ConfigWebWidgetFragment.onDialogShown.
 */
package app.appcache;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

public final class ShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    /**
     * Typed loosely so one field can hold a ConditionEditorDialog, RuleEditorFragment, Dialog or
     * AlertDialog; onShow casts by kind, so a mismatched pair throws ClassCastException.
     */
    public final View.OnCreateContextMenuListener target;

    public ShowListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.kind = i;
        this.target = onCreateContextMenuListener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ConditionEditorDialog editor = (ConditionEditorDialog) this.target;
                View view = editor.tabsContainer;
                if (view != null) {
                    // The 100 ms delay leaves time for the dialog's first layout before tab focus
                    // is set.
                    view.postDelayed(new ScrollRunnable(editor, 0), 100L);
                    return;
                } else {
                    t4.k_2.m("tabsContainer");
                    throw null;
                }
            case 1:
                RuleEditorFragment ruleEditor = (RuleEditorFragment) this.target;
                View view2 = ruleEditor.nameRow;
                if (view2 != null) {
                    view2.postDelayed(new ViewRunnable(ruleEditor, 1), 100L);
                    return;
                } else {
                    t4.k_2.m("nameRow");
                    throw null;
                }
            case 2:
                Dialog dialog = (Dialog) this.target;
                Window window = dialog.getWindow();
                // Marks the window as focused and not in touch mode before focus is requested
                // below.
                window.setLocalFocus(true, false);
                dialog.findViewById(2131428353).requestFocus();
                return;
            default:
                ConfigWebWidgetFragment.onDialogShown((AlertDialog) this.target);
                return;
        }
    }

    /**
     * Used for kind 3 only: the fragment argument is not stored, and the dialog becomes the
     * target.
     */
    public ShowListener(ConfigWebWidgetFragment fragment, AlertDialog dialog) {
        this.kind = 3;
        this.target = dialog;
    }
}
