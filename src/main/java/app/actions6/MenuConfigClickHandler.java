/*
 * Handles clicks on a menu's preferences, and the icon picker's result, for one
 * MenuConfigFragment; kind chooses what a click does. Kind 1 opens the icon picker, 2 opens the
 * action dialog, 3 shows a confirmation alert, and any other value navigates away carrying the
 * menu's uid. For kind 1 the same instance registers itself as the result listener before showing
 * the picker, so the chosen icon comes back through onFragmentResult. That method writes the icon
 * into the fragment's menuEntity, refreshes the summary, launches the save and marks the fragment
 * changed.
 */
package app.actions6;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.h0_2;
import androidx.preference.Preference;

import app.actions.DialogClickListener;
import app.dialogs.DialogClickListener2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.bundles.BundleFactory;
import callbacks.ValueChangeCallback;
import util.arrays.Checks;
import dev.talbera.meldalin.icons.IconsFragment;
import kotlin.Pair;
import app.coroutines.CoroutineLauncher;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;
import androidx.preference.Preference.OnPreferenceClickListener;
import app.data.support.DataClassSupport;

import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;
import dev.talbera.meldalin.util.TvActionUtils;

public final class MenuConfigClickHandler implements FragmentResultListener, OnPreferenceClickListener {
    /**
     * Selects the branch in onPreferenceClick. It is fixed at construction, so each instance
     * always takes the same branch.
     */
    public final int kind;
    public final MenuConfigFragment fragment;

    public MenuConfigClickHandler(MenuConfigFragment menuConfigFragment, int i) {
        this.kind = i;
        this.fragment = menuConfigFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 1: {
                androidx.fragment.app.DialogFragment iconsDialog = IconsFragment.newInstance();
                FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
                // The listener is registered for the key "chosen_icon" before the dialog is shown,
                // with the fragment as lifecycle owner. Results therefore wait until the fragment
                // is started, and the registration ends when the fragment is destroyed.
                parentFragmentManager.setFragmentResultListener("chosen_icon", this.fragment, this);
                iconsDialog.show(parentFragmentManager.beginTransaction(), "IconsFragment");
                return true;
            }
            case 2: {
                MenuConfigFragment menuConfigFragment = this.fragment;
                // An empty icon blocks the action dialog and shows a message instead. A default
                // MenuEntity starts with an empty icon, so an icon must be picked first.
                if (menuConfigFragment.menuEntity.getIcon().length() == 0) {
                    TvActionUtils.showMessage(menuConfigFragment, 2132083050);
                } else {
                    Pair[] arguments = new Pair[1];
                    String uid = menuConfigFragment.menuEntity.getUid();
                    MenuActionDialogFragment actionsDialog = new MenuActionDialogFragment();
                    arguments[0] = new Pair("uid", uid);
                    actionsDialog.setArguments(BundleFactory.bundleOf(arguments));
                    actionsDialog.onDismissListener = new ValueChangeCallback(menuConfigFragment);
                    FragmentManager parentFragmentManager = menuConfigFragment.getParentFragmentManager();
                    actionsDialog.show(parentFragmentManager.beginTransaction(), "MenuActionDialogFragment");
                }
                return true;
            }
            case 3: {
                MenuConfigFragment menuConfigFragment = this.fragment;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(menuConfigFragment.requireContext(), 2132148228);
                // The title is the resource string, a single space and the menu's title joined in
                // that order.
                String title = DataClassSupport.concat(menuConfigFragment.getString(2132083200), " ", menuConfigFragment.menuEntity.getTitle());
                builder.setTitle(title);
                builder.setMessage(2132082892);
                builder.setPositiveButton(2132084102, new DialogClickListener(12, menuConfigFragment));
                builder.setNegativeButton(2132084089, new DialogClickListener2(19));
                builder.show();
                return true;
            }
            // Any kind other than 1 to 3, including 0, lands here. navigated is set before
            // navigating. This branch returns false, unlike the others, so the click is not
            // reported as handled.
            default: {
                Pair[] arguments = new Pair[1];
                MenuConfigFragment menuConfigFragment = this.fragment;
                menuConfigFragment.navigated = true;
                NavController router = Navigation.findNavController(menuConfigFragment.requireActivity(), 2131428266);
                String uid = menuConfigFragment.menuEntity.getUid();
                arguments[0] = new Pair("uid", uid);
                router.navigate(2131427388, BundleFactory.bundleOf(arguments), null);
                return false;
            }
        }
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        MenuConfigFragment menuConfigFragment = this.fragment;
        // The request key argument is not read, since "chosen_icon" is the only key registered
        // here. A missing value becomes the four-letter text "null" through String.valueOf rather
        // than a null icon.
        menuConfigFragment.menuEntity.setIcon(String.valueOf(bundle.getString("chosen_icon")));
        Preference preference = menuConfigFragment.iconPreference;
        if (preference == null) {
            Checks.throwUninitialized("iconPreference");
            throw null;
        }
        preference.setSummary(menuConfigFragment.menuEntity.getIcon());
        // The save is handed to CoroutineLauncher.launch with saveMenuConfig, and changed is set
        // on the next line whether or not that save has run yet.
        CoroutineLauncher.launch(h0_2.g(menuConfigFragment), null, menuConfigFragment.saveMenuConfig, 3);
        menuConfigFragment.changed = true;
        // Only a positive channelId, not the default 0, also gets the new icon pushed through
        // TvActionUtils.
        if (menuConfigFragment.menuEntity.getChannelId() > 0L) {
            TvActionUtils.setActionIcon(menuConfigFragment.requireContext(), menuConfigFragment.menuEntity.getChannelId(), menuConfigFragment.menuEntity.getIcon());
        }
    }
}
