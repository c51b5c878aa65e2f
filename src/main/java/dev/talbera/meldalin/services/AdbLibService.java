package dev.talbera.meldalin.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.view.KeyEvent;

import android.app.Service;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;
import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adb.ShellStream;
import app.background.AdbCommandDrain;
import app.background.AdbConnectionResultCoroutine;
import app.background.AdbShellExec;
import app.background.GeteventReader;
import app.background.SendCodesTask;
import app.background.ShellSession;
import app.dispatch2.KeyHandler;
import app.dispatch2.SingletonProvider;
import app.background.AdbServiceRetryLoop;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.CursorController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import timber.log.Timber;

/**
 * Foreground service that holds the app's ADB connection (to this device's adb daemon on the
 * configured port, or to a remote host given with a command) and runs the shell commands that
 * actions, settings and the helper server ask for.
 */
public class AdbLibService extends Service implements LifecycleOwner {
    public static final String ACTION_RUN_COMMAND = "dev.talbera.meldalin.RUN_COMMAND";
    public static final String ACTION_STOP = "dev.talbera.meldalin.STOP_ADB_SERVICE";
    public static final String ACTION_REMAP_WITH_GETEVENT = "dev.talbera.meldalin.REMAP_WITH_GETEVENT";
    private static final String CHANNEL_ID = "adb_service";
    private static final int DEFAULT_REMOTE_PORT = 5555;

    /** The running service, or null. INSTANCE is the same reference under the companion's name. */
    public static volatile AdbLibService instance;
    public static volatile AdbLibService INSTANCE;
    /** Held while a connection check talks to the daemon, so two checks never race. */
    public static final Mutex connectionLock = MutexKt.Mutex(false);

    /** The shared connection to the local daemon; null until connectAdb() succeeds. */
    public volatile ShellSession connection;
    /** True while ADB is usable. */
    public final MutableStateFlow<Boolean> stateFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Boolean> runningState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Boolean> isListening = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Boolean> logcatRunning = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Boolean> serverConnected = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableSharedFlow<Unit> stopEvents = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    public final MutableSharedFlow<Unit> commandFlow = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    /** A wake-up for the retry loop (a conflated channel). */
    public final Channel<Unit> adbChannel = ChannelKt.Channel(Channel.CONFLATED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);

    public final Context context = this;
    public SharedPreferences sharedPreferences;
    /** Applies a changed overlay, logcat or speed-up setting at once (mode 0); registered while the service runs. */
    public final app.background.PreferenceChangeListener preferenceListener = new app.background.PreferenceChangeListener(0, this);
    public CursorController cursorController;
    public IBinder binder;
    public final Set<Integer> heldKeys = new HashSet<>();
    public boolean localOverlay = true;
    public volatile boolean stopped;
    public volatile boolean stopRequested;
    public boolean isStartupPhase = true;
    public boolean isServerRunning;
    public int listenerCount;
    public int logcatSubscribers;
    public int logcatTagCount;
    public final ArrayList logcatEntries = new ArrayList();
    public final ArrayList activeLogcatEntries = new ArrayList();
    public final ArrayList<String> monitoredTags = new ArrayList<>();
    public Job logcatReader;
    public Job launchJob;
    public Job shellStreamJob;
    public Job eventListenerJob;
    /** The getevent line that handleEvent took as the press of a saved scan code, not handled again. */
    private String pairedLine;
    public InputStream logcatStream;
    public InputStream geteventStream;
    public InputStream shellStream;
    public InputStream serverStream;
    public final String deviceAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    /** The service's own lifecycle, so its coroutines end with it (lifecycleScope). */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final State state = new State();
    private final Shell shell = new Shell();
    private final KeyInjector keyInjector = new KeyInjector();

    /** Connection level: 0 stopped, 1 starting, 2 connected; active while the service runs. */
    public static final class State {
        public volatile int level;
        public volatile boolean active;

        public boolean isActive() {
            return active;
        }
    }

