/*
 * Starts a LoadIconsTask for the IconsFragment with the file the user chose, whether it arrives as
 * a Uri from the system picker or as a file name from the app's own file dialog.
 */
package app.ui.icons;

import android.net.Uri;
import android.widget.Toast;

import app.debug.TaggedHolder;
import app.dialog.FileSelectionListener;
import androidx.activity.result.ActivityResultCallback;

import dev.talbera.meldalin.icons.IconsFragment;

import java.io.File;

public final class IconFilePickerCallback implements ActivityResultCallback, FileSelectionListener {
    public final IconsFragment fragment;

    public IconFilePickerCallback(IconsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        // on Result from the system file picker
        Uri uri = (Uri) result;
        TaggedHolder.logDebug(new Object[]{"Result URI ", String.valueOf(uri)});
        IconsFragment iconsFragment = fragment;
        // A null or empty Uri also shows a long toast before the launch; LoadIconsTask returns
        // false when its Uri is null.
        if (uri == null || uri.toString().length() == 0) {
            Toast.makeText(iconsFragment.getContext(), 2132084069, Toast.LENGTH_LONG).show();
        }
        new LoadIconsTask(iconsFragment, uri).launch(new Void[0]);
    }

    @Override
    public void onFileNamed(File file, String fileName) {
        // on Result from the file picker
        Uri uri = Uri.fromFile(new File(fileName));
        IconsFragment iconsFragment = fragment;
        new LoadIconsTask(iconsFragment, uri).launch(new Void[0]);
    }
}
