/*
 * A preference click handler for the main settings screen, with one instance per preference and
 * caseIndex choosing the action. Indices 0 to 16 each navigate from the fragment to one fixed
 * destination id. Any other index starts a backup. The backup runs a BackupTask tied to the
 * fragment's lifecycle coroutine scope when write-external-storage permission is already granted.
 * Otherwise it requests that permission with request code 123111.
 */
package app.settings;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.preference.Preference;

import dev.talbera.meldalin.fragments.preferences.MainSettingsFragment;
import app.actions6.BackupTask;

public final class MainSettingsClickListener implements androidx.preference.Preference.OnPreferenceClickListener {
    public final int caseIndex;

    public final MainSettingsFragment fragment;

    public MainSettingsClickListener(MainSettingsFragment fragment, int i) {
        this.caseIndex = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.caseIndex) {
            case 0:
                a.a_2.m(this.fragment).navigate(2131427448, null, null);
                // Returning false reports the click as not handled. Preference's own click
                // processing, such as a tree-click listener or an attached intent, may then still
                // run after navigation.
                return false;
            case 1:
                a.a_2.m(this.fragment).navigate(2131427449, null, null);
                return false;
            case 2:
                a.a_2.m(this.fragment).navigate(2131427450, null, null);
                return false;
            case 3:
                a.a_2.m(this.fragment).navigate(2131427442, null, null);
                return false;
            case 4:
                a.a_2.m(this.fragment).navigate(2131427452, null, null);
                return false;
            case 5:
                a.a_2.m(this.fragment).navigate(2131427447, null, null);
                return false;
            case 6:
                a.a_2.m(this.fragment).navigate(2131427446, null, null);
                return false;
            case 7:
                a.a_2.m(this.fragment).navigate(2131427444, null, null);
                return false;
            case 8:
                a.a_2.m(this.fragment).navigate(2131427451, null, null);
                return false;
            case 9:
                a.a_2.m(this.fragment).navigate(2131427438, null, null);
                return false;
            case 10:
                a.a_2.m(this.fragment).navigate(2131427439, null, null);
                return false;
            case 11:
                a.a_2.m(this.fragment).navigate(2131427441, null, null);
                return false;
            case 12:
                a.a_2.m(this.fragment).navigate(2131427453, null, null);
                return false;
            case 13:
                a.a_2.m(this.fragment).navigate(2131427440, null, null);
                return false;
            case 14:
                a.a_2.m(this.fragment).navigate(2131427443, null, null);
                return false;
            case 15:
                a.a_2.m(this.fragment).navigate(2131427437, null, null);
                return false;
            case 16:
                a.a_2.m(this.fragment).navigate(2131427445, null, null);
                return false;
            default:
                MainSettingsFragment settingsFragment = this.fragment;
                // checkSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) only when the
                // permission is held.
                if (androidx.core.content.ContextCompat.checkSelfPermission(settingsFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(settingsFragment);
                    // The task gets the fragment and its lifecycle scope, and receives no values
                    // through execute.
                    BackupTask backupTask = new BackupTask(settingsFragment, scope);
                    Void[] voidArr = new Void[0];
                    backupTask.execute(voidArr);
                    return true;
                }
                // The fragment's onRequestPermissionsResult receives 123111 with the user's
                // answer. No backup starts on this click.
                settingsFragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123111);
                // Returning true in both backup outcomes marks the click as handled.
                return true;
        }
    }
}
