/*
 * Root of a leanback settings flow that picks its first page from its arguments and opens further
 * pages by fragment class name. onCreate stores menu_id and afr_menu;
 * onPreferenceStartInitialScreen then shows either the display-mode fragment or a
 * MenuPreferenceFragment for that menu id. onPreferenceStartFragment instantiates the class a
 * preference names and either hands it to the base class or stacks it over the current page.
 */
package app.actions5;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.leanback.preference.LeanbackSettingsFragmentCompat;
import util.arrays.Checks;

public final class SettingsRootFragment extends LeanbackSettingsFragmentCompat {
    public String menuId;
    public boolean afrMenu;

    @Override
    public final void onPreferenceStartInitialScreen() {
        // afrMenu takes precedence: when it is set, menuId is not consulted and the display-mode
        // fragment gets an empty Bundle.
        if (this.afrMenu) {
            Bundle args = new Bundle(1);
            Fragment fragment = new DisplayModeDialogFragment();
            fragment.setArguments(args);

            startPreferenceFragment(fragment);
            return;
        }

        String menuId = this.menuId;
        if (menuId == null) {
            Checks.throwUninitialized("menuId");
            throw null;
        }
        Bundle args = new Bundle();
        args.putString("menu_id", menuId);
        Fragment fragment = new MenuPreferenceFragment();
        fragment.setArguments(args);

        startPreferenceFragment(fragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments, String.valueOf turns the null into the text "null"; with arguments
        // lacking the key, menuId is the empty string. Either way the field is non-null after
        // onCreate.
        String menuId = bundle != null ? bundle.getString("menu_id", "") : null;
        this.menuId = String.valueOf(menuId);

        Bundle arguments = getArguments();
        this.afrMenu = arguments != null ? arguments.getBoolean("afr_menu", false) : false;
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference preference) {
        Bundle args = preference.getExtras();
        String className = preference.getFragment();
        // A preference that names no fragment class returns false, leaving the click to other
        // handlers.
        if (className != null) {
            FragmentFactory factory = this.getChildFragmentManager().getFragmentFactory();
            this.requireActivity().getClassLoader();
            Fragment fragment = factory.instantiate(this.requireActivity().getClassLoader(), className);
            // The preference's extras become the new fragment's arguments.
            fragment.setArguments(args);

            // Plain fragments replace the visible preference page; preference screens and dialogs go through the base class.
            if (!(fragment instanceof PreferenceFragmentCompat) && !(fragment instanceof PreferenceDialogFragmentCompat)) {
                FragmentManager childFragmentManager = this.getChildFragmentManager();

                androidx.fragment.app.FragmentTransaction fragmentManager = childFragmentManager.beginTransaction();

                Fragment current = this.getChildFragmentManager().findFragmentByTag("androidx.leanback.preference.LeanbackSettingsFragment.PREFERENCE_FRAGMENT");
                // The visible preference page is hidden rather than removed, and the transaction
                // goes on the back stack, so pressing back removes the added fragment and shows
                // that page again.
                if (current != null && !current.isHidden()) fragmentManager.hide(current);

                fragmentManager.add(2131428591, fragment, null);
                fragmentManager.addToBackStack(null);
                fragmentManager.commit();
            }
            else startPreferenceFragment(fragment);

            return true;
        }
        return false;
    }
}
