package app.meldalin.constraints;

import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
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
    public Job logcatJob;
    public Job processingJob;
    public Job timeoutJob;
    public String text;
    public adb.ConnectionHandle connection;
    public final MutableStateFlow running;
    public final StateFlow runningState;
    public final MutableStateFlow started;
    public final StateFlow startedState;
    public final MutableStateFlow logLines;
    public final MutableStateFlow searchQuery;
    public final StateFlow filteredLines;
    public final MutableStateFlow primaryText;
    public final MutableStateFlow secondaryText;
    public final MutableStateFlow filterMode;
    public final MutableStateFlow selectedOption;
    public final MutableStateFlow selectedPackage;
    public final MutableStateFlow selectedLabel;
    public final MutableStateFlow timeoutDuration;
    public final MutableStateFlow timeoutAction;
    public final MutableStateFlow bringAppForeground;
    public final Regex linePattern;
    public final ArrayList pendingLines;

    public LogcatTriggerViewModel(Application application) {
        super(application);
        Boolean falseValue = Boolean.FALSE;
        running = G4.U_2.c(falseValue);
        runningState = kotlinx.coroutines.flow.FlowKt.asStateFlow(running);
        started = G4.U_2.c(falseValue);
        this.startedState = kotlinx.coroutines.flow.FlowKt.asStateFlow(started);
        java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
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
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        timeoutDuration.setValue(sharedPreferences.getInt("logcat_timeout_duration", 0));
        String string = sharedPreferences.getString("logcat_timeout_action", "NOTHING");
        // A stored null string falls back to "NOTHING", the same default used when the key is
        // absent.
        timeoutAction.setValue(string != null ? string : "NOTHING");
        bringAppForeground.setValue(sharedPreferences.getBoolean("logcat_bring_app_foreground", false));
        // Group 1 is the one-letter level, group 2 the tag up to the first ": ", group 3 the rest
        // of the line.
        linePattern = new Regex("([VDIWEAF])/(.*?): (.*)");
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
            pending = kotlin.collections.CollectionsKt.toList(viewModel.pendingLines);
            viewModel.pendingLines.clear();
        }
        ArrayList combined = (ArrayList) kotlin.collections.CollectionsKt.plus((List) viewModel.logLines.getValue(), pending);
        List result = combined;
        MutableStateFlow lines = viewModel.logLines;
        // Example: 4990 shown lines plus 30 pending makes 5020, so the first 20 are dropped and
        // indices 20 to 5019 are kept.
        if (combined.size() > 5000) {
            int size = combined.size();
            if (5000 >= size) {
                result = kotlin.collections.CollectionsKt.toList(result);
            } else {
                // keep only the newest 5000 lines
                ArrayList newestLines = new ArrayList<>(5000);
                for (int index = size - 5000; index < size; index++) {
                    newestLines.add(combined.get(index));
                }
                result = newestLines;
            }
        }
        lines.setValue(result);
    }

    /**
     * Parses one raw line and queues it; the buffer holds at most 2000 items, dropping the oldest
     * when a burst outpaces flushing.
     */
    public static final void addLogLine(LogcatTriggerViewModel viewModel, String line) {
        kotlin.text.MatchResult match = viewModel.linePattern.matchEntire(line);
        HighlightableItem item;
        if (match != null) {
            String level = (String) ((java.util.List) match.getGroupValues()).get(1);
            String tag = (String) ((java.util.List) match.getGroupValues()).get(2);
            String message = (String) ((java.util.List) match.getGroupValues()).get(3);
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

    // The capture coroutines (LogcatStartCoroutine and its steps) read this state under the
    // names below; each one is the flow or field declared above.
    /** The query typed on the screen (primaryText). */
    public final MutableStateFlow<String> getQueryText() {
        return primaryText;
    }

    /** The tag filter typed on the screen (secondaryText). */
    public final MutableStateFlow<String> getTagText() {
        return secondaryText;
    }

    /** How the query is matched (filterMode). */
    public final MutableStateFlow<LogFilter> getModeState() {
        return filterMode;
    }

    /** True while a capture is being set up (started). */
    public final MutableStateFlow<Boolean> getLoadingState() {
        return started;
    }

    /** Whether logcat is running (runningState), under the name LogcatFragment collects. */
    public final StateFlow<Boolean> getRunningFlow() {
        return runningState;
    }

    /** True while a capture is being set up (startedState), under the name LogcatFragment collects. */
    public final StateFlow<Boolean> getLoadingFlow() {
        return startedState;
    }

    /** The process id the capture filters on (text); null reads the whole log. */
    public final String getPendingText() {
        return text;
    }

    public final void setPendingText(String pid) {
        this.text = pid;
    }

    /** The running logcat command (connection). */
    public final adb.ConnectionHandle getLogcatStream() {
        return connection;
    }

    public final void setLogcatStream(adb.ConnectionHandle handle) {
        this.connection = handle;
    }

    /** The job that follows the selected app's process while lines are read (processingJob). */
    public final Job getCollectJob() {
        return processingJob;
    }

    public final void setCollectJob(Job job) {
        this.processingJob = job;
    }

    /** Parses and buffers one raw line (addLogLine). */
    public final void enqueueLine(String line) {
        addLogLine(this, line);
    }

    /** The application, as the Kotlin coroutines of this screen read it (viewModel.app). */
    public final Application getApp() {
        return getApplication();
    }

    // The page's buttons and dialogs (ClickHandler, DialogButtonListener, ConfirmDialogLoader,
    // SimpleDialogPresenter, DelayedRefresh) call the steps below under these names; loadValue,
    // the selected app's process id, is a suspend extension (LogcatTriggerViewModelValues.kt).
    /** Whether the selected app can be opened (canLaunchSelectedApp); the dialogs offer their open button only then. */
    public final boolean hasNeutralOption() {
        return canLaunchSelectedApp();
    }

    /** Starts the capture (startLogcat) once the selected app's process was found running. */
    public final void saveValue() {
        startLogcat();
    }

    /** Starts the capture (startLogcat) from a dialog's "Start logcat" button, without opening the app. */
    public final void dismissDialog() {
        startLogcat();
    }

    /** Starts the capture (startLogcat) half a second after the selected app was opened (timeout action OPEN_APP). */
    public final void refresh() {
        startLogcat();
    }

    /**
     * Presses Home (PressHomeKeyCoroutine, on the IO dispatcher) right after the capture was
     * started with the timeout action HOME_KEY.
     */
    public final void startBackgroundWatch() {
        CoroutineScope scope = androidx.lifecycle.h0_2.i(this);
        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new PressHomeKeyCoroutine(this, null), 2);
    }

    /** startBackgroundWatch, as ConfirmDialogLoader calls it after saveValue. */
    public final void finishEditing() {
        startBackgroundWatch();
    }

    /** startBackgroundWatch, as DialogButtonListener calls it after dismissDialog. */
    public final void restart() {
        startBackgroundWatch();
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

    public final Object loadAppSettings(SuspendLambda continuation) {
        String value = (String) selectedPackage.getValue();
        // A blank package name is treated the same as no selection and yields null.
        if (value != null && !B4.l_2.s0(value)) {
            CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            return D4.z_2.G(kotlinx.coroutines.Dispatchers.getIO(), new AppSettingsCoroutine(this, value, null), continuation);
        }
        return null;
    }

    public final void launchBackgroundTask() {
        CoroutineScope scope = androidx.lifecycle.h0_2.i(this);
        CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new ClearQueueCoroutine(this), 2);
    }

    /**
     * Does nothing while already running; otherwise cancels leftover jobs and clears old lines
     * before starting a fresh capture.
     */
    public final void startLogcat() {
        if ((Boolean) running.getValue()) {
            return;
        }
        Job job = this.logcatJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        Job job2 = this.processingJob;
        if (job2 != null) {
            job2.cancel((java.util.concurrent.CancellationException) null);
        }
        java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
        this.logLines.setValue(emptyList);
        // Cleared under the pendingLines lock that addLogLine and flushPendingLines use.
        synchronized (pendingLines) {
            pendingLines.clear();
        }
        this.started.setValue(Boolean.TRUE);
        CoroutineScope scope = androidx.lifecycle.h0_2.i(this);
        CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        this.logcatJob = D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new LogcatStartCoroutine(this, null), 2);
    }

    public final void launchSelectedApp() {
        String value = (String) selectedPackage.getValue();
        if (value == null) {
            return;
        }
        CoroutineScope scope = androidx.lifecycle.h0_2.i(this);
        CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new LaunchAppCoroutine(this, value, null), 2);
    }

    /**
     * Cancels all three jobs before closing the connection and always ends with running set to
     * false, even if closing throws.
     */
    public final void stopLogcat() {
        Job job = this.logcatJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        Job job2 = this.processingJob;
        if (job2 != null) {
            job2.cancel((java.util.concurrent.CancellationException) null);
        }
        Job job3 = this.timeoutJob;
        if (job3 != null) {
            job3.cancel((java.util.concurrent.CancellationException) null);
        }
        try {
            adb.ConnectionHandle connection = this.connection;
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ignored) {
            // errors while closing are ignored
        }
        this.connection = null;
        running.setValue(Boolean.FALSE);
    }
}
