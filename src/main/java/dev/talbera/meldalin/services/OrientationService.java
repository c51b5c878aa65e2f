package dev.talbera.meldalin.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import dev.talbera.meldalin.R;

/**
 * Holds the screen in the orientation picked in the general settings (OrientationChoiceListener
 * starts it with the "orientation" extra, an ActivityInfo.SCREEN_ORIENTATION_* value): an empty
 * overlay window that asks for that orientation stays on screen while the service runs, in the
 * foreground with a notification on the "meldaLin Orientation Manager" channel the caller creates.
 * Integer.MIN_VALUE (OrientationLock.DISABLED) removes the overlay and stops the service.
 */
public class OrientationService extends Service {
    public static final String CHANNEL_ID = "meldaLin Orientation Manager";
    private static final int NOTIFICATION_ID = 4;

    private View overlay;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int orientation = intent == null ? Integer.MIN_VALUE : intent.getIntExtra("orientation", Integer.MIN_VALUE);
        if (orientation == Integer.MIN_VALUE) {
            removeOverlay();
            stopSelf();
            return START_NOT_STICKY;
        }
        startForeground(NOTIFICATION_ID, buildNotification());
        WindowManager windowManager = getSystemService(WindowManager.class);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.screenOrientation = orientation;
        if (overlay == null) {
            overlay = new View(this);
            windowManager.addView(overlay, params);
        } else {
            windowManager.updateViewLayout(overlay, params);
        }
        return START_STICKY;
    }

    Notification buildNotification() {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app)
                .setContentTitle(CHANNEL_ID)
                .setOngoing(true)
                .build();
    }

    private void removeOverlay() {
        if (overlay != null) {
            getSystemService(WindowManager.class).removeView(overlay);
            overlay = null;
        }
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
