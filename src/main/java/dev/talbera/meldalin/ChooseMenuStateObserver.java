/*
 * Handles two kinds of update for the activity, chosen by the mode given at construction. Mode 0
 * takes a Boolean and shows or hides the toolbar layout. Any other mode takes a LinkedHashMap and
 * writes a plural "shortcuts available" line with its size into the content view. Both paths read
 * the activity's binding and end in an exception if it is still null, so it must be set before any
 * update arrives.
 */
package dev.talbera.meldalin;

import android.widget.TextView;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import app.binding.MainBinding;

public final class ChooseMenuStateObserver implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ChooseMenuActionActivity activity;

    public ChooseMenuStateObserver(ChooseMenuActionActivity chooseMenuActionActivity, int i) {
        this.mode = i;
        this.activity = chooseMenuActionActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final ChooseMenuActionActivity chooseMenuActionActivity = this.activity;
        switch (mode) {
            case 0:
                return updateToolbarVisibility(chooseMenuActionActivity, (Boolean) obj);
            default:
                return updateShortcutCount(chooseMenuActionActivity, (LinkedHashMap) obj);
        }
    }

    private static kotlin.Unit updateToolbarVisibility(ChooseMenuActionActivity chooseMenuActionActivity, Boolean bool) {
        int marker = ChooseMenuActionActivity.initMarker;
        // Unboxing here means a null Boolean throws a NullPointerException.
        if (bool.booleanValue()) {
            MainBinding mainBinding = chooseMenuActionActivity.binding;
            if (mainBinding == null) {
                t4.k_2.m("binding");
                throw null;
            }
            // 0 is View.VISIBLE and 8 below is View.GONE, so hiding also frees the toolbar's
            // layout space.
            mainBinding.toolbarLayout.setVisibility(0);
        } else {
            MainBinding mainBinding2 = chooseMenuActionActivity.binding;
            if (mainBinding2 == null) {
                t4.k_2.m("binding");
                throw null;
            }
            mainBinding2.toolbarLayout.setVisibility(8);
        }
        return kotlin.Unit.INSTANCE;
    }

    private static kotlin.Unit updateShortcutCount(ChooseMenuActionActivity chooseMenuActionActivity, LinkedHashMap linkedHashMap) {
        AbstractMap map = linkedHashMap;

        MainBinding mainBinding = chooseMenuActionActivity.binding;
        if (mainBinding == null) {
            t4.k_2.m("binding");
            throw null;
        }
        // Example: a map with 3 entries passes 3 both as the quantity that picks the plural form
        // and as the number formatted into it.
        String quantityString = chooseMenuActionActivity.getResources().getQuantityString(R.plurals.n_shortcuts_available, map.size(), Integer.valueOf(map.size()));
        final TextView buttonView = (TextView) mainBinding.contentView;
        buttonView.setText(quantityString);

        return kotlin.Unit.INSTANCE;
    }
}
