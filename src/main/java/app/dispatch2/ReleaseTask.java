/*
 * Deferred Function0 with two uses, chosen by which constructor ran. Mode 0 asks a KeyHandler to
 * repeat a window key with count 1, and mode 1 tears down a media session. Teardown unregisters
 * the callback, removes the session's package and id from the NotificationListenerService's
 * records, and resets the shared SystemInfoProvider media fields.
 */
package app.dispatch2;

import app.background.ControllerCallback;

import android.media.session.MediaController;
import android.view.KeyEvent;
import android.view.Window;

import dev.talbera.meldalin.services.NotificationListenerService;
import dev.talbera.meldalin.util.SystemInfoProvider;

public final class ReleaseTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final int code;
    /**
     * Their meaning depends on mode: owner, window and event for mode 0; controller, callback and
     * service for mode 1.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ReleaseTask(KeyHandler owner, Window window, KeyEvent keyEvent, int i) {
        this.mode = 0;
        this.first = owner;
        this.second = window;
        this.third = keyEvent;
        this.code = i;
    }

    public ReleaseTask(int i, MediaController key, ControllerCallback runnable, NotificationListenerService notificationService) {
        this.mode = 1;
        this.code = i;
        this.first = key;
        this.second = runnable;
        this.third = notificationService;
    }
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
            ((KeyHandler) first).repeatWindowKey((Window) second, (KeyEvent) third, code, 1);
            return kotlin.Unit.INSTANCE;

            default:
                int j = code;
                MediaController mediaCallback2 = (MediaController) first;
                ControllerCallback mediaCallback = (ControllerCallback) second;
                NotificationListenerService service = (NotificationListenerService) third;
                mediaCallback2.getPackageName();
                mediaCallback2.unregisterCallback(mediaCallback);
                // activeController is cleared only when t4.k_2.a holds for it and this controller.
                if (t4.k_2.a(service.activeController, mediaCallback2)) {
                    service.activeController = null;
                }
                service.removeSessionState(mediaCallback2.getPackageName(), null);
                service.removeMediaState(mediaCallback2.getPackageName(), null);
                // The id is boxed so remove receives it as an object, never as an int index.
                Integer snapshot = j;
                service.sessionsById.remove(snapshot);
                service.sessionsByPackage.remove(mediaCallback2.getPackageName());
                SystemInfoProvider systemInfoProvider = SystemInfoProvider.Companion.getInstance(service.getApplicationContext());
                // These media fields are reset whichever package was playing; only the now-playing
                // package and icon depend on the match below.
                systemInfoProvider.fetchState = 0;
                systemInfoProvider.mediaPosition = 0L;
                systemInfoProvider.mediaTitle = null;
                systemInfoProvider.mediaArtist = null;
                systemInfoProvider.mediaDuration = 0L;
                systemInfoProvider.mediaLive = false;

                if (t4.k_2.a(systemInfoProvider.nowAppPackage, mediaCallback2.getPackageName())) {
                    systemInfoProvider.nowAppPackage = "";
                    systemInfoProvider.nowAppIcon = "";
                }



                return kotlin.Unit.INSTANCE;
        }



    }
}
