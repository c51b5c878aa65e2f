package app.dialogs

import android.content.DialogInterface
import app.dialog.FileChooserDialog
import app.dialog.FileSelectionListener

// The first commit's names for the folder chooser's settings (DialogClickListener kinds 1, 6, 7 and
// 10 pick the export folder with them), on the project's app.dialog.FileChooserDialog.

var FileChooserDialog.titleId: Int
    get() = titleRes
    set(value) { titleRes = value }

var FileChooserDialog.positiveButtonId: Int
    get() = positiveButtonRes
    set(value) { positiveButtonRes = value }

var FileChooserDialog.negativeButtonId: Int
    get() = negativeButtonRes
    set(value) { negativeButtonRes = value }

/** Gets the chosen folder's absolute path. */
var FileChooserDialog.callback: (String) -> Unit
    get() = { path -> chosenListener.onFileNamed(null, path) }
    set(value) { chosenListener = FileSelectionListener { _, path -> value(path) } }

var FileChooserDialog.cancelCallback: () -> Unit
    get() = { cancelListener.onCancel(dialog) }
    set(value) { cancelListener = DialogInterface.OnCancelListener { value() } }

/** Creates the dialog; show() follows. */
operator fun FileChooserDialog.invoke() = build()
