/*
 * Handles a pick from the gamepad key list. It removes the list overlay, writes the chosen key
 * code into the editor's key field, and then refreshes the editor.
 */
package app.background;

import util.arrays.Checks;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import dev.talbera.meldalin.services.GamepadService;

public final class GamepadItemClickListener implements AdapterView.OnItemClickListener {

    public final GamepadService service;

    public GamepadItemClickListener(GamepadService service) {
        this.service = service;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GamepadService sv = service;
        // An open key list needs an overlay layout to be removed from, and clearing the reference
        // stops a second removal.
        if (sv.keyListView != null) {
            ViewGroup vg = sv.overlayLayout;
            Checks.checkNotNull(vg);
            vg.removeView(sv.keyListView);
            sv.keyListView = null;
        }
        SparseArray map = GamepadService.KEY_CODES;
        // A position past the end of KEY_CODES changes nothing. Otherwise the position indexes the
        // keys, so position 0 gives the smallest.
        if (position <= map.size() - 1) {
            int key = map.keyAt(position);
            View decor = sv.editorView;
            if (decor != null) ((EditText) decor.findViewById(2131428710)).setText(String.valueOf(key));
            sv.refreshEditor();
        }
    }
}
