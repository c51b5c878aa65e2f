/*
 * Runs one of two jobs chosen by taskType: 0 force-stops recently used apps through
 * RecentAppsService, and any other value fills an AppPickerFragment with recent apps. execute does
 * the list work, reading ForegroundMonitor.recentApps and, for the fragment, writing
 * displayedApps; handle then updates the service or the fragment's views from that state, so it
 * relies on execute having run first. reset has work only for type 1, where it shows the progress
 * bar and hides the list.
 */
package app.background;

import android.content.Intent;
import android.view.View;

import app.core.StyleHolder;
import app.dispatch2.ForegroundMonitor;

import dev.talbera.meldalin.AppPickerFragment;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.RecentAppsService;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackgroundTask extends StyleHolder {

    public final Object target;
    public final int taskType;

    public BackgroundTask(int taskType, Object target) {
        super(5, false);
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void reset() {
        switch (taskType) {
            case 1:
                AppPickerFragment fragment = (AppPickerFragment) target;
                fragment.binding.progressBar.setVisibility(View.VISIBLE);
                fragment.binding.recyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public Object execute(Object[] objects) {
        try {
            switch (taskType) {
                case 0:
                    // The copy is filtered, not ForegroundMonitor.recentApps itself, so dropping
                    // the foreground app and ignored packages leaves the shared list unchanged.
                    CopyOnWriteArrayList<String> copy = new CopyOnWriteArrayList<>(ForegroundMonitor.recentApps);
                    RecentAppsService recentAppsService = (RecentAppsService) target;
                    if (recentAppsService.mPrefs.recentAppsDontKillForeground)
                        copy.remove(ForegroundMonitor.lastNonSelfApp);
                    // A null ignore list is treated as empty, so nothing extra is removed.
                    copy.removeAll(recentAppsService.mPrefs.killingIgnoreInRecentAppsList != null ? recentAppsService.mPrefs.killingIgnoreInRecentAppsList : Collections.emptyList());
                    // Each remaining package gets its own RUN_COMMAND intent to AdbLibService
                    // carrying "am force-stop <package>", with a 100 ms pause after each; five
                    // packages take at least about 500 ms.
                    for (String packageName : new ArrayList<>(copy)) {
                        Intent intent = new Intent(recentAppsService.getApplicationContext(), AdbLibService.class);
                        intent.setAction("dev.example.meldalin.RUN_COMMAND");
                        intent.putExtra("command", "am force-stop " + packageName);
                        recentAppsService.getApplicationContext().startService(intent);
                        Thread.sleep(100);
                    }
                    return null;
                default:
                    // Any taskType other than 0 lands here, including 1. displayedApps is cleared
                    // before addAll so repeated runs don't pile up items, and recentApps becomes a
                    // fresh copy minus the showing-ignore list.
                    AppPickerFragment fragment = (AppPickerFragment) target;
                    fragment.displayedApps.clear();
                    fragment.recentApps = new ArrayList(ForegroundMonitor.recentApps);
                    fragment.recentApps.removeAll(fragment.getSettings().showingIgnoreInRecentAppsList);
                    fragment.displayedApps.addAll(TvActionUtils.buildAppItems(fragment.getContext(), fragment.recentApps));
                    return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void handle(Object o) {
        switch (taskType) {
            case 0:
                RecentAppsService recentAppsService = (RecentAppsService) target;
                // With killAppsToast set, the shared recent list is left as is; any pending
                // adbCheckRunnable is removed before it is reposted 2000 ms later, so repeated
                // runs keep a single check scheduled, and adbCheckPending marks it outstanding.
                if (recentAppsService.mPrefs.killAppsToast) {
                    recentAppsService.handler.removeCallbacks(recentAppsService.adbCheckRunnable);
                    recentAppsService.adbCheckPending = true;
                    Intent intent = new Intent(recentAppsService.getApplicationContext(), AdbLibService.class);
                    intent.setAction("dev.example.meldalin.CHECK_ADB_CONNECTION");
                    recentAppsService.getApplicationContext().startService(intent);
                    recentAppsService.handler.postDelayed(recentAppsService.adbCheckRunnable, 2000);
                } else {
                    // Otherwise the shared recent list is emptied, and with
                    // recentAppsDontKillForeground set it ends up holding just lastNonSelfApp.
                    ArrayList apps = ForegroundMonitor.recentApps;
                    apps.clear();
                    if (recentAppsService.mPrefs.recentAppsDontKillForeground && !apps.contains(ForegroundMonitor.lastNonSelfApp))
                        apps.add(ForegroundMonitor.lastNonSelfApp);
                }
                break;
            default:
                AppPickerFragment fragment = (AppPickerFragment) target;
                if (!fragment.displayedApps.isEmpty()) {
                    if (fragment.adapter != null) {
                        // The adapter takes the displayedApps list itself, not a copy, and is
                        // skipped when absent.
                        fragment.adapter.items = fragment.displayedApps;
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.binding.progressBar.setVisibility(View.GONE);
                    fragment.binding.emptyLayout.setVisibility(View.GONE);
                    fragment.binding.recyclerView.setVisibility(View.VISIBLE);
                    fragment.binding.actionButton.setVisibility(View.VISIBLE);

                    // The close tip shows once per unset flag: the "recent_apps_hide_close_tip"
                    // preference is written true right after showing it.
                    if (!fragment.getSettings().recentAppsHideCloseTip) {
                        fragment.binding.closeTipLayout.setVisibility(View.VISIBLE);
                        fragment.getSettings().putBooleanPref("recent_apps_hide_close_tip", true);
                    }

                    if (!fragment.displayedApps.isEmpty()) {
                        // Scrolls to the last index, e.g. 7 items give position 6.
                        fragment.scrollTo(fragment.displayedApps.size() - 1);
                    }
                } else {
                    fragment.binding.progressBar.setVisibility(View.GONE);
                    fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.binding.actionButton.setVisibility(View.GONE);
                    fragment.binding.closeTipLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Rethrows a checked exception (e.g. from Thread.sleep) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
