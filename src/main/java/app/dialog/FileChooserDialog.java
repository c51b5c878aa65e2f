package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * File and folder chooser shown as an AlertDialog: a header with the current folder above a list
 * whose first row is ".." (up) when the folder has a parent. Tapping a folder opens it, tapping a
 * file chooses it; in folder mode the positive button chooses the open folder. The choice goes to
 * chosenListener as (file, absolute path). Keys: DialogKeyListener; the button
 * row: DialogShowListener; opening: StoragePermissionHandler.
 */
public final class FileChooserDialog implements AdapterView.OnItemClickListener {
    /** Handles Back (and D-pad left) in the dialog. */
    public interface DismissHandler {
        void dismiss(AlertDialog dialog);
    }

    public final Context context;
    public AlertDialog dialog;
    public ListView listView;
    public View headerView;
    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;
    public boolean navigationEnabled = true;
    public boolean buttonsFocused;
    /** Row selected after a listing is loaded: the folder just left when going up, else 0. */
    public int selectedIndex;
    /** The listed files, in row order; a leading ".." entry stands for the parent folder. */
    public final ArrayList<File> fileList = new ArrayList<>();
    /** The row labels, parallel to fileList. */
    public final ArrayList<String> entries = new ArrayList<>();
    /** Back goes up one folder when there is a ".." row, otherwise cancels the dialog. */
    public DismissHandler dismissHandler = alertDialog -> {
        if (fileList.size() > 0 && fileList.get(0).getName().equals("..")) {
            listView.performItemClick(listView, 0, 0L);
        } else {
            alertDialog.cancel();
        }
    };
    public FileSelectionListener chosenListener;
    /** The file or folder last chosen. */
    public File selectedFile;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public int titleRes;
    public int positiveButtonRes;
    public int negativeButtonRes;

    private File currentDir;
    private boolean directoriesOnly;
    private String[] extensions = new String[0];
    private ArrayAdapter<String> adapter;

    public FileChooserDialog(Context context) {
        this.context = context;
    }

    public final void setStartPath(String path) {
        this.currentDir = new File(path);
    }

    public final void setDirectoriesOnly(boolean directoriesOnly) {
        this.directoriesOnly = directoriesOnly;
    }

    /** Lists only folders when directoriesOnly; otherwise files whose extension is one of extensions (any file if none). */
    public final void setFilter(boolean directoriesOnly, String... extensions) {
        this.directoriesOnly = directoriesOnly;
        this.extensions = extensions != null ? extensions : new String[0];
    }

    /** Creates the dialog; call before show(). */
    public final void build() {
        if (currentDir == null) {
            currentDir = context.getFilesDir();
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad / 2, pad, pad / 2);
        headerView = header;
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        content.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(content);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        builder.setNegativeButton(negativeButtonRes != 0 ? negativeButtonRes : android.R.string.cancel, (d, which) -> d.cancel());
        if (directoriesOnly) {
            builder.setPositiveButton(positiveButtonRes != 0 ? positiveButtonRes : android.R.string.ok, (d, which) -> choose(currentDir));
        }
        dialog = builder.create();
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        DialogKeyListener keyListener = new DialogKeyListener();
        keyListener.owner = new WeakReference<>(this);
        dialog.setOnKeyListener(keyListener);
        DialogShowListener showListener = new DialogShowListener();
        showListener.owner = new WeakReference<>(this);
        dialog.setOnShowListener(showListener);
    }

    /** Shows the dialog once storage may be read; without the permission it is asked for first. */
    public final void show() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, 0);
            return;
        }
        new StoragePermissionHandler(this).handlePermissionResult(new String[]{permission});
    }

    /** Lists currentDir into fileList and entries: ".." first when there is a parent, then folders, then files, each by name. */
    public final void loadEntries() {
        fileList.clear();
        entries.clear();
        File parent = currentDir.getParentFile();
        if (parent != null) {
            fileList.add(new File(currentDir, ".."));
            entries.add("..");
        }
        File[] files = currentDir.listFiles(new CacheFileFilter(directoriesOnly ? 0 : 1));
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isDirectory()) {
                    fileList.add(file);
                    entries.add(file.getName() + "/");
                } else if (matchesExtension(file.getName())) {
                    fileList.add(file);
                    entries.add(file.getName());
                }
            }
        }
        ((TextView) headerView).setText(currentDir.getAbsolutePath());
        adapter.notifyDataSetChanged();
        listView.post(() -> listView.setSelection(selectedIndex));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= fileList.size()) {
            return;
        }
        File file = fileList.get(position);
        if (file.getName().equals("..")) {
            File left = currentDir;
            currentDir = currentDir.getParentFile();
            loadEntriesSelecting(left);
        } else if (file.isDirectory()) {
            currentDir = file;
            loadEntriesSelecting(null);
        } else {
            choose(file);
            dialog.dismiss();
        }
    }

    private void loadEntriesSelecting(File select) {
        selectedIndex = 0;
        loadEntries();
        if (select != null) {
            int index = fileList.indexOf(select);
            selectedIndex = Math.max(index, 0);
            listView.post(() -> listView.setSelection(selectedIndex));
        }
    }

    private boolean matchesExtension(String name) {
        if (extensions.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void choose(File file) {
        selectedFile = file;
        if (chosenListener != null) {
            chosenListener.onFileNamed(file, file.getAbsolutePath());
        }
    }
}
