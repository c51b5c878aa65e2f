/*
 * Attaches button behaviour to an AlertDialog once it is shown, since getButton returns the
 * buttons only after that point. Modes 0 and 1 set up a pattern-entry dialog: the neutral button
 * gets an ItemSelectCallback on the text field, and the positive button gets a TextActionHolder
 * carrying the fragment, preferences and dialog. Other modes set up key navigation for a remapping
 * list dialog by linking the adapter's edge callbacks and the buttons' key listeners to the
 * RecyclerView. The three untyped fields are cast according to mode.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;

import java.util.ArrayList;

public final class OverlayDialogShowListener implements DialogInterface.OnShowListener {

    public final int mode;
    public final AlertDialog dialog;
    /**
     * The EditText in modes 0 and 1; the RemapAdapter in other modes.
     */
    public final Object input;
    /**
     * The OverlayStyleSettingsFragment in modes 0 and 1; the RecyclerView in other modes.
     */
    public final Object host;
    /**
     * The SharedPreferences in modes 0 and 1; an ArrayList in other modes.
     */
    public final Object data;

    public OverlayDialogShowListener(AlertDialog alertDialog, Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.dialog = alertDialog;
        this.input = obj;
        this.host = obj2;
        this.data = obj3;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                AlertDialog it = dialog;
                // -3 is DialogInterface.BUTTON_NEUTRAL and -1 is BUTTON_POSITIVE. Setting a
                // listener directly on the Button replaces the dialog's own handler, so these
                // clicks no longer close the dialog automatically.
                Button neutralBtn = it.getButton(-3);
                EditText editText = (EditText) input;
                // Mode 0 of this listener passes 1 to ItemSelectCallback and 0 to
                // TextActionHolder, keeping the time and date dialogs apart.
                neutralBtn.setOnClickListener(new ItemSelectCallback(editText, 1));
                it.getButton(-1).setOnClickListener(new TextActionHolder(editText, (OverlayStyleSettingsFragment) host, (SharedPreferences) data, it, 0));
                return;
            case 1:
                AlertDialog it2 = dialog;
                Button neutralBtn2 = it2.getButton(-3);
                EditText editText2 = (EditText) input;
                neutralBtn2.setOnClickListener(new ItemSelectCallback(editText2, 2));
                it2.getButton(-1).setOnClickListener(new TextActionHolder(editText2, (OverlayStyleSettingsFragment) host, (SharedPreferences) data, it2, 1));
                return;
            default:
                AlertDialog it3 = dialog;
                Button ok = it3.getButton(-1);
                Button neutralBtn3 = it3.getButton(-3);
                // -2 is DialogInterface.BUTTON_NEGATIVE.
                Button negativeBtn = it3.getButton(-2);

                BackNavigationAction onLeftTransition = new BackNavigationAction(ok, 0);
                RemapAdapter adapter = (RemapAdapter) input;
                // All three adapter callbacks act on the OK button and differ only by their mode
                // numbers 0, 1 and 2.
                adapter.onLeft = onLeftTransition;
                adapter.onLastDown = new BackNavigationAction(ok, 1);
                adapter.onUp = new BackNavigationAction(ok, 2);

                RecyclerView recyclerView = (RecyclerView) host;
                B4.h rightKeyListener = new B4.h(7, (ArrayList) data, recyclerView);
                // okLeftTransition acts on the OK button and neutralRightTransition acts on the
                // neutral button. Each is passed only into the other button's key listener setup,
                // and the negative button receives neither.
                BackNavigationAction okLeftTransition = new BackNavigationAction(ok, 4);
                BackNavigationAction neutralRightTransition = new BackNavigationAction(neutralBtn3, 3);
                DialogUtils downKeyListener = new DialogUtils(4, recyclerView);

                ok.setOnKeyListener(com.bumptech.glide.c_2.K(downKeyListener, rightKeyListener, null, neutralRightTransition, 4));
                neutralBtn3.setOnKeyListener(com.bumptech.glide.c_2.K(downKeyListener, rightKeyListener, okLeftTransition, null, 8));
                negativeBtn.setOnKeyListener(com.bumptech.glide.c_2.K(downKeyListener, rightKeyListener, null, null, 12));
                return;
        }
    }
}
