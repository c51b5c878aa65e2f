package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.adapters.ActionAdapterHolder;
import app.dispatch2.ForegroundMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private static void pressUpOnFirstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        View row = list.getLayoutManager().findViewByPosition(0);
        // Keys go to the focused row.
        assertTrue(row.requestFocus());
        assertTrue(row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void upKillsTheChosenRecentAppAndTheLastOneClosesTheSwitcher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.tv");
        install(context, "com.example.music");
        ForegroundMonitor.recentApps.clear();
        ForegroundMonitor.onForegroundChanged(context, "com.example.tv", "com.example.tv.Main");
        ForegroundMonitor.onForegroundChanged(context, "com.example.music", "com.example.music.Main");
        assertEquals(Arrays.asList("com.example.tv", "com.example.music"), ForegroundMonitor.recentApps);

        RecentAppsActivity activity = Robolectric.buildActivity(RecentAppsActivity.class).setup().get();
        AppPickerFragment picker = (AppPickerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 300 && picker.binding.recyclerView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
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
}
