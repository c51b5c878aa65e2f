/*
 * Handles a click on a mapping item in a list for MenuActionDialogFragment; kind picks the
 * behaviour. Kind 0 opens the chooser for the item. Any other kind stores the item as the
 * fragment's selectedIndex and shows a two-option dialog.
 */
package app.actions6;

import functions.DispatchCallback;

import app.actions.DialogClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.model.MappingItem;

public final class AdapterCallback implements DispatchCallback {
    public final int kind;
    public final MenuActionDialogFragment fragment;

    public AdapterCallback(MenuActionDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object view, Object adapter, Object item, Object position) {
        int kind = this.kind;

        MenuActionDialogFragment f = this.fragment;

        MappingItem mapping = (MappingItem) item;
        switch (kind) {
            case 0:
                int chosen = Integer.parseInt(mapping.title);
                f.openChooser(chosen);
                break;
            default:
                int selected = Integer.parseInt(mapping.title);
                // The index is kept on the fragment so that the dialog's listener can find out
                // which item was chosen.
                f.selectedIndex = selected;

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(f.requireContext());
                builder.setTitle(2132083178);
                // The two option labels are string resources and are passed to the dialog in this
                // order.
                String[] options = new String[]{f.getResources().getString(2132083177), f.getResources().getString(2132084286)};
                DialogClickListener listener = new DialogClickListener(11, f);
                builder.setItems((CharSequence[]) options, listener);
                builder.show();
                // The other kind returns TRUE, while kind 0 falls through to FALSE.
                return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }
}
