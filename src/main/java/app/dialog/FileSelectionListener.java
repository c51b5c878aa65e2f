/*
 * Callback that receives a chosen File together with a string.
 */
package app.dialog;

import java.io.File;

public interface FileSelectionListener {
    void onFileNamed(File file, String str);
}
