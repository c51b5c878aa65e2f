/*
 * Runs when the dialog is shown and its buttons exist. It hands the three buttons to the owning
 * FileChooserDialog and rearranges the button row. The panel is widened to full width, emptied,
 * and refilled with a stretching spacer followed by the negative and positive buttons, which puts
 * those two at the far end. DialogKeyListener depends on the button fields set here.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public WeakReference owner;

    @Override
    public final void onShow(DialogInterface dialog) {
        Reference<FileChooserDialog> ref = this.owner;
        ((FileChooserDialog) ref.get()).neutralButton = ((FileChooserDialog) ref.get()).dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        ((FileChooserDialog) ref.get()).negativeButton = ((FileChooserDialog) ref.get()).dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        ((FileChooserDialog) ref.get()).positiveButton = ((FileChooserDialog) ref.get()).dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ViewGroup buttonPanel = (ViewGroup) ((FileChooserDialog) ref.get()).positiveButton.getParent();
        ViewGroup.LayoutParams params = buttonPanel.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonPanel.setLayoutParams(params);
        // Rebuild the button row as a stretching spacer followed by the negative and positive buttons.
        buttonPanel.removeAllViews();
        // The neutral button's layout params are reused for the spacer, and the neutral button
        // itself is not added back to the panel.
        ViewGroup.LayoutParams buttonLayoutParams = ((FileChooserDialog) ref.get()).neutralButton.getLayoutParams();
        // In a LinearLayout, weight 1 with width 0 makes the spacer take all spare width; other
        // panel types keep the params unchanged.
        if (buttonPanel instanceof LinearLayout) {
            LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) buttonLayoutParams;
            linear.weight = 1;
            linear.width = 0;
        }
        ((FileChooserDialog) ref.get()).getClass();
        buttonPanel.addView(new Space(((FileChooserDialog) ref.get()).context), 0, buttonLayoutParams);
        buttonPanel.addView(((FileChooserDialog) ref.get()).negativeButton, 1);
        buttonPanel.addView(((FileChooserDialog) ref.get()).positiveButton, 2);
        ((FileChooserDialog) ref.get()).getClass();
        ((FileChooserDialog) ref.get()).getClass();
    }
}
