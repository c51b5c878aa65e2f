package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.adapters.ActionAdapterHolder;
import app.adapters.ActionViewHolder;
import app.dispatch2.ForegroundMonitor;
import app.model.ActionItem;
import app.model.Action;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.RecentAppsService;
import dev.talbera.meldalin.util.TvActionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The recent-apps switcher: apps that come to the front (ForegroundMonitor.onForegroundChanged, as
 * the recents service reports them) join the recent list in order; the recents screen
 * (RecentAppsActivity) loads them into its list (AppPickerFragment, BackgroundTask kind 1) as
 * ActionAdapterHolder rows; Up on an app kills it (ActivityManager.killBackgroundProcesses when no
 * ADB feature is on) and drops it from the list and the recent apps; killing the last one closes
 * the switcher.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsActivityTest {

    private static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xFF336699));
    }

    /** Lays the switcher's list out across a 1280x720 screen. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
    }

    /** Two recent apps seen in front, the TV app and then the music app. */
    private static void seeTwoApps(Context context) {
        install(context, "com.example.tv");
        install(context, "com.example.music");
        ForegroundMonitor.recentApps.clear();
        ForegroundMonitor.onForegroundChanged(context, "com.example.tv", "com.example.tv.Main");
        ForegroundMonitor.onForegroundChanged(context, "com.example.music", "com.example.music.Main");
    }

    /** The recent-apps switcher started, once its list shows. */
    private static AppPickerFragment openSwitcher() throws InterruptedException {
        RecentAppsActivity activity = Robolectric.buildActivity(RecentAppsActivity.class).setup().get();
        AppPickerFragment picker = (AppPickerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 300 && picker.binding.recyclerView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return picker;
    }

    private static void pressUpOnFirstRow(RecyclerView list) {
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(0);
        // Keys go to the focused row.
        assertTrue(row.requestFocus());
        assertTrue(row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void upKillsTheChosenRecentAppAndTheLastOneClosesTheSwitcher() throws Exception {
        seeTwoApps(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("com.example.tv", "com.example.music"), ForegroundMonitor.recentApps);

        AppPickerFragment picker = openSwitcher();
        FragmentActivity activity = picker.requireActivity();
        RecyclerView list = picker.binding.recyclerView;
        ActionAdapterHolder rows = picker.adapter;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, rows.getItemCount());

        pressUpOnFirstRow(list);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.tv", shadowOf(am).getBackgroundPackage());
        assertEquals(Arrays.asList("com.example.music"), ForegroundMonitor.recentApps);
        assertEquals(1, rows.getItemCount());
        assertFalse(activity.isFinishing());

        pressUpOnFirstRow(list);
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
        assertTrue(ForegroundMonitor.recentApps.isEmpty());
        assertTrue(activity.isFinishing());
    }

    /**
     * The switcher's list, laid out across the screen, shows the apps away from its centre shrunk
     * (ProminentLayoutManager, the recents list's layout manager): the first app, at the left edge,
     * is drawn smaller than full size.
     */
    @Test
    public void appsAwayFromTheCentreAreShownSmaller() throws Exception {
        seeTwoApps(RuntimeEnvironment.getApplication());
        RecyclerView list = openSwitcher().binding.recyclerView;
        layOut(list);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue(String.valueOf(first.getScaleX()), first.getScaleX() < 1f);
        assertEquals(first.getScaleX(), first.getScaleY(), 0f);
        ForegroundMonitor.recentApps.clear();
    }

    /** A row that showed an app without a banner, bound again to an app with one, shows the banner alone. */
    @Test
    public void aRowReboundToAnAppWithABannerShowsTheBanner() throws Exception {
        seeTwoApps(RuntimeEnvironment.getApplication());
        AppPickerFragment picker = openSwitcher();
        RecyclerView list = picker.binding.recyclerView;
        layOut(list);
        ActionViewHolder row = (ActionViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, row.iconView.getVisibility());

        ((ActionItem) picker.adapter.items.get(1)).banner = new ColorDrawable(0xFF993366);
        picker.adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.iconView.getVisibility());
        assertEquals(View.GONE, row.textContainer.getVisibility());
        ForegroundMonitor.recentApps.clear();
    }

    /** Runs the foreground-app feature with this key as the key service runs a mapped "features" action. */
    private static void runFeature(Context context, String key) {
        TvActionUtils.runAction(context, new Action(0, "features", key), null);
        ShadowLooper.idleMainLooper();
    }

    /** The next shell command handed to AdbLibService (its run action, under either prefix it takes), or null. */
    private static String nextAdbCommand() {
        for (Intent run; (run = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (AdbLibService.class.getName().equals(run.getComponent().getClassName())
                    && run.getAction() != null && run.getAction().endsWith(".RUN_COMMAND")) {
                return run.getStringExtra("command");
            }
        }
        return null;
    }

    /**
     * The foreground-app features (the chooser's usage-access group), run as mapped keys:
     * "recent_apps" opens the switcher, "previous_app_feature" starts the recent app before the one
     * in front, "force_stop_app" and "restart_app" hand "am force-stop" (and the restart's start of
     * its launcher activity) for the app in front to the ADB service, and "stop_recent_apps", with
     * the recent-apps service running, force-stops every recent app and empties the list.
     */
    @Test
    public void foregroundAppFeaturesActOnTheAppsSeenInFront() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String packageName : new String[]{"com.example.tv", "com.example.music"}) {
            install(context, packageName);
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        ForegroundMonitor.recentApps.clear();
        ForegroundMonitor.onForegroundChanged(context, "com.example.tv", "com.example.tv.Main");
        ForegroundMonitor.onForegroundChanged(context, "com.example.music", "com.example.music.Main");

        runFeature(context, "recent_apps");
        assertEquals(RecentAppsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        runFeature(context, "previous_app_feature");
        assertEquals("com.example.tv", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        runFeature(context, "force_stop_app");
        assertEquals("am force-stop com.example.music", nextAdbCommand());
        runFeature(context, "restart_app");
        assertEquals("am force-stop com.example.music && am start -n com.example.music/.Main", nextAdbCommand());

        ServiceController<RecentAppsService> recents = Robolectric.buildService(RecentAppsService.class).create();
        try {
            runFeature(context, "stop_recent_apps");
            for (int i = 0; i < 300 && !ForegroundMonitor.recentApps.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue(ForegroundMonitor.recentApps.isEmpty());
            assertEquals("am force-stop com.example.tv", nextAdbCommand());
            assertEquals("am force-stop com.example.music", nextAdbCommand());
        } finally {
            recents.destroy();
            ForegroundMonitor.foregroundApp = "";
        }
    }
}
