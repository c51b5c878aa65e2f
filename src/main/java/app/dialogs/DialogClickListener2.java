/*
 * Single click listener shared by many dialogs, where kind fixes the behaviour and the clicked
 * button index is ignored. Most kinds just dismiss or cancel the dialog; two open a web page in a
 * new task through the application context, one writes a verbose log entry, and one does nothing.
 * Cancel, unlike dismiss, also fires the dialog's cancel listener, so the choice per kind decides
 * whether cancel handling runs.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dev.talbera.meldalin.App;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.UpdatedActivity;

import app.surface.DrawableUtils;

import app.logging.AppLogger;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Any value outside 0 to 25 falls to the default branch, the only one that checks
     * dialogInterface for null.
     */
    public final int kind;

    public DialogClickListener2(int i) {
        this.kind = i;
    }

    private final void handleDialogClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            case 2:
                dialogInterface.dismiss();
                break;
            case 3:
                dialogInterface.dismiss();
                break;
            // Kind 4 leaves the dialog open and logs a verbose entry with no arguments.
            case 4:
                int i2 = UpdatedActivity.status;
                timber.log.Timber.Forest appLogger = AppLogger.INSTANCE;
                Object[] objArr = new Object[0];
                appLogger.getClass();
                AppLogger.logVerbose(objArr);
                break;
            case 5:
                // Kind 5 makes no call on the dialog.
                break;
            case 6:
                // Kind 6 opens the Android KeyEvent reference page; FLAG_ACTIVITY_NEW_TASK is
                // required because startActivity is called on the application context, not an
                // activity. It returns instead of breaking, with the same effect since nothing
                // follows the switch.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://developer.android.com/reference/android/view/KeyEvent"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.appContext.startActivity(intent);
                return;
            case 7:
                dialogInterface.cancel();
                break;
            case 8:
                // Kind 8 takes the page address from the privacypolicy string resource; neither
                // this nor kind 6 closes the dialog, and startActivity throws
                // ActivityNotFoundException if no app handles the VIEW intent.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(App.appContext.getString(R.string.privacypolicy)));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.appContext.startActivity(intent2);
                break;
            case 9:
                dialogInterface.cancel();
                break;
            case 10:
                dialogInterface.dismiss();
                break;
            case 11:
                dialogInterface.dismiss();
                break;
            case 12:
                dialogInterface.cancel();
                break;
            case 13:
                dialogInterface.cancel();
                break;
            case 14:
                dialogInterface.dismiss();
                break;
            case 15:
                dialogInterface.dismiss();
                break;
            case 16:
                dialogInterface.cancel();
                break;
            case 17:
                dialogInterface.cancel();
                break;
            case 18:
                dialogInterface.dismiss();
                break;
            case 19:
                dialogInterface.dismiss();
                break;
            case 20:
                dialogInterface.dismiss();
                break;
            case 21:
                dialogInterface.dismiss();
                break;
            case 22:
                dialogInterface.dismiss();
                break;
            case 23:
                dialogInterface.cancel();
                break;
            case 24:
                dialogInterface.dismiss();
                break;
            case 25:
                dialogInterface.cancel();
                break;
            default:
                // Only here is a null dialogInterface tolerated; the numbered kinds call it
                // directly.
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                    break;
                }
                break;
        }
    }
}
