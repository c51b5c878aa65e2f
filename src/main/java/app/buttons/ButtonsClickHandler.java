/*
 * Handles clicks on list items in ButtonsFragment by finding the ActionEntity whose id, as text,
 * equals the clicked MappingItem's title. The handler's index picks what happens next. Index 0
 * navigates to the bind-action screen in edit mode for that action. Any other index opens a
 * three-item dialog, and a SliderResetListener handles the choice. Both paths return false.
 */
package app.buttons;

import android.view.View;

import app.actions.SliderResetListener;
import app.entity.ActionEntity;
import app.model.MappingItem;
import app.util.AppUtils;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.ButtonsFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;

import app.bundles.BundleFactory;

import items.ListItem;

import functions.DispatchCallback;

import listadapter.ActionItemInfo;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ButtonsClickHandler implements DispatchCallback {
    public final int index;
    public final ButtonsFragment fragment;

    public ButtonsClickHandler(ButtonsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * The four Object parameters are cast to View, ActionItemInfo, ListItem and Integer in that
     * order. A wrong type makes a cast throw ClassCastException before any work is done.
     */
    public final Object invoke(Object view, Object action, Object item, Object position) {
        View view2 = (View) view;
        ActionItemInfo item2 = (ActionItemInfo) action;
        ListItem listItem = (ListItem) item;
        Integer index = (Integer) position;
        // Only case 0 is special. Every other index value falls into the dialog branch.
        switch (this.index) {
            case 0:
                ButtonsFragment buttonsFragment = this.fragment;
                // The unboxed value is never used. The call still throws NullPointerException when
                // position is null.
                index.intValue();
                // Items that are not MappingItem are ignored, and the method returns false without
                // touching the action list.
                if (listItem instanceof MappingItem) {
                    Iterator<ActionEntity> iterator = buttonsFragment.actions.iterator();

                    // Linear scan over buttonsFragment.actions. For example, a title of "42"
                    // matches an action whose getId() is 42. If no action matches,
                    // NoSuchElementException leaves invoke.
                    while (true) {
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }

                        final ActionEntity next = iterator.next();
                        if (String.valueOf(next.getId()).equals(((MappingItem) listItem).title)) {

                            // The bundle passes main_keycode, type, id and uid from the matched
                            // action, plus edit set to 1. Navigation options are null.
                            AppUtils.getNavController(buttonsFragment).navigate(R.id.bindActionFragment, BundleFactory.fromPairs(new Pair("main_keycode", next.getKeycode()), new Pair("type", next.getType()), new Pair("edit", 1), new Pair("id", next.getId()), new Pair("uid", next.getUid())), null);
                            // Stops at the first match, so if several actions share an id, only
                            // the earliest in the list is used.
                            break;
                        }

                    }
                }
                return false;
            default:
                ButtonsFragment buttonsFragment2 = this.fragment;
                // The call is made only for its side effect: it throws NullPointerException when
                // position is null.
                index.getClass();
                if (listItem instanceof MappingItem) {
                    Iterator<ActionEntity> iterator = buttonsFragment2.actions.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }

                        final ActionEntity it2 = iterator.next();
                        if (String.valueOf(it2.getId()).equals(((MappingItem) listItem).title)) {

                            MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(buttonsFragment2.requireContext());
                            // The order of the three strings sets the order of the dialog rows.
                            // The listener is built with the code 13, the fragment and the matched
                            // action.
                            builder2.setItems(new String[]{buttonsFragment2.getResources().getString(R.string.edit_action_or_macro), buttonsFragment2.getResources().getString(R.string.delete_action), buttonsFragment2.getResources().getString(R.string.edit_button_layout)}, new SliderResetListener(13, buttonsFragment2, it2));
                            builder2.show();
                            break;
                        }

                    }
                }
                return false;
        }
    }
}
