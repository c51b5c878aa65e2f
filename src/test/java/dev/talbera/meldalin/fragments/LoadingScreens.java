package dev.talbera.meldalin.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import app.actions5.BaseLoadingFragment;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.preferences.MainSettingsFragment;

/** What the tests of the main screen and its list screens (BaseLoadingFragment: home, permissions) share. */
public final class LoadingScreens {
    private LoadingScreens() {
    }

    /** Advances the main looper (the screens post their loads) until state holds, and asserts it. */
    public static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /** Waits until the shown home dashboard has loaded its rows (it starts loading 200 ms after it resumes). */
    public static void waitForHome(NavHostFragment host) throws InterruptedException {
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < 2000 && home.items.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertFalse(home.items.isEmpty());
    }

    /** Clicks a side-menu row as the user does and returns the screen the navigation host then shows. */
    public static Fragment open(SettingsActivity activity, int row) {
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the hub from the side menu's Settings row, clicks its row {@code key}, returns the screen shown. */
    public static Fragment openFromHub(SettingsActivity activity, String key) {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        ((MainSettingsFragment) open(activity, R.id.nav_menu_settings)).findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The titles of the rows the screen shows. */
    public static List<String> rows(BaseLoadingFragment screen) {
        RecyclerView list = screen.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.mapping_card_title)).getText().toString());
        }
        return titles;
    }
}
