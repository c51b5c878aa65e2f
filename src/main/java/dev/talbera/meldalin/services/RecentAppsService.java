package dev.talbera.meldalin.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.tv.TvInputManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import app.actions.DispatchTask;
import app.background.ActionsSyncCoroutine;
import app.background.RecentAppsPoller;
import app.background.TvInputChangeListener;
import app.background.UsageStatsSupplier;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * The foreground service behind the recent-apps switcher and app killer: while it runs it polls
 * which app is in front (RecentAppsWatcher through RecentAppsPoller, from the usage stats) and
 * keeps the HDMI-input triggers' TV input callback. Kill requests check the ADB connection and say
 * so when it is missing.
 */
public class RecentAppsService extends Service {
    static final String CHANNEL_ID = "recent_apps";
    static final int NOTIFICATION_ID = 4301;

    /** 1 while the service runs, 0 otherwise. */
    public static int serviceState;
    /** The running service, or null: the "stop_recent_apps" feature closes its apps (BackgroundTask kind 0). */
    public static volatile RecentAppsService instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public AppSettings mPrefs;
    /** Set while an ADB check for a kill request is outstanding; adbCheckRunnable reports a failed one. */
    public boolean adbCheckPending;
    public final Runnable adbCheckRunnable = new DispatchTask(21, this);
    public final Lazy usageStatsManager = LazyKt.lazy(new UsageStatsSupplier(this, 0));
    /** The HDMI-input trigger entries (hdmiInputs names the same list): filled from the saved triggers. */
    public final ArrayList hdmiInputEntries = new ArrayList();
    public final ArrayList hdmiInputs = hdmiInputEntries;
    public TvInputChangeListener tvInputCallback;
    public TvInputManager tvInputManager;
    public CoroutineScope scope;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceState = 1;
        instance = this;
        mPrefs = AppSettings.getInstance(this);
        startForeground(NOTIFICATION_ID, buildNotification());
        scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getDefault()));
        BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> new RecentAppsPoller(this).run(coroutineScope, continuation));
        // The HDMI-input triggers: the saved macros and remaps with an "hdmi_input" constraint, as they change, kept on
        // the main thread, where the TV input callback reads them.
        AppDatabase db = AppDatabase.getInstance(this);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (coroutineScope, continuation) ->
                new ActionsSyncCoroutine(db.getIntentDao(), db.getActionDao(), this).invoke(coroutineScope, continuation));
    }

    Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.recent_apps_service_channel), NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app)
                .setContentTitle(getString(R.string.recent_apps_service_channel))
                .setOngoing(true)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
        }
        if (tvInputCallback != null && tvInputManager != null) {
            tvInputManager.unregisterCallback(tvInputCallback);
        }
        tvInputCallback = null;
        tvInputManager = null;
        handler.removeCallbacksAndMessages(null);
        serviceState = 0;
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
