package dev.talbera.meldalin.fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

import app.actions.ClickListener;
import app.actions.ListItemClickHandler;
import app.actions.SliderResetListener;
import app.actions5.BaseLoadingFragment;
import app.actions5.HomeDialogClickListener;
import app.actions5.HomeDismissListener;
import app.billing.BillingClientListener;
import app.billing.BillingManager;
import app.model.MappingItem;
import dev.talbera.meldalin.App;
import dev.talbera.meldalin.R;
import kotlin.coroutines.Continuation;

/**
 * The home dashboard: one row per tip or missing permission the user has not dealt with yet, the
 * changelog and, unpaid, the full version, keyed as ListItemClickHandler (kind 8) handles them, and
 * a button that offers the video tutorials. A tip stays until the user confirms hiding it; that
 * stores "<tip>_read" in the default preferences (SliderResetListener kind 12) and the dashboard is
 * loaded again when the dialog closes. With no row left it shows its empty state.
 */
public final class HomeFragment extends BaseLoadingFragment {
    /** The default preferences; the tips read and write their "_read" flags here. */
    public SharedPreferences sharedPreferences;
    /** The rows of the last load; updateViews shows them. */
    public ArrayList<MappingItem> items = new ArrayList<>();
    /** Whether the store holds a purchase of a full-version product, as read on the main thread at each billing event. */
    private volatile boolean paid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    @Override
    public final void onPrepareAdapter() {
        getViewModel().itemCallback = new ListItemClickHandler(8, this)::invoke;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LinearLayout) this.binding.buttonBar).setVisibility(0);
        ((Button) this.binding.button).setText(getString(R.string.home_tutorials));
        ((Button) this.binding.button).setOnClickListener(new ClickListener(24, this));
        // The app's billing manager (made and connected on first use); when a billing event changes
        // what is paid, the rows load again.
        BillingManager billing = new BillingClientListener((App) requireContext().getApplicationContext()).billing;
        this.paid = isPaid(billing);
        billing.lastEvent.observe(getViewLifecycleOwner(), event -> {
            if (isPaid(billing) != this.paid) {
                this.paid = !this.paid;
                observeState();
            }
        });
    }

    @Override
    public final Object loadItems(Continuation continuation) {
        Context context = requireContext();
        ArrayList<MappingItem> rows = new ArrayList<>();
        if (!isAccessibilityEnabled(context)) {
            rows.add(row("accessibility", R.string.home_accessibility_title, R.string.accessibility_service_description));
        }
        if (!Settings.canDrawOverlays(context)) {
            rows.add(row("overlay", R.string.overlay_permissions, R.string.prefscreens_grant_overlay_desc));
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null || appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            rows.add(row("require_usage_stats", R.string.prefscreens_grant_usage_stats, R.string.prefscreens_grant_usage_stats_desc));
        }
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarms != null && !alarms.canScheduleExactAlarms()) {
                rows.add(row("alarm_permission", R.string.home_alarm_title, R.string.home_alarm_desc));
            }
        }
        // A tip shows until its flag is set; atvtools_android_tip keeps its flag under its own key.
        addTip(rows, "mouse_tip", "mouse_tip_read", R.string.home_mouse_tip_title, R.string.home_mouse_tip_desc);
        addTip(rows, "keycode_tip", "keycode_tip_read", R.string.home_keycode_tip_title, R.string.home_keycode_tip_desc);
        addTip(rows, "adb_for_remap_tip", "adb_for_remap_tip_read", R.string.home_adb_tip_title, R.string.home_adb_tip_desc);
        addTip(rows, "ads_tip", "ads_tip_read", R.string.home_ads_tip_title, R.string.home_ads_tip_desc);
        addTip(rows, "atvtools_tip", "atvtools_tip_read", R.string.home_atvtools_tip_title, R.string.home_atvtools_tip_desc);
        addTip(rows, "atvtools_android_tip", "atvtools_android_tip", R.string.home_atvtools_android_tip_title, R.string.home_atvtools_android_tip_desc);
        // This version's changes, until the changelog's "don't show again" (ViewActionClickListener kind 14).
        if (this.sharedPreferences.getBoolean("show_update_info", true)) {
            rows.add(row("changelog", R.string.about_changelog, R.string.changelog_text));
        }
        // The full version, while the store holds no purchase of its products.
        if (!this.paid) {
            rows.add(row("full_version", R.string.full_version_title, R.string.home_empty_button));
        }
        this.items = rows;
        return rows;
    }

    /** After a load: hides the progress bar and, with nothing left to show, the empty state. */
    public final void loadState() {
        if (this.binding == null) {
            return;
        }
        ((LinearProgressIndicator) this.binding.progressIndicator).setVisibility(8);
        if (this.items.isEmpty()) {
            // 32: the empty state shows its button, which opens the full version (ClickListener kind 20);
            // 64: it keeps its message.
            showEmptyState(this, R.string.home_empty_title, R.string.home_empty_desc, R.drawable.ic_ok, 32 | 64);
        }
    }

    /** A load has put its rows in the list: the progress bar and the empty state follow it. */
    @Override
    public final void onDataReady() {
        loadState();
    }

    /** Shows the rows of the last load. */
    public final void updateViews() {
        getViewModel().setItems(this.items);
    }

    /** Asks to hide a tip; confirming stores key as true, and closing the dialog reloads the list. */
    public final void markTipRead(String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 2132148228);
        builder.setTitle(R.string.home_hide_tip);
        builder.setPositiveButton(R.string.ok, new SliderResetListener(12, this, key));
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new HomeDismissListener(this, 1));
        dialog.show();
    }

    /** The accessibility row: explains the service; going on asks for confirmation (type 2). */
    public final void requestAccessibility() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 2132148228);
        builder.setTitle(R.string.home_accessibility_title);
        builder.setMessage(R.string.accessibility_service_description);
        builder.setPositiveButton(R.string.ok, new HomeDialogClickListener(this, 2));
        builder.setNegativeButton(R.string.cancel, new HomeDialogClickListener(this, 1));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new HomeDismissListener(this, 0));
        dialog.show();
    }

    /** Confirmed: opens the system's accessibility settings, where the service is switched on. */
    public final void onDialogConfirmed() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        requireContext().startActivity(intent);
    }

    /** The tutorials button: one video on remapping, one on the companion tools (type 4 logs it). */
    public final void handleClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 2132148228);
        builder.setTitle(R.string.home_tutorials);
        builder.setPositiveButton(R.string.home_tutorial_remap, new HomeDialogClickListener(this, 3));
        builder.setNeutralButton(R.string.home_tutorial_atvtools, new HomeDialogClickListener(this, 4));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /** Opens a YouTube video by its id. */
    public final void openVideo(String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        requireContext().startActivity(intent);
    }

    private static boolean isPaid(BillingManager billing) {
        boolean paid = false;
        for (String product : BuyMeCoffee.PRODUCT_IDS) {
            paid |= billing.hasPurchase(product);
        }
        return paid;
    }

    private boolean isAccessibilityEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && enabled.contains(context.getPackageName() + "/");
    }

    private void addTip(ArrayList<MappingItem> rows, String key, String flag, int title, int description) {
        if (!this.sharedPreferences.getBoolean(flag, false)) {
            rows.add(row(key, title, description));
        }
    }

    private MappingItem row(String key, int title, int description) {
        return new MappingItem(key, getString(title), getString(description), null, true);
    }
}
