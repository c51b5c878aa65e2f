package dev.talbera.meldalin.fragments.remap.emu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dispatch2.KeyHandler;
import app.tasks2.InputHub;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 3, button emulation: the emulation screen, opened in the main screen's navigation as the remap
 * editor opens it (behind the licence check), saves an HTTP-URL emulation (a URL on press, one on
 * release) and hands it back as "button_emulation_action"; saved as the key's remap of type 2, its
 * key's press and release reach a server on 127.0.0.1 with the two URLs, in that order. In key mode
 * the key's press and release send the emulated key's down and up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigButtonEmuFragmentTest {

    @Before
    public void freshSingletons() throws InterruptedException {
        KeyHandler.instance = null;
        AppSettings.instance = null;
        Thread clear = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getActionDao().clearActionTables());
        clear.start();
        clear.join();
    }

    @After
    public void endForwarding() {
        InputHub.disconnect();
    }

    /** Waits for the state, moving the main looper's clock on in small steps (bindings, timers). */
    private static void waitAdvancing(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 300 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(state.getAsBoolean());
    }

    /** A server on 127.0.0.1 that answers 200 to each request and records its path. */
    private static ServerSocket serve(List<String> paths) throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    paths.add(line.split(" ")[1]);
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    @Test
    public void savedHttpEmulationSendsItsUrlsOnPressAndRelease() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        ServerSocket server = serve(paths);
        String base = "http://127.0.0.1:" + server.getLocalPort();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The home screen's list load, posted 200 ms after it shows, runs before the user moves on.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        FragmentManager screens = host.getChildFragmentManager();
        String[] result = new String[1];
        screens.setFragmentResultListener("button_emulation_action", activity, (key, bundle) -> result[0] = bundle.getString("action"));
        Bundle args = new Bundle();
        args.putString("save_to", "");
        activity.navController.navigate(R.id.configButtonEmuFragment, args);
        waitAdvancing(() -> screens.getPrimaryNavigationFragment() instanceof ConfigButtonEmuFragment
                && ((ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment()).binding != null);
        ConfigButtonEmuFragment screen = (ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment();

        // HTTP-URL mode, a URL for the press and one for the release.
        screen.binding.radioTwo.setChecked(true);
        waitAdvancing(() -> ((Number) screen.getViewModel().modeIndex.getValue()).intValue() == 2);
        screen.binding.nameEdit.setText(base + "/press");
        screen.binding.rateEdit.setText(base + "/release");
        waitAdvancing(() -> screen.binding.confirmButton.isEnabled());
        screen.binding.confirmButton.performClick();
        waitAdvancing(() -> result[0] != null);
        assertNotEquals(R.id.configButtonEmuFragment, activity.navController.getCurrentDestination().getId());

        Action saved = new Gson().fromJson(result[0], Action.class);
        assertEquals(2, saved.flags);
        assertEquals(base + "/press", saved.shortcut);
        assertEquals(base + "/release", saved.iconPath);

        // The remap editor saves it as the key's emulation (type 2); the key service runs it.
        KeyAccessibilityService service = mapToRedKey(saved);

        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
        waitAdvancing(() -> paths.size() == 1);
        assertEquals("/press", paths.get(0));
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
        waitAdvancing(() -> paths.size() == 2);
        assertEquals(List.of("/press", "/release"), paths);
        server.close();
    }

    /**
     * Key mode: the screen saves a held key (mode 0, key DPAD_UP from the key-code chooser's result);
     * saved as the red key's emulation, the red key's press sends DPAD_UP's down and its release the
     * up, into the input the hub holds (a TCP peer on 127.0.0.1, one line per key event).
     */
    @Test
    public void savedKeyEmulationSendsKeyDownOnPressAndUpOnRelease() throws Exception {
        ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        List<String> lines = new CopyOnWriteArrayList<>();
        Thread read = new Thread(() -> {
            try (Socket socket = peer.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception closed) {
                // the test ends the connection
            }
        });
        read.setDaemon(true);
        read.start();
        assertTrue(InputHub.connect("127.0.0.1:" + peer.getLocalPort()));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The home screen's list load, posted 200 ms after it shows, runs before the user moves on.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        FragmentManager screens = host.getChildFragmentManager();
        String[] result = new String[1];
        screens.setFragmentResultListener("button_emulation_action", activity, (key, bundle) -> result[0] = bundle.getString("action"));
        Bundle args = new Bundle();
        args.putString("save_to", "");
        activity.navController.navigate(R.id.configButtonEmuFragment, args);
        waitAdvancing(() -> screens.getPrimaryNavigationFragment() instanceof ConfigButtonEmuFragment
                && ((ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment()).binding != null);
        ConfigButtonEmuFragment screen = (ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment();
        Bundle chosen = new Bundle();
        chosen.putString("chosen_keycode", String.valueOf(KeyEvent.KEYCODE_DPAD_UP));
        screens.setFragmentResult("chosen_keycode", chosen);
        // Until the screen's hint row is in (posted 250 ms after it opens), as a user's confirm would come.
        waitAdvancing(() -> screen.emptyView != null && screen.binding.confirmButton.isEnabled());
        // The Key row names the chosen key, the mouse mode's speed value stays hidden, the off/on pair has its
        // label, and the layout's header holds no second title (the hint row is the title).
        assertEquals("DPAD UP", screen.binding.labelText.getText().toString());
        assertEquals(View.GONE, screen.binding.balanceText.getVisibility());
        assertEquals(activity.getString(R.string.emu_choice_title), ((TextView) activity.findViewById(R.id.emu_choice_title)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.emu_header_text)).getText().toString());
        screen.binding.confirmButton.performClick();
        waitAdvancing(() -> result[0] != null);
        Action saved = new Gson().fromJson(result[0], Action.class);
        assertEquals(0, saved.flags);
        assertEquals(KeyEvent.KEYCODE_DPAD_UP, saved.repeatCount);
        assertEquals(0, saved.sortIndex);

        KeyAccessibilityService service = mapToRedKey(saved);

        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
        waitAdvancing(() -> lines.size() == 1);
        assertEquals("0keycode=19&action=0&meta=0&repeat=0&scancode=0&source=257", lines.get(0));
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
        waitAdvancing(() -> lines.size() == 2);
        assertEquals("0keycode=19&action=1&meta=0&repeat=0&scancode=0&source=257", lines.get(1));
        peer.close();
    }

    /**
     * Mode 3 (the screen's "mouse" mode): the screen saves what the first commit's
     * PeriodicSettingsApplier reads (up, the media stream, a press step from the first slider and a
     * repeat step from the second); saved as the red key's emulation, the red key's press raises the
     * media volume by the press step, holding it raises it again by the repeat step, and the release
     * stops it.
     */
    @Test
    public void savedMouseModeEmulationStepsTheVolumeWhileHeld() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        FragmentManager screens = host.getChildFragmentManager();
        String[] result = new String[1];
        screens.setFragmentResultListener("button_emulation_action", activity, (key, bundle) -> result[0] = bundle.getString("action"));
        Bundle args = new Bundle();
        args.putString("save_to", "");
        activity.navController.navigate(R.id.configButtonEmuFragment, args);
        waitAdvancing(() -> screens.getPrimaryNavigationFragment() instanceof ConfigButtonEmuFragment
                && ((ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment()).binding != null);
        ConfigButtonEmuFragment screen = (ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment();

        screen.binding.radioOne.setChecked(true);
        waitAdvancing(() -> ((Number) screen.getViewModel().modeIndex.getValue()).intValue() == 3);
        // Up (the on/off pair's "on"), a press step of 2 and a repeat step of 1.
        screen.binding.radioEight.setChecked(true);
        waitAdvancing(() -> Boolean.TRUE.equals(screen.getViewModel().repeatEnabled.getValue()));
        screen.binding.balanceSlider.setValue(2f);
        screen.binding.sensitivitySlider.setValue(1f);
        waitAdvancing(() -> screen.emptyView != null && screen.binding.confirmButton.isEnabled());
        screen.binding.confirmButton.performClick();
        waitAdvancing(() -> result[0] != null);
        Action saved = new Gson().fromJson(result[0], Action.class);
        assertEquals(3, saved.flags);
        assertEquals(AudioManager.STREAM_MUSIC, saved.retryCount);
        assertTrue(saved.enabled);
        assertEquals(2, saved.minVersion);
        assertEquals(1, saved.maxVersion);

        KeyAccessibilityService service = mapToRedKey(saved);
        AudioManager audio = service.keyHandler.context.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
        waitAdvancing(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) >= 7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Held past the delay before repeat (300 ms): one step of 1 each 300 ms.
        waitAdvancing(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) >= 8);
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
        // The release is queued to the key service's worker: once it has ended the hold (well within
        // two repeat intervals), nothing moves the volume for two more.
        Thread.sleep(700);
        int released = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        Thread.sleep(700);
        assertEquals(released, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Saves the emulation as the red key's remap (type 2) and starts the key service once it has bound that key. */
    private static KeyAccessibilityService mapToRedKey(Action saved) throws InterruptedException {
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 2, null, saved, null, null, true, "Red", 0);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .getActionDao().insertAction(remap));
        insert.start();
        insert.join();
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        waitAdvancing(() -> service.keyHandler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_RED + ":-1"));
        return service;
    }
}
