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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.ActionAdapterHolder;
import app.dispatch2.ForegroundMonitor;
import dev.talbera.meldalin.util.TaskController;
import dev.talbera.meldalin.util.TvActionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The recent-apps switcher: apps that come to the front (ForegroundMonitor.onForegroundChanged, as
 * the recents service reports them) join the recent list in order; on the recents screen's list
 * (ActionAdapterHolder rows), Up on an app kills it (ActivityManager.killBackgroundProcesses when no
 * ADB feature is on) and drops it from the list and the recent apps; killing the last one closes
 * the switcher. The screen's own list host (app.background.BackgroundTask's AppPickerFragment) is
 * not in the build, so the test puts the rows on RecentAppsActivity's list itself.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsActivityTest {

    /** Records what the rows ask of the switcher. */
    static final class Switcher implements TaskController {
        boolean closed;
        @Override public void start() { }
        @Override public void setVolume(int value) { }
        @Override public void setSpeed(int value) { }
        @Override public boolean isActive() { return true; }
        @Override public void close() { closed = true; }
    }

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
    public void upKillsTheChosenRecentAppAndTheLastOneClosesTheSwitcher() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.tv");
        install(context, "com.example.music");
        ForegroundMonitor.recentApps.clear();
        ForegroundMonitor.onForegroundChanged(context, "com.example.tv", "com.example.tv.Main");
        ForegroundMonitor.onForegroundChanged(context, "com.example.music", "com.example.music.Main");
        assertEquals(Arrays.asList("com.example.tv", "com.example.music"), ForegroundMonitor.recentApps);

        RecentAppsActivity activity = Robolectric.buildActivity(RecentAppsActivity.class).setup().get();
        Switcher switcher = new Switcher();
        ActionAdapterHolder rows = new ActionAdapterHolder(AppSettings.getInstance(activity), switcher);
        rows.items = TvActionUtils.buildAppItems(activity, new ArrayList<>(ForegroundMonitor.recentApps));
        RecyclerView list = activity.binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows);
        assertEquals(2, rows.getItemCount());

        pressUpOnFirstRow(list);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.tv", shadowOf(am).getBackgroundPackage());
        assertEquals(Arrays.asList("com.example.music"), ForegroundMonitor.recentApps);
        assertEquals(1, rows.getItemCount());
        assertFalse(switcher.closed);

        pressUpOnFirstRow(list);
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
        assertTrue(ForegroundMonitor.recentApps.isEmpty());
        assertTrue(switcher.closed);
    }
}
