package app.meldalin.constraints;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;

import dev.talbera.meldalin.models.LogFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state for the logcat trigger screen and keeps the line list bounded: incoming lines
 * are buffered in pendingLines and merged into logLines in batches.
 */
public final class LogcatTriggerViewModel extends AndroidViewModel {
    public D4.C_2 logcatJob;
    public D4.C_2 processingJob;
    public D4.C_2 timeoutJob;
    public String text;
    public V3.j_2 connection;
    public final G4.a0 running;
    public final G4.N_2 runningState;
    public final G4.a0 started;
    public final G4.N_2 startedState;
    public final G4.a0 logLines;
    public final G4.a0 searchQuery;
    public final G4.N_2 filteredLines;
    public final G4.a0 primaryText;
    public final G4.a0 secondaryText;
    public final G4.a0 filterMode;
    public final G4.a0 selectedOption;
    public final G4.a0 selectedPackage;
    public final G4.a0 selectedLabel;
    public final G4.a0 timeoutDuration;
    public final G4.a0 timeoutAction;
    public final G4.a0 bringAppForeground;
    public final B4.j_2 linePattern;
    public final ArrayList pendingLines;

    public LogcatTriggerViewModel(Application application) {
        super(application);
        Boolean falseValue = Boolean.FALSE;
        running = G4.U_2.c(falseValue);
        runningState = new G4.N_2(running);
        started = G4.U_2.c(falseValue);
        this.startedState = new G4.N_2(started);
        f4.t_2 emptyList = f4.t_2.l;
        logLines = G4.U_2.c(emptyList);
        searchQuery = G4.U_2.c("");
        // Filtered lines are recomputed whenever the lines, the search query or the running flag
        // change, and start out empty until the first combination arrives.
        filteredLines = G4.U_2.r(G4.U_2.i(logLines, searchQuery, running, new InputDeviceInfo(4, null)),
                androidx.lifecycle.h0_2.i(this), emptyList);
        this.primaryText = G4.U_2.c("");
        secondaryText = G4.U_2.c("");
        filterMode = G4.U_2.c(LogFilter.CONTAINS);
        selectedOption = G4.U_2.c(0);
        selectedPackage = G4.U_2.c(null);
        selectedLabel = G4.U_2.c(null);
        timeoutDuration = G4.U_2.c(0);
        timeoutAction = G4.U_2.c("NOTHING");
        bringAppForeground = G4.U_2.c(falseValue);
        Context context = getApplication();
        // Saved timeout and foreground settings are read once at construction, so later edits to
        // the preferences are not seen by an existing instance.
        SharedPreferences sharedPreferences = context.getSharedPreferences(C0.D_2.c(context), 0);
        timeoutDuration.h(null, sharedPreferences.getInt("logcat_timeout_duration", 0));
        String string = sharedPreferences.getString("logcat_timeout_action", "NOTHING");
        // A stored null string falls back to "NOTHING", the same default used when the key is
        // absent.
        timeoutAction.h(null, string != null ? string : "NOTHING");
        bringAppForeground.h(null, sharedPreferences.getBoolean("logcat_bring_app_foreground", false));
        // Group 1 is the one-letter level, group 2 the tag up to the first ": ", group 3 the rest
        // of the line.
        linePattern = new B4.j_2("([VDIWEAF])/(.*?): (.*)");
        pendingLines = new ArrayList<>();
    }

    /**
     * Moves every buffered line into logLines, keeping at most the newest 5000; an empty buffer
     * leaves logLines untouched.
     */
    public static final void flushPendingLines(LogcatTriggerViewModel viewModel) {
        List pending;
        synchronized (viewModel.pendingLines) {
            if (viewModel.pendingLines.isEmpty()) {
                return;
            }
            // The buffer is copied and cleared under its lock, so lines added meanwhile land in
            // the next flush instead of being lost.
            pending = f4.k_2.H0(viewModel.pendingLines);
            viewModel.pendingLines.clear();
        }
        ArrayList combined = f4.k_2.v0((List) viewModel.logLines.getValue(), pending);
        List result = combined;
        G4.a0 lines = viewModel.logLines;
        // Example: 4990 shown lines plus 30 pending makes 5020, so the first 20 are dropped and
        // indices 20 to 5019 are kept.
        if (combined.size() > 5000) {
            int size = combined.size();
            if (5000 >= size) {
                result = f4.k_2.H0(result);
            } else {
                // keep only the newest 5000 lines
                ArrayList newestLines = new ArrayList<>(5000);
                for (int index = size - 5000; index < size; index++) {
                    newestLines.add(combined.get(index));
                }
                result = newestLines;
            }
        }
        lines.h(null, result);
    }