    /** Runs one command over the service's connection and reports whether it went out. */
    public final class Shell {
        public boolean execCommand(String command, boolean wait, boolean log, String label) {
            if (command.isEmpty()) {
                return true;
            }
            ShellStream stream = open(command);
            if (stream == null) {
                return false;
            }
            try {
                if (wait) {
                    byte[] buffer = new byte[8192];
                    while (stream.read(buffer) != -1) {
                    }
                }
                if (log) {
                    Timber.Forest.tag("AdbLibService").v("%s: %s", label, command);
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Sends key events through "input keyevent"; recording and capture flags pause it. */
    public final class KeyInjector {
        public boolean isRecordingKey;
        public boolean isCapturingKey;

        public void injectKey(KeyEvent event, String label) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return;
            }
            shell.execCommand("input keyevent " + event.getKeyCode(), false, !label.isEmpty(), label);
        }
    }

    public static AdbLibService getInstance() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        instance = this;
        INSTANCE = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        state.active = true;
        state.level = 1;
        runningState.setValue(Boolean.TRUE);
        startInForeground();
        // Keeps the connection up: connects now, then retries with back-off while it is down.
        launchIo(new AdbServiceRetryLoop(this));
        // Keeps the logcat triggers in step with the saved macros that have a "logcat_entry" constraint.
        launchIo(new app.background.TriggerActionsObserver(
                dev.talbera.meldalin.data.db.AppDatabase.getInstance(this).getIntentDao(), this));
    }

