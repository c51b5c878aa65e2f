package dev.talbera.meldalin.fragments.preferences;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import app.actions.ClickListener;
import app.actions.ListItemClickHandler;
import app.actions5.BaseLoadingFragment;
import app.model.MappingItem;
import dev.talbera.meldalin.R;
import kotlin.coroutines.Continuation;

/**
 * Lists the permissions the app still lacks (usage access, secure settings, drawing over other
 * apps, running in the background); picking one grants it through ADB (PermissionGrantTask), and
 * the list is loaded again.
 */
public class GrantPermissionsFragment extends BaseLoadingFragment {
    /**
     * The app-ops the background ("auto start") grant sets for this app, one command each, by their
     * numbers (AppOpsManager's hidden OP_RUN_IN_BACKGROUND and OP_RUN_ANY_IN_BACKGROUND), as
     * UidLookupFunction puts them into "appops set".
     */
    public final ArrayList<Integer> entries = new ArrayList<>(Arrays.asList(63, 70));

    /** A picked row goes to ListItemClickHandler, which grants what it stands for. */
    @Override
    public void onPrepareAdapter() {
        getViewModel().itemCallback = new ListItemClickHandler(10, this)::invoke;
    }

    /** The screen's button goes back (ClickListener kind 21). */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        binding.button.setOnClickListener(new ClickListener(21, this));
    }

    @Override
    public Object loadItems(Continuation continuation) {
        return collectPermissions(continuation);
    }

    /** One row per permission not granted yet, keyed as ListItemClickHandler expects. */
    public Object collectPermissions(Continuation continuation) {
        Context context = requireContext();
        String pkg = context.getPackageName();
        ArrayList<MappingItem> items = new ArrayList<>();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null || appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg) != AppOpsManager.MODE_ALLOWED) {
            items.add(row("NOT_GRANTED_USAGE_STATS", R.string.prefscreens_grant_usage_stats, R.string.prefscreens_grant_usage_stats_desc));
        }
        if (context.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
            items.add(row("NOT_GRANTED_WRITE_SECURE_SETTINGS", R.string.prefscreens_grant_secure_settings, R.string.prefscreens_grant_secure_settings_desc));
        }
        if (!Settings.canDrawOverlays(context)) {
            items.add(row("NOT_GRANTED_OVERLAY", R.string.overlay_permissions, R.string.prefscreens_grant_overlay_desc));
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power != null && !power.isIgnoringBatteryOptimizations(pkg)) {
            items.add(row("NOT_GRANTED_AUTO_START", R.string.prefscreens_grant_auto_start, R.string.prefscreens_grant_auto_start_desc));
        }
        return items;
    }

    private MappingItem row(String key, int title, int description) {
        return new MappingItem(key, getString(title), getString(description), null, true, true, null, "", null, null, 0, null,
                128 | 256 | 512 | 1024 | 2048 | 4096 | 8192);
    }
}
