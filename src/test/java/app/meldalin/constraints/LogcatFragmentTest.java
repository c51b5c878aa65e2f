package app.meldalin.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AdbDaemonStandIn;

/**
 * The logcat trigger screen's log page: with ADB as the back end and the ADB port set to a daemon
 * on 127.0.0.1 (the stand-in), Start opens "logcat -v tag" through the app's ADB client and the
 * lines it answers become the page's lines, parsed into level, tag (trimmed) and message, and its
 * list's rows; a line not in that form is a verbose "System" line.
 */
@RunWith(RobolectricTestRunner.class)
public class LogcatFragmentTest {
    @Test
    public void startReadsLogcatThroughAdbAndShowsTheParsedLines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0,
                command -> command.startsWith("logcat") ? "I/BluetoothHeadset : connected\nsome raw line\n" : "")) {
            useAdbPort(context, daemon.getPort());

            LogcatTriggerFragment screen = openScreen();
            LogcatFragment log = page(screen, LogcatFragment.class);

            log.binding.button0.performClick();
            LogcatTriggerViewModel model = log.getViewModel();
            for (int i = 0; i < 2000 && (((List<?>) model.logLines.getValue()).size() < 2 || (Boolean) model.running.getValue()); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(daemon.openedServices.contains("shell:logcat -v tag "));
            List<?> lines = (List<?>) model.logLines.getValue();
            assertEquals(2, lines.size());
            HighlightableItem first = (HighlightableItem) lines.get(0);
            assertEquals("I", first.type);
            assertEquals("BluetoothHeadset", first.primaryText);
            assertEquals("connected", first.secondaryText);
            HighlightableItem second = (HighlightableItem) lines.get(1);
            assertEquals("V", second.type);
            assertEquals("System", second.primaryText);
            assertEquals("some raw line", second.secondaryText);

            // The page's list shows them: one row a line, its tag and message bound.
            androidx.recyclerview.widget.RecyclerView list = log.binding.recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1280, 720);
            assertEquals(2, list.getAdapter().getItemCount());
            ColoredRowHolder row = (ColoredRowHolder) list.findViewHolderForAdapterPosition(0);
            assertEquals("BluetoothHeadset", row.primaryLabel.getText().toString());
            assertEquals("connected", row.secondaryLabel.getText().toString());
        }
    }

    /** The timeout button opens the timeout dialog showing the saved wait (before its layout was pinned it threw "Missing required view"). */
    @Test
    public void timeoutButtonOpensTheTimeoutDialogWithTheSavedWait() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("logcat_timeout_duration", 5).commit();
        LogcatFragment log = page(openScreen(), LogcatFragment.class);

        log.binding.button4.performClick();
        ShadowLooper.idleMainLooper();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.TextView wait = dialog.findViewById(dev.talbera.meldalin.R.id.timeout_duration_value);
        assertEquals("5S", wait.getText().toString());
        assertNotNull(dialog.findViewById(dev.talbera.meldalin.R.id.timeout_action_button));
    }

    /**
     * Clear runs "logcat -b main -c" over a connection of its own (no ADB service is running) and, once
     * the command has ended, hangs that connection up: its reader thread ends.
     */
    @Test
    public void clearRunsLogcatClearAndThenClosesItsAdbConnection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0)) {
            useAdbPort(context, daemon.getPort());
            LogcatFragment log = page(openScreen(), LogcatFragment.class);
            PreferenceManager.getDefaultSharedPreferences(log.getViewModel().getApp()).edit()
                    .putStringSet("logcat_buffer", java.util.Collections.singleton("main")).commit();

            log.binding.button1.performClick();
            String reader = "adb-reader-localhost:" + daemon.getPort();
            boolean open = true;
            for (int i = 0; i < 500 && (open || !daemon.openedServices.contains("shell:logcat -b main -c")); i++) {
                Thread.sleep(10);
                open = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(reader));
            }

            assertEquals(java.util.Collections.singletonList("shell:logcat -b main -c"), daemon.openedServices);
            assertFalse("the ADB connection is still open", open);
        }
    }

    /** ADB as the back end, on this port; the settings are read again from the preferences. */
    private static void useAdbPort(Context context, int port) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("adb_backend", "adb")
                .putString("adb_custom_port", String.valueOf(port)).commit();
        AppSettings.instance = null;
        assertEquals(port, AppSettings.getInstance(context).adbCustomPort);
    }

    private static LogcatTriggerFragment openScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LogcatTriggerFragment screen = new LogcatTriggerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return screen;
    }

    /** Shows the page of this class (the editor is page 0, the log page 1) and returns it. */
    private static <T extends Fragment> T page(LogcatTriggerFragment screen, Class<T> type) {
        (type == LogcatFragment.class ? screen.binding.source : screen.binding.handle).performClick();
        View root = screen.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        ShadowLooper.idleMainLooper();
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /**
     * The command that Start sends: the chosen buffers as one -b flag, the editor's pattern words as
     * -s tags, and its tag text as a device-side grep in the chosen match mode (regex here), with
     * the characters the shell reads inside double quotes escaped.
     */
    @Test
    public void startSendsTheEditorsFilterAsOneEscapedLogcatCommand() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AdbDaemonStandIn daemon = new AdbDaemonStandIn(0, command -> "I/ActivityManager: say \"hi\"\n")) {
            useAdbPort(context, daemon.getPort());

            LogcatTriggerFragment screen = openScreen();
            ConstraintEditFragment editor = page(screen, ConstraintEditFragment.class);
            editor.binding.queryInput.setText("ActivityManager, WindowManager");
            editor.binding.tagInput.setText("say \"hi\" $HOME `id`");
            editor.binding.fifthRadioButton.performClick();
            LogcatFragment log = page(screen, LogcatFragment.class);
            LogcatTriggerViewModel model = log.getViewModel();
            // The buffers chosen on the page (its Buffers dialog stores them here).
            PreferenceManager.getDefaultSharedPreferences(model.getApp()).edit()
                    .putStringSet("logcat_buffer", new java.util.HashSet<>(java.util.Arrays.asList("crash"))).commit();
            log.binding.button0.performClick();
            for (int i = 0; i < 2000 && (((List<?>) model.logLines.getValue()).isEmpty() || (Boolean) model.running.getValue()); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertEquals(java.util.Collections.singletonList("shell:logcat -b crash -v tag -s ActivityManager WindowManager"
                    + " | grep -iE \"say \\\"hi\\\" \\$HOME \\`id\\`\""), daemon.openedServices);
        }
    }

    /**
     * A daemon that hangs up without answering: Start loads while the port holds the connection,
     * then ends: not running, not loading, no lines.
     */
    @Test
    public void startWithoutADaemonStopsLoadingAndShowsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        useAdbPort(context, silent.getLocalPort());

        LogcatFragment log = page(openScreen(), LogcatFragment.class);
        LogcatTriggerViewModel model = log.getViewModel();
        log.binding.button0.performClick();
        assertTrue((Boolean) model.started.getValue());
        silent.close();
        for (int i = 0; i < 2000 && (Boolean) model.started.getValue(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Boolean.FALSE, model.started.getValue());
        assertEquals(Boolean.FALSE, model.running.getValue());
        assertTrue(((List<?>) model.logLines.getValue()).isEmpty());
    }
}
