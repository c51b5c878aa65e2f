/*
 * Handles a click on a list item in MenuFragment; kind picks the action, and both kinds return
 * FALSE. Kind 0 navigates to another screen and passes the mapping's title as the "uid" argument.
 * Any other kind shows a dialog with three options, handled by a SliderResetListener that holds
 * the clicked item.
 */
package app.actions6;

import android.os.Bundle;

import dev.talbera.meldalin.fragments.menu.MenuFragment;

import functions.DispatchCallback;

import kotlin.Pair;

import app.bundles.BundleFactory;

import app.util2.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.actions.SliderResetListener;

import items.ListItem;

import app.model.MappingItem;

public final class MenuItemAction implements DispatchCallback {

    public final int kind;
    public final MenuFragment fragment;

    public MenuItemAction(MenuFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object view, Object adapter, Object item, Object position) {
        MenuFragment f = this.fragment;

        ListItem l = (ListItem) item;

        switch (this.kind) {
            case 0:
                // A click on an item that is not a MappingItem does nothing.
                if (l instanceof MappingItem) {

                    Pair[] p = new Pair[1];
                    p[0] = new Pair("uid", ((MappingItem) l).title);

                    Bundle b = BundleFactory.bundleOf(p);

                    // The navigation controller is looked up by view id in the fragment's activity
                    // before navigating to the given destination with the bundle.
                    AppUtils.requireNavControllerById(f.requireActivity(), 2131428266).navigate(2131427389, b, null);
                }

                return Boolean.FALSE;
            default:
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(f.requireContext());
                builder.setItems((CharSequence[]) new String[]{f.getResources().getString(2132083271),
                        f.getResources().getString(2132083200), f.getResources().getString(2132084321)},
                        new SliderResetListener(14, l, f));
                builder.show();
                return Boolean.FALSE;
        }
    }
}