    /**
     * Parses one raw line and queues it; the buffer holds at most 2000 items, dropping the oldest
     * when a burst outpaces flushing.
     */
    public static final void addLogLine(LogcatTriggerViewModel viewModel, String line) {
        B4.g_2 match = viewModel.linePattern.a(line);
        HighlightableItem item;
        if (match != null) {
            String level = (String) ((B4.e_2) match.a()).get(1);
            String tag = (String) ((B4.e_2) match.a()).get(2);
            String message = (String) ((B4.e_2) match.a()).get(3);
            // The tag is trimmed so padding before the colon does not split otherwise equal tags.
            item = new HighlightableItem(level, B4.l_2.L0(tag).toString(), message, line);
        } else {
            // lines that do not look like "L/tag: message" are shown as verbose system output
            item = new HighlightableItem("V", "System", line, line);
        }
        synchronized (viewModel.pendingLines) {
            viewModel.pendingLines.add(item);
            if (viewModel.pendingLines.size() > 2000) {
                viewModel.pendingLines.remove(0);
            }
        }
    }

    @Override
    public final void onCleared() {
        stopLogcat();
    }

    /**
     * True only when a package is selected and it has either a leanback or a regular launch
     * intent.
     */
    public final boolean canLaunchSelectedApp() {
        String value = (String) selectedPackage.getValue();
        if (value != null) {
            PackageManager packageManager = getApplication().getPackageManager();
            if (packageManager.getLeanbackLaunchIntentForPackage(value) != null
                    || packageManager.getLaunchIntentForPackage(value) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the leanback launcher entry and falls back to the regular one; returns null when no
     * package is selected or neither exists.
     */
    public final Intent getLaunchIntent() {
        String value = (String) selectedPackage.getValue();
        if (value == null) {
            return null;
        }
        PackageManager packageManager = getApplication().getPackageManager();
        Intent leanbackLaunchIntentForPackage = packageManager.getLeanbackLaunchIntentForPackage(value);
        if (leanbackLaunchIntentForPackage == null) {
            return packageManager.getLaunchIntentForPackage(value);
        }
        return leanbackLaunchIntentForPackage;
    }

    public final Object loadAppSettings(k4.i_2 continuation) {
        String value = (String) selectedPackage.getValue();
        // A blank package name is treated the same as no selection and yields null.
        if (value != null && !B4.l_2.s0(value)) {
            K4.e_2 defaultDispatcher = D4.I_2.a;
            return D4.z_2.G(K4.d_2.n, new AppSettingsCoroutine(this, value, null), continuation);
        }
        return null;
    }

    public final void launchBackgroundTask() {
        D4.w_2 scope = androidx.lifecycle.h0_2.i(this);
        K4.e_2 defaultDispatcher = D4.I_2.a;
        D4.z_2.v(scope, K4.d_2.n, new BackgroundTaskCoroutine(this, null), 2);
    }

    /**
     * Does nothing while already running; otherwise cancels leftover jobs and clears old lines
     * before starting a fresh capture.
     */
    public final void startLogcat() {
        if ((Boolean) running.getValue()) {
            return;
        }
        D4.k0_2 job = this.logcatJob;
        if (job != null) {
            job.i(null);
        }
        D4.k0_2 job2 = this.processingJob;
        if (job2 != null) {
            job2.i(null);
        }
        f4.t_2 emptyList = f4.t_2.l;
        this.logLines.h(null, emptyList);
        // Cleared without taking the pendingLines lock that addLogLine and flushPendingLines use.
        pendingLines.clear();
        this.started.h(null, Boolean.TRUE);
        D4.w_2 scope = androidx.lifecycle.h0_2.i(this);
        K4.e_2 defaultDispatcher = D4.I_2.a;
        this.logcatJob = D4.z_2.v(scope, K4.d_2.n, new LogcatStartCoroutine(this, null), 2);
    }

    public final void launchSelectedApp() {
        String value = (String) selectedPackage.getValue();
        if (value == null) {
            return;
        }
        D4.w_2 scope = androidx.lifecycle.h0_2.i(this);
        K4.e_2 defaultDispatcher = D4.I_2.a;
        D4.z_2.v(scope, K4.d_2.n, new LaunchAppCoroutine(this, value, null), 2);
    }

    /**
     * Cancels all three jobs before closing the connection and always ends with running set to
     * false, even if closing throws.
     */
    public final void stopLogcat() {
        D4.k0_2 job = this.logcatJob;
        if (job != null) {
            job.i(null);
        }
        D4.k0_2 job2 = this.processingJob;
        if (job2 != null) {
            job2.i(null);
        }
        D4.k0_2 job3 = this.timeoutJob;
        if (job3 != null) {
            job3.i(null);
        }
        try {
            V3.j_2 connection = this.connection;
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ignored) {
            // errors while closing are ignored
        }
        this.connection = null;
        running.h(null, Boolean.FALSE);
    }
}
