/*
 * Handles the positive button of a text-entry dialog for MenuActionDialogFragment and starts
 * background work through runAsync with an updated action list. Kind 0 adds a new category action
 * with the typed text as its last field. Any other kind sets that text as the custom title of the
 * action at the fragment's selectedIndex.
 */
package app.actions6;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collection;

import app.collections.CollectionExtensions;

import kotlin.collections.MapsKt;

import app.model.Action;

import util.arrays.Checks;

public final class MenuInputListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditText input;
    public final MenuActionDialogFragment fragment;

    public MenuInputListener(EditText input, MenuActionDialogFragment fragment, int kind) {
        this.kind = kind;
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        MenuActionDialogFragment fragment = this.fragment;

        String text = this.input.getText().toString();
        switch (kind) {
            case 0:

                Collection values = fragment.menu.getActions().values();
                ArrayList list = new ArrayList();
                // A new list is built, so the fragment's menu map is not changed directly here.
                CollectionExtensions.copyInto(values, list);
                // The new action goes at the end of the map's values, in the map's own iteration
                // order.
                list.add(new Action(0, "category", "", "", text));
                fragment.runAsync(new LoadSettingsJob(2, list, fragment));
                break;
            default:

                // The values are taken in key order, so selectedIndex refers to a position in that
                // sorted order; an index outside the list throws IndexOutOfBoundsException.
                Collection sortedValues = MapsKt.toSortedMap(fragment.menu.getActions()).values();
                ArrayList actions = new ArrayList();
                CollectionExtensions.copyInto(sortedValues, actions);
                Object selected = actions.get(fragment.selectedIndex);
                Checks.checkNotNull(selected);
                ((Action) selected).customTitle = text;
                Context context = fragment.getContext();
                Context appContext = null;
                if (context != null) {
                    // The application context is null when the fragment has no context, and that
                    // null is passed to the job.
                    appContext = context.getApplicationContext();
                }

                fragment.runAsync(new RefreshActionsJob(0, fragment, actions, appContext));
        }

    }
}
