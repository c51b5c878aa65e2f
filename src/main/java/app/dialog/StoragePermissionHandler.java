/*
 * Opens the chooser after a permissions result once read access to external storage appears among
 * the given permission names.
 */
package app.dialog;

import android.content.res.TypedArray;
import android.view.Window;

public final class StoragePermissionHandler {
    public final FileChooserDialog picker;

    public StoragePermissionHandler(FileChooserDialog fileChooserDialog) {
        this.picker = fileChooserDialog;
    }

    public final void handlePermissionResult(String[] strArr) {
        boolean z = false;
        // Only the presence of the name in the array is checked; an empty array leaves the dialog
        // unshown.
        for (String str : strArr) {
            if (str.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                z = true;
                break;
            }
        }
        if (z) {
            FileChooserDialog fileChooserDialog = this.picker;
            fileChooserDialog.getClass();
            if (z) {
                // Entries are loaded only when none exist yet, so a repeated callback does not
                // reload the listing.
                if (fileChooserDialog.entries.isEmpty()) {
                    fileChooserDialog.loadEntries();
                }
                Window window = fileChooserDialog.dialog.getWindow();
                if (window != null) {
                    TypedArray obtainStyledAttributes = fileChooserDialog.context.obtainStyledAttributes(FilePickerAttrs.styleAttrs);
                    window.setGravity(obtainStyledAttributes.getInt(0, 17));
                    // The TypedArray is recycled after index 0 is read; 17 is used when the style
                    // sets no value.
                    obtainStyledAttributes.recycle();
                }
                fileChooserDialog.dialog.show();
            }
        }
    }
}