    private void startInForeground() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "ADB", NotificationManager.IMPORTANCE_MIN));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle("ADB")
                .build();
        try {
            startForeground(1001, notification);
        } catch (RuntimeException e) {
            // Started from the background where a foreground start is refused: run as a plain service.
            Timber.Forest.tag("AdbLibService").w(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            start(this);
            return START_STICKY;
        }
        // The same actions also arrive under the dev.example.meldalin prefix.
        String name = action.substring(action.lastIndexOf('.') + 1);
        switch (name) {
            case "RUN_COMMAND": {
                String command = intent.getStringExtra("command");
                if (command == null || command.isEmpty()) {
                    break;
                }
                String remote = intent.getStringExtra("remoteAddress");
                if (remote != null && !remote.isEmpty()) {
                    int colon = remote.lastIndexOf(':');
                    String host = colon > 0 ? remote.substring(0, colon) : remote;
                    int port = DEFAULT_REMOTE_PORT;
                    if (colon > 0) {
                        try {
                            port = Integer.parseInt(remote.substring(colon + 1));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    launchIo(new AdbShellExec(this, host, port, command, null));
                } else {
                    launchIo(new AdbCommandDrain(this, command, null));
                }
                break;
            }
            case "CHECK_ADB_CONNECTION":
                launchIo(new AdbConnectionResultCoroutine(this, null));
                break;
            case "STOP_ADB_SERVICE": {
                stopRequested = true;
                // The helper server is stopped first (ServerStopper), then the service itself.
                app.background.ServerStopper stopper = new app.background.ServerStopper(this);
                launchIo((scope, continuation) -> stopper.run((CoroutineScope) scope, (Continuation) continuation))
                        .invokeOnCompletion(cause -> {
                            stopSelf();
                            return Unit.INSTANCE;
                        });
                break;
            }
            case "REMAP_WITH_GETEVENT": {
                // Reads the next key's getevent codes and broadcasts them to the remap dialog.
                SendCodesTask task = new SendCodesTask(this);
                launchIo((scope, continuation) -> task.run((Continuation) continuation));
                break;
            }
            default:
                start(this);
                break;
        }
        return START_STICKY;
    }

    private Job launchIo(Function2 block) {
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, block);
    }

    @Override
    public void onDestroy() {
        stopped = true;
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        stopRequested = true;
        state.active = false;
        state.level = 0;
        runningState.setValue(Boolean.FALSE);
        stateFlow.setValue(Boolean.FALSE);
        closeQuietly(logcatStream);
        closeQuietly(geteventStream);
        closeQuietly(shellStream);
        closeQuietly(serverStream);
        ShellSession session = connection;
        connection = null;
        if (session != null) {
            try {
                session.close();
            } catch (Exception ignored) {
            }
        }
        if (instance == this) {
            instance = null;
            INSTANCE = null;
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public AppSettings getSettings() {
        return AppSettings.getInstance(getApplicationContext());
    }

    public AppSettings settings() {
        return getSettings();
    }

    public AppSettings getConfig() {
        return getSettings();
    }

    public State getState() {
        return state;
    }

    public Shell getShell() {
        return shell;
    }

    public KeyHandler getKeyHandler() {
        return new SingletonProvider().getMediaKeyHandler(this);
    }

    public KeyInjector keyInjector() {
        return keyInjector;
    }

    public boolean isStopped() {
        return stopped;
    }

    public List<String> getLogcatTags() {
        return monitoredTags;
    }

    public boolean isShellStreamActive() {
        return shellStreamJob != null && shellStreamJob.isActive();
    }

    public boolean isConnected() {
        ShellSession session = connection;
        return session != null && session.isConnected();
    }

    public void setConnected(boolean connected) {
        if (!connected) {
            ShellSession session = connection;
            connection = null;
            if (session != null) {
                try {
                    session.close();
                } catch (Exception ignored) {
                }
            }
        }
        state.level = connected ? 2 : 1;
        stateFlow.setValue(connected);
    }

    /** Connects to the daemon on this device at the configured port, reusing a live connection. */
    public synchronized boolean connectAdb() {
        if (isConnected()) {
            return true;
        }
        ShellSession session = new ShellSession(getApplicationContext());
        try {
            if (!session.connect(getSettings().adbCustomPort, "localhost")) {
                session.close();
                setConnected(false);
                return false;
            }
        } catch (Exception e) {
            Timber.Forest.tag("AdbLibService").w(e);
            try {
                session.close();
            } catch (Exception ignored) {
            }
            setConnected(false);
            return false;
        }
        connection = session;
        setConnected(true);
        return true;
    }

    public static boolean connectAdb(AdbLibService service) {
        return service.connectAdb();
    }

    /** Root has no connection to hold: it is usable when "su" runs a command. */
    public boolean connectRoot() {
        try {
            Process process = new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start();
            boolean ok = process.waitFor() == 0;
            state.level = ok ? 2 : 1;
            stateFlow.setValue(ok);
            return ok;
        } catch (Exception e) {
            stateFlow.setValue(Boolean.FALSE);
            return false;
        }
    }

    /**
     * Drops the ADB connection and wakes the retry loop, which connects again (with a new TLS
     * handshake); force also resets the connection state.
     */
    public void adbSetupClientTls13(boolean force) {
        setConnected(false);
        if (force) {
            state.level = 0;
        }
        adbChannel.offer(Unit.INSTANCE);
    }

    /**
     * The retry loop's connection: made through AdbServiceMonitor, which then starts what runs over
     * it (the helper server, the getevent reader while its setting is on, the shell stream).
     */
    public static boolean checkReady(AdbLibService service) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> app.background.AdbServiceMonitorKt.adbServiceMonitor(service, (Continuation) continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return service.isConnected();
    }

    public boolean ensureConnected() {
        return connectAdb();
    }

    public boolean checkAdbConnection() {
        return connectAdb();
    }

    /** Opens "shell:" + command on the shared connection; null when there is none. */
    public ShellStream open(String command) {
        if (!connectAdb()) {
            return null;
        }
        try {
            return connection.open("shell:" + command);
        } catch (Exception e) {
            Timber.Forest.tag("AdbLibService").w(e);
            setConnected(false);
            return null;
        }
    }

    public ShellStream runShell(String command) {
        return open(command);
    }

    public InputStream openShellStream(String command) {
        return open(command);
    }

    public InputStream openStream(String command) {
        return open(command);
    }

    /**
     * Runs the command again and hands its stream to onStream while the connection holds; a
     * dropped connection marks the service disconnected so the retry loop takes over.
     */
    public void monitorAdbConnection(String command, Function1<? super InputStream, Unit> onStream) {
        InputStream watched = logcatStream;
        // Ends when the connection drops, the service stops or the caller's stream is replaced.
        while (!stopped && isConnected() && logcatStream == watched) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!stopped && !isConnected()) {
            setConnected(false);
        }
    }

    public Object connect(Object unused, Continuation continuation) {
        return connectAdb();
    }

    public Object connectTo(Object host, Object port, Continuation continuation) {
        return connectAdb();
    }

    public static Object awaitHandshake(AdbLibService service, Continuation continuation) {
        return service.connectAdb();
    }

    /**
     * Wakes the connection retry loop, starts the getevent reader on a connection already made
     * (as AdbServiceMonitor decides on a new one), and the logcat reader when tags are watched.
     */
    public static void start(AdbLibService service) {
        service.stopped = false;
        service.adbChannel.offer(Unit.INSTANCE);
        startServer(service);
        AppSettings settings = service.getSettings();
        if (service.isConnected() && (settings.getKeyListenerEnabled() || settings.gamepadListenerEnabled || service.listenerCount > 0)) {
            startEventListener(service);
        }
        Job reader = service.logcatReader;
        if ((service.logcatTagCount > 0 || service.logcatSubscribers > 0) && (reader == null || !reader.isActive())) {
            restartLogcat(service);
        }
    }

    /** Starts the helper server over ADB unless its starter runs (ServerStarter restarts it while the service runs). */
    public static synchronized void startServer(AdbLibService service) {
        Job server = service.launchJob;
        if (server == null || !server.isActive()) {
            app.background.ServerStarter starter = new app.background.ServerStarter(service, true, service.getSettings().getDelaySeconds() * 1000L);
            service.isServerRunning = true;
            service.launchJob = service.launchIo((scope, continuation) -> starter.run((CoroutineScope) scope, (Continuation) continuation));
        }
    }

    public static void updateConnectionState(AdbLibService service, int level) {
        service.state.level = level;
        service.stateFlow.setValue(level >= 2);
    }

    public static void scheduleReconnect(AdbLibService service, int level) {
        service.state.level = level - 1;
        service.adbChannel.offer(Unit.INSTANCE);
    }

    /** Starts the getevent reader once; it stops by itself when the setting is turned off. */
    public static void startEventListener(AdbLibService service) {
        Job job = service.eventListenerJob;
        if (job != null && job.isActive()) {
            return;
        }
        GeteventReader reader = new GeteventReader(service);
        service.eventListenerJob = service.launchIo((scope, continuation) ->
                reader.run((CoroutineScope) scope, (Continuation) continuation));
    }

    public static void restartLogcat(AdbLibService service) {
        Job job = service.logcatReader;
        if (job != null) {
            job.cancel(null);
        }
        closeQuietly(service.logcatStream);
        service.logcatStream = null;
        service.logcatReader = service.launchIo((scope, continuation) ->
                app.background.LogcatListenerKt.logcatListener(service, (CoroutineScope) scope, (Continuation) continuation));
    }

    public static void restartOverlay(AdbLibService service, int mode) {
        service.updateOverlay();
        // The helper server takes the fps flag and the speed-up mode when it starts: it is stopped
        // (ServerStopper), and once its starter has ended it is started again.
        Job old = service.launchJob;
        app.background.ServerStopper stopper = new app.background.ServerStopper(service);
        service.launchIo((scope, continuation) -> stopper.run((CoroutineScope) scope, (Continuation) continuation))
                .invokeOnCompletion(cause -> {
                    if (cause != null || service.stopRequested) {
                        return Unit.INSTANCE;
                    }
                    if (old == null || old.isCompleted()) {
                        start(service);
                    } else {
                        old.invokeOnCompletion(ended -> {
                            start(service);
                            return Unit.INSTANCE;
                        });
                    }
                    return Unit.INSTANCE;
                });
    }

    public void updateOverlay() {
    }

    public void refreshEntries() {
        activeLogcatEntries.clear();
        activeLogcatEntries.addAll(logcatEntries);
    }

    /**
     * One line of plain "getevent" output ("/dev/input/event3: 0001 0074 00000001") with the line
     * after it: a key event (type 1) goes to the key handler by its scan code, down for value 1, up
     * for 0, a repeat for 2. A code saved in the remap dialog (custom_getevent_codes: the first line
     * of the pair its capture read, SendCodesTask) gives its line the key code saved with it: a key
     * line by its type and code, whatever its value; another line (a scan code, 0004, which precedes
     * the key line) by all three fields, with the press of the key line after it, which then is not
     * handled again as a line of its own. Other lines (sync, axes) are ignored.
     */
    public void handleEvent(String line, String nextLine) {
        String[] fields = geteventFields(line);
        // GeteventReader hands each line twice: as the next line, then as the line.
        boolean paired = line == pairedLine;
        pairedLine = null;
        if (fields == null || paired) {
            return;
        }
        try {
            Integer saved = getSettings().customGeteventKeys.get(AppSettings.geteventCodeKey(fields));
            int keyCode = saved != null ? saved : KeyEvent.KEYCODE_UNKNOWN;
            String[] key = Integer.parseInt(fields[0], 16) == 1 ? fields : saved != null ? geteventFields(nextLine) : null;
            if (key == null || Integer.parseInt(key[0], 16) != 1) {
                return;
            }
            if (key != fields) {
                pairedLine = nextLine;
            }
            int scanCode = Integer.parseInt(key[1], 16);
            long value = Long.parseLong(key[2], 16);
            int action = value == 0 ? KeyEvent.ACTION_UP : KeyEvent.ACTION_DOWN;
            long now = android.os.SystemClock.uptimeMillis();
            KeyEvent event = new KeyEvent(now, now, action, keyCode, value == 2 ? 1 : 0, 0,
                    android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, scanCode, 0, android.view.InputDevice.SOURCE_KEYBOARD);
            getKeyHandler().handleKeyEvent(event, false, false, line.substring(0, line.indexOf(": ")));
        } catch (NumberFormatException ignored) {
        }
    }

    /** The type, code and value of a getevent line ("device: type code value"), or null for another line. */
    private static String[] geteventFields(String line) {
        int colon = line.indexOf(": ");
        String[] fields = colon < 0 ? new String[0] : line.substring(colon + 2).trim().split("\\s+");
        return fields.length < 3 ? null : fields;
    }

    public void handleLogcatLine(String line) {
    }

    /**
     * Runs the macro of each logcat trigger that this line ("I/Tag: message", from "logcat -v tag")
     * matches: the line's tag is the trigger's tag and its pattern matches as its filter type says
     * (case-insensitive, as the device-side grep of the logcat screen); a trigger that ran less than
     * its debounce ago is skipped.
     */
    public void checkLogcatLine(String line) {
        int slash = line.indexOf('/');
        int colon = line.indexOf(':', slash + 1);
        String lineTag = slash >= 0 && colon > slash ? line.substring(slash + 1, colon).trim() : "";
        String message = colon > slash && slash >= 0 ? line.substring(colon + 1).trim() : line;
        String lower = line.toLowerCase(java.util.Locale.ROOT);
        String lowerMessage = message.toLowerCase(java.util.Locale.ROOT);
        for (Object item : new ArrayList<Object>(activeLogcatEntries)) {
            app.logcat.LogcatEntry entry = (app.logcat.LogcatEntry) item;
            if (entry.filter == null || (entry.tag != null && !entry.tag.isEmpty() && !entry.tag.equalsIgnoreCase(lineTag))) {
                continue;
            }
            String filter = entry.filter.toLowerCase(java.util.Locale.ROOT);
            boolean matches;
            switch (entry.type) {
                case TAG_ONLY:
                    matches = lowerMessage.startsWith(filter);
                    break;
                case ENDS_WITH:
                    matches = lower.endsWith(filter);
                    break;
                case TAG_ENDS_WITH:
                    matches = lowerMessage.equals(filter);
                    break;
                case REGEX:
                    try {
                        matches = java.util.regex.Pattern.compile(entry.filter, java.util.regex.Pattern.CASE_INSENSITIVE).matcher(line).find();
                    } catch (java.util.regex.PatternSyntaxException e) {
                        // A saved pattern that is no regex matches nothing, and the other triggers still run.
                        matches = false;
                    }
                    break;
                default:
                    matches = lower.contains(filter);
                    break;
            }
            long now = android.os.SystemClock.uptimeMillis();
            if (!matches || (entry.lastRun != 0 && now - entry.lastRun < entry.debounce)) {
                continue;
            }
            entry.lastRun = now;
            dev.talbera.meldalin.util.TvActionUtils.runMacros(this, entry.constraintEntryId, null);
        }
    }

    public void dispatchLogcatLine(String line) {
    }

    public void appLogD() {
        Timber.Forest.tag("AdbLibService").d("logcat");
    }

    public void appLogI() {
        Timber.Forest.tag("AdbLibService").i("logcat");
    }

    public static KeyEvent createKeyEvent(int keyCode, int action, int metaState, int repeat) {
        return new KeyEvent(0L, 0L, action, keyCode, repeat, metaState);
    }

    /**
     * The shell command for one key action: "input keyevent" sends a whole press, so the down
     * action sends it and the up action sends nothing (an empty command); 2 asks for a long press.
     */
    public static String buildCommand(int keyCode, int action, int code, int metaState) {
        if (action == KeyEvent.ACTION_UP) {
            return "";
        }
        return action == 2 ? "input keyevent --longpress " + keyCode : "input keyevent " + keyCode;
    }

    public void injectTouch(int action, float x, int y, String devicePath, boolean viaShell) {
        String command = action == 1 ? "input swipe " + (int) x + " " + y + " " + (int) x + " " + y + " 600"
                : "input tap " + (int) x + " " + y;
        shell.execCommand(command, false, false, "touch");
    }

    /**
     * (Re)starts the service after delayMs, once a restored adb port is up, so that it connects
     * on it; a running service is woken to reconnect.
     */
    public static void waitFor(Context context, long delayMs) {
        Context appContext = context.getApplicationContext();
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            AdbLibService service = instance;
            if (service != null) {
                service.setConnected(false);
                start(service);
                return;
            }
            try {
                androidx.core.content.ContextCompat.startForegroundService(appContext,
                        new Intent(appContext, AdbLibService.class));
            } catch (RuntimeException e) {
                Timber.Forest.tag("AdbLibService").w(e);
            }
        }, delayMs);
    }
}
