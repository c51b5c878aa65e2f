/*
 * Decides what a back press does in the file chooser dialog. When the current listing starts with
 * a ".." entry, it moves up a folder by clicking that row. Otherwise it cancels the dialog.
 */
package app.dialog;

import app.meldalin.constraints.CallbackHandler;

import android.app.AlertDialog;
import android.widget.AdapterView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BackPressHandler {
    public WeakReference pickerRef;
    public CallbackHandler pickerHolder;
    public TypeSwitchFactory listener;

    public final void handleBack(AlertDialog alertDialog) {
        // A leading ".." entry means the listing is below the top folder, so back should move up
        // rather than close.
        if (((FileChooserDialog) this.pickerRef.get()).fileList.size() > 0 && ((File) ((FileChooserDialog) this.pickerRef.get()).fileList.get(0)).getName().equals("..")) {
            CallbackHandler weakReferenceHolder = this.pickerHolder;
            if (weakReferenceHolder != null) {
                FileChooserDialog picker = (FileChooserDialog) weakReferenceHolder.target;
                ArrayList mFileList = picker.fileList;
                if (mFileList.size() > 0 && ((File) mFileList.get(0)).getName().equals("..")) {
                    AdapterView lv = picker.listView;
                    // Clicking row 0 runs the list's own item handler on the ".." entry.
                    lv.performItemClick(lv, 0, 0L);
                    return;
                }
                return;
            }
            alertDialog.cancel();
            return;
        }
        if (this.listener != null) {
            alertDialog.cancel();
        } else {
            alertDialog.cancel();
        }
    }
}
