package dev.talbera.meldalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static dev.talbera.meldalin.fragments.LoadingScreens.rows;
import static dev.talbera.meldalin.fragments.LoadingScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import app.billing.BillingClientListener;
import app.billing.BillingManager;
import app.billing.PurchaseUpdateHandler;
import dev.talbera.meldalin.App;
import dev.talbera.meldalin.FullVersionActivity;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;

/**
 * The home dashboard (HomeFragment) with its tutorials: it lists the missing permissions, the tips
 * not yet read, the changelog and, unpaid, the full version; hiding a tip (its row, then OK) stores
 * "<tip>_read" and the list loads again without it; the tutorials button offers the videos, and the
 * first opens it on YouTube; the full version and changelog rows open their screens. With nothing
 * left to show (all granted, read and paid), the dashboard stops loading and its empty state says so
 * and offers the full version; a purchase that arrives while it shows takes the full version's row away.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void listsTipsHidesAReadOneAndOpensATutorial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().clear().commit();
        HomeFragment home = showHome();
        String accessibility = app.getString(R.string.home_accessibility_title);
        String mouse = app.getString(R.string.home_mouse_tip_title);
        String keycode = app.getString(R.string.home_keycode_tip_title);
        waitFor(() -> rows(home).contains(mouse));
        assertTrue(rows(home).contains(accessibility));
        assertTrue(rows(home).contains(keycode));
        int before = rows(home).size();

        home.binding.recyclerView.getChildAt(rows(home).indexOf(mouse)).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog hide = ShadowAlertDialog.getLatestAlertDialog();
        hide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(home).contains(mouse));
        assertTrue(prefs.getBoolean("mouse_tip_read", false));
        assertEquals(before - 1, rows(home).size());
        assertTrue(rows(home).contains(keycode));

        home.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog tutorials = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(tutorials == hide);
        tutorials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The refusing licence stand-in's screen comes first; the video follows it.
        Intent video = shadowOf(app).getNextStartedActivity();
        while (video != null && !Intent.ACTION_VIEW.equals(video.getAction())) {
            video = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=Mg4CFO_nKbA", video.getDataString());

        // The billing stand-in answers unpaid: the full version is offered, and so is this version's changelog.
        home.binding.recyclerView.getChildAt(rows(home).indexOf(app.getString(R.string.full_version_title))).performClick();
        assertEquals(FullVersionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.binding.recyclerView.getChildAt(rows(home).indexOf(app.getString(R.string.about_changelog))).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("changelog", false));
    }

    @Test
    public void withNothingLeftTheDashboardStopsLoadingAndOffersTheFullVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                pkg + "/" + KeyAccessibilityService.class.getName());
        ShadowSettings.setCanDrawOverlays(true);
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        SharedPreferences.Editor read = PreferenceManager.getDefaultSharedPreferences(app).edit().clear();
        for (String tip : new String[]{"mouse_tip_read", "keycode_tip_read", "adb_for_remap_tip_read", "ads_tip_read",
                "atvtools_tip_read", "atvtools_android_tip"}) {
            read.putBoolean(tip, true);
        }
        read.putBoolean("show_update_info", false).commit();
        // The test's own purchase, which the store reports once billing connects.
        BillingManager.instance = null;
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productIds\":[\"coffee_1\"],\"purchaseState\":1,\"acknowledged\":true}", "")));
        try {
            // The app's billing manager connects and loads the purchases before the dashboard asks.
            new BillingClientListener((App) app);
            ShadowLooper.idleMainLooper();
            HomeFragment home = showHome();
            waitFor(() -> home.emptyStateBinding != null && home.binding.contentFrame.getChildAt(0) == home.emptyStateBinding.root);
            assertEquals(View.GONE, home.binding.progressIndicator.getVisibility());
            TextView message = (TextView) home.emptyStateBinding.message;
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(app.getString(R.string.home_empty_desc), message.getText().toString());
            Button fullVersion = (Button) home.emptyStateBinding.actionButton;
            assertEquals(View.VISIBLE, fullVersion.getVisibility());
            fullVersion.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            while (opened != null && !FullVersionActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertTrue(opened != null);
        } finally {
            BillingClient.setPurchasesForTest(null);
            BillingManager.instance = null;
        }
    }

    @Test
    public void aPurchaseArrivingAfterHomeHasShownRemovesTheFullVersionRow() throws Exception {
        String fullVersion = RuntimeEnvironment.getApplication().getString(R.string.full_version_title);
        BillingManager.instance = null;
        BillingClient.setPurchasesForTest(null);
        try {
            // Home makes the billing manager, which connects and finds nothing bought.
            HomeFragment home = showHome();
            waitFor(() -> rows(home).contains(fullVersion));
            // Then the store hands the test's own purchase to the app's purchase listener, as after paying.
            BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                    "{\"orderId\":\"GPA.2\",\"productIds\":[\"fastfood_1\"],\"purchaseState\":1,\"purchaseToken\":\"token-2\"}", "")));
            BillingManager billing = BillingManager.instance;
            billing.getBillingClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                    (result, purchases) -> new PurchaseUpdateHandler(billing).onPurchasesUpdated(result, purchases));
            waitFor(() -> !rows(home).contains(fullVersion));
        } finally {
            BillingClient.setPurchasesForTest(null);
            BillingManager.instance = null;
        }
    }

    /** The dashboard started directly, behind the licence check, in the main screen. */
    private static HomeFragment showHome() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }
}
