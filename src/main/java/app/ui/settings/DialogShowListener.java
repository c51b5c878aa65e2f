/*
 * Attaches button handlers to an AlertDialog when it is shown, for one of two dialogs of
 * ConfigWebWidgetFragment chosen by id. The second constructor sets id 0 for a dialog that holds a
 * JSONObject shown in a ScrollView. The first sets id 1 for a file-name dialog with an EditText
 * and a default name. The handlers are set on the dialog's Button views inside onShow, once the
 * dialog has been created and its buttons exist. Setting a listener directly on a Button replaces
 * the dialog's own close-on-click handling, so each handler decides whether the dialog closes.
 */
package app.ui.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import app.meldalin.constraints.ActionClickListener;

import app.dispatch2.ClickHandler;

import dev.talbera.meldalin.DialogDismissListener;
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import java.io.File;

import org.json.JSONObject;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int id;
    public final AlertDialog dialog;
    public final Context context;
    public final File file;
    public final ConfigWebWidgetFragment fragment;
    /**
     * data and extra are typed Object because their meaning depends on id: for id 0 they hold the
     * JSONObject and the ScrollView, for id 1 the EditText and the default file name.
     */
    public final Object data;
    public final Object extra;

    public DialogShowListener(AlertDialog alertDialog, Context context, EditText editText, ConfigWebWidgetFragment configWebWidgetFragment, File file, String str) {
        this.id = 1;
        this.dialog = alertDialog;
        this.fragment = configWebWidgetFragment;
        this.data = editText;
        this.extra = str;
        this.context = context;
        this.file = file;
    }

    public DialogShowListener(AlertDialog alertDialog, Context context, File file, ConfigWebWidgetFragment configWebWidgetFragment, JSONObject jSONObject, ScrollView scrollView) {
        this.id = 0;
        this.dialog = alertDialog;
        this.context = context;
        this.file = file;
        this.fragment = configWebWidgetFragment;
        this.data = jSONObject;
        this.extra = scrollView;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.id;
        Object obj = this.extra;
        File file = this.file;
        Object obj2 = this.data;
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        Context context = this.context;
        AlertDialog alertDialog = this.dialog;
        // Any id other than 0 takes the default branch, whose casts assume the argument types of
        // the first constructor.
        switch (i) {
            case 0:
                // -1, -3 and -2 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL and
                // BUTTON_NEGATIVE; the positive button gets DialogDismissListener, the other two
                // get mode-2 listeners that share the JSON, fragment and file.
                Button button = alertDialog.getButton(-1);
                button.setOnClickListener(new DialogDismissListener(alertDialog, 1));
                alertDialog.getButton(-3).setOnClickListener(new ActionClickListener(context, file, configWebWidgetFragment, (JSONObject) obj2, (ScrollView) obj, 2));
                alertDialog.getButton(-2).setOnClickListener(new ClickHandler((JSONObject) obj2, configWebWidgetFragment, file, 2));
                break;
            default:
                // Only the file-name dialog is passed to styleDialog, and this happens before its
                // positive button is wired.
                ConfigWebWidgetFragment.styleDialog(alertDialog);
                // WebWidgetClickHandler in mode 0 reads the typed name, then either asks before
                // overwriting or starts the export.
                alertDialog.getButton(-1).setOnClickListener(new WebWidgetClickHandler(alertDialog, context, (EditText) obj2, configWebWidgetFragment, file, (String) obj));
                break;
        }
    }
}
