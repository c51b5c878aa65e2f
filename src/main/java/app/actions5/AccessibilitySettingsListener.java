/*
 * Opens a system settings screen when a dialog button is pressed, with the screen chosen by kind.
 * Kind 0 opens the input method settings. Every other kind first tries the notification listener
 * list and then the detail screen for this app's NotificationListenerService component. Only when
 * both launches throw does it ask AdbLibService to run an allow_listener shell command, and only
 * if the service instance exists and its state flow holds true. When that route is not open
 * either, a toast is shown.
 */
package app.actions5;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.NotificationListenerService;

/**
 * Kind 0 opens the input method settings; other kinds open the notification listener settings,
 * falling back to the detail screen, then to granting access over ADB.
 */
public final class AccessibilitySettingsListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Context context;

    public AccessibilitySettingsListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Context ctx = this.context;
                try {
                    Intent intentStyle = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                    intentStyle.setFlags(1073741824);
                    ctx.startActivity(intentStyle);
                } catch (Exception e) {
                    // A failed launch, such as having no activity for the action, is only printed,
                    // so the user sees nothing in this branch.
                    e.printStackTrace();
                }
                break;
            default:
                Context context = this.context;
                // The flattened component name of the listener service is used twice: as the
                // detail screen's extra and as the argument of the shell command.
                String fullId = new ComponentName(context, NotificationListenerService.class).flattenToString();
                try {
                    context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(268435456));
                } catch (Exception unused) {
                    try {
                        Intent intent = new Intent("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS");
                        intent.putExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME", fullId);
                        intent.addFlags(268435456);
                        context.startActivity(intent);
                    } catch (Exception unused2) {
                        AdbLibService adbService = AdbLibService.instance;
                        AdbLibService adbService2 = AdbLibService.instance;
                        // The ADB route needs a non-null service instance and a flow value of
                        // true; a null flow or a false value falls through to the toast.
                        if (adbService2 != null) {
                            kotlinx.coroutines.flow.MutableStateFlow enabledState = adbService2.stateFlow;
                            if (enabledState != null && (Boolean) enabledState.getValue()) {
                                Intent adbIntent = new Intent(context, AdbLibService.class);
                                adbIntent.setAction("dev.talbera.meldalin.RUN_COMMAND");
                                adbIntent.putExtra("command", "cmd notification allow_listener " + fullId);
                                context.startService(adbIntent);
                                // This break leaves the switch, so the toast below is skipped once
                                // the command has been sent to the service.
                                break;
                            }
                        }
                        Toast.makeText(context, 2132082794, 1).show();
                    }
                }
                break;
        }
    }
}
