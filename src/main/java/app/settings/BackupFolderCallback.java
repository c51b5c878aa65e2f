/*
 * Entry points into BackupFragment's backup flow, acting as an activity-result callback, a
 * file-selection callback and a preference click handler. A folder from the picker result, or a
 * path from the file selector, is turned into a Uri and given to a new BackupTask built on the
 * fragment's lifecycle scope. Preference clicks open one of two dialogs. One is a multi-choice
 * list of backup options, pre-checked from the fragment's bitmask. The other is a two-item list
 * whose choice goes to DialogClickListener. The mode field is read only for preference clicks.
 */
package app.settings;

import android.app.AlertDialog;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.preference.Preference;

import app.actions6.BackupTask;
import app.meldalin.constraints.CheckedItemListener;
import app.meldalin.constraints.OptionClickListener;
import app.actions.DialogClickListener;
import app.dialogs.DialogClickListener2;
import app.model.MetaKeyItem;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.BackupFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class BackupFolderCallback implements androidx.activity.result.ActivityResultCallback, app.dialog.FileSelectionListener, androidx.preference.Preference.OnPreferenceClickListener {

    /**
     * Read only in onPreferenceClick: 2 opens the option checklist, and any other value opens the
     * two-item choice list.
     */
    public final int mode;
    public final BackupFragment fragment;

    public BackupFolderCallback(BackupFragment backupFragment, int i) {
        this.mode = i;
        this.fragment = backupFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        Objects.toString(uri);
        Object[] objArr = new Object[0];
        logger.getClass();
        P.k_2.k(objArr);
        BackupFragment backupFragment = this.fragment;
        // A null Uri, or one whose string form is empty, only shows the backup_folder_failed
        // toast, and no task starts.
        if (uri == null || uri.toString().length() == 0) {
            Toast.makeText(backupFragment.getContext(), R.string.backup_folder_failed, Toast.LENGTH_LONG).show();
            return;
        }
        androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.h0_2.g(backupFragment);
        // Built with the same arguments as in onFileNamed, so both entry points start the task the
        // same way and differ only in where the Uri comes from.
        BackupTask backupTask = new BackupTask(backupFragment, uri, lifecycleScope, 1);
        backupTask.execute(new Void[0]);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 2:
                {
                    BackupFragment backupFragment = this.fragment;
                    // The enabled-option bitmask is read once here, so changes made while the
                    // dialog is open do not affect the initial check marks.
                    int mask = backupFragment.optionMask;
                    // Run the generator and collect the (flag, label) pairs it yields
                    kotlin.jvm.functions.Function2 generator = new BackupOptionsSequence(backupFragment, null);
                    java.util.Iterator iterator = kotlin.sequences.SequencesKt.sequence(generator).iterator();
                    Iterable options;
                    // Drains the sequence into a list. An empty sequence gives an empty list and a
                    // dialog with no rows. One element gives a single-item list, and more elements
                    // are collected into an ArrayList.
                    if (!iterator.hasNext()) {
                        options = kotlin.collections.CollectionsKt.emptyList();
                    } else {
                        Object first = iterator.next();
                        if (!iterator.hasNext()) {
                            options = kotlin.collections.CollectionsKt.listOf(first);
                        } else {
                            ArrayList<Object> collected = new ArrayList<>();
                            collected.add(first);
                            while (iterator.hasNext()) {
                                collected.add(iterator.next());
                            }
                            options = collected;
                        }
                    }
                    // Each element must be a Pair of a Number flag and a String label, otherwise
                    // the casts below throw ClassCastException.
                    ArrayList<MetaKeyItem> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(options, 10));
                    for (Object option : options) {
                        kotlin.Pair pair = (kotlin.Pair) option;
                        int flag = ((Number) pair.getFirst()).intValue();
                        String label = (String) pair.getSecond();
                        // An option is checked only when every bit of its flag is set in the mask.
                        // With mask 6, flag 4 gives 4 & 6 = 4 and is checked, while flag 1 gives 1
                        // & 6 = 0 and is not.
                        items.add(new MetaKeyItem(Integer.valueOf(flag), label, (flag & mask) == flag));
                    }
                    // Starts at 0 and is shared only with the OK button's listener.
                    kotlin.jvm.internal.Ref.IntRef holder = new kotlin.jvm.internal.Ref.IntRef();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(backupFragment.requireContext(), R.style.SettingsDialogStyle);
                    ArrayList<Boolean> checkedList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (MetaKeyItem item : items) {
                        checkedList.add(Boolean.valueOf(item.checked));
                    }
                    // This single array goes to the dialog, CheckedItemListener and
                    // OptionClickListener. All three therefore see one set of check states,
                    // index-aligned with items and titles.
                    boolean[] checkedItems = kotlin.collections.CollectionsKt.toBooleanArray(checkedList);
                    ArrayList<String> titles = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (MetaKeyItem item : items) {
                        titles.add(item.label);
                    }
                    alertDialog.setMultiChoiceItems((CharSequence[]) titles.toArray(new String[0]), checkedItems, new CheckedItemListener(checkedItems, 3));
                    alertDialog.setNegativeButton(2132083012, new DialogClickListener2(23));
                    // OK hands the fragment, the holder, the check array and the items list to
                    // OptionClickListener. The negative button gets only DialogClickListener2.
                    alertDialog.setPositiveButton(2132083138, new OptionClickListener(backupFragment, holder, checkedItems, items, 10));
                    alertDialog.show();
                    return true;
                }
            default:
                {
                    // The two entries come from string resources, and the tapped index is handled
                    // by DialogClickListener together with the host fragment.
                    String[] choices = new String[2];
                    Fragment host = this.fragment;
                    choices[0] = host.getString(2132084309);
                    choices[1] = host.getString(2132084310);
                    new AlertDialog.Builder(host.getContext(), R.style.SettingsDialogStyle).setTitle(host.getString(2132084308))
                            .setItems((CharSequence[]) choices, new DialogClickListener(14, host)).show();
                    return true;
                }
        }
    }

    @Override
    public void onFileNamed(File file, String fileName) {
        // Only fileName is read. It is treated as a filesystem path and wrapped in a file: Uri,
        // and the File parameter is not used.
        Uri backupFolder = Uri.fromFile(new File(fileName));
        BackupFragment backupFragment = this.fragment;
        backupFragment.getClass();
        androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.h0_2.g(backupFragment);
        BackupTask backupTask = new BackupTask(backupFragment, backupFolder, lifecycleScope, 1);
        backupTask.execute(new Void[0]);
    }
}
