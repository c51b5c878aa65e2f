package app.actions5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.Action;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 4: the built-in system actions of the action list (the "short actions" tab, the catalogue
 * of RegexUtils): choosing home, back, recents, power dialog, notifications or screenshot hands
 * the chosen action back as the "chosen_action" result, and running that action through the key
 * service reaches the matching global action; its media entries press their media keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionListFragmentTest {

    /** The chooser that hosts the list tabs (the list's view model is scoped to it). */
    public static class Host extends Fragment {
        static final int CONTAINER = View.generateViewId();
        final List<String> chosen = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout frame = new FrameLayout(requireContext());
            frame.setId(CONTAINER);
            getChildFragmentManager().setFragmentResultListener("chosen_action", this,
                    (key, result) -> chosen.add(result.getString("action")));
            return frame;
        }
    }

    /** The short-actions tab, as the chooser shows it, with its list loaded. */
    private static ActionListFragment shortActions(Host host) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        ActionListFragment list = new ActionListFragment();
        Bundle args = new Bundle();
        args.putInt("tabType", R.string.actions_short);
        list.setArguments(args);
        host.getChildFragmentManager().beginTransaction().add(Host.CONTAINER, list).commitNow();
        for (int i = 0; i < 500 && list.helper == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertNotNull(list.helper);
        return list;
    }

    /** Clicks the list's entry of this type and key and returns the action it hands back. */
    private static Action choose(ActionListFragment list, Host host, String type, String key) {
        int position = -1;
        for (int i = 0; i < list.items.size(); i++) {
            if (type.equals(list.items.get(i).type) && key.equals(list.items.get(i).key)) position = i;
        }
        assertTrue(key, position >= 0);
        // Only laid-out rows can be clicked: the row is scrolled into view first.
        list.binding.recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.onItemClicked(position);
        ShadowLooper.idleMainLooper();
        return new Gson().fromJson(host.chosen.get(host.chosen.size() - 1), Action.class);
    }

    /**
     * The media entries of the same tab (play, pause, stop, next, previous, rewind, fast forward): each
     * chosen action, run through the key service, presses its media key (down and up) through the
     * audio service.
     */
    @Test
    public void choosingAMediaActionPressesItsMediaKey() throws Exception {
        Host host = new Host();
        ActionListFragment list = shortActions(host);
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        ShadowAudioManager audio = shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE));
        String[] names = {"play", "pause", "stop", "next", "prev", "rewind", "forward"};
        int[] expected = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD};
        for (int n = 0; n < names.length; n++) {
            audio.clearDispatchedMediaKeyEvents();
            service.sendActionClick(choose(list, host, "media", names[n]));
            List<KeyEvent> sent = audio.getDispatchedMediaKeyEvents();
            assertEquals(names[n], 2, sent.size());
            assertEquals(KeyEvent.ACTION_DOWN, sent.get(0).getAction());
            assertEquals(KeyEvent.ACTION_UP, sent.get(1).getAction());
            assertEquals(names[n], expected[n], sent.get(0).getKeyCode());
            assertEquals(names[n], expected[n], sent.get(1).getKeyCode());
        }
    }

    @Test
    public void choosingABuiltInActionRunsItsGlobalAction() throws Exception {
        Host host = new Host();
        ActionListFragment list = shortActions(host);
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        String[] names = {"go_home", "back", "open_recent", "power_dialog", "open_notifications", "take_screenshot"};
        int[] expected = {AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT};
        for (int n = 0; n < names.length; n++) {
            service.sendActionClick(choose(list, host, "accessibility", names[n]));
            assertEquals(n + 1, host.chosen.size());
            assertEquals(expected[n], (int) shadowOf(service).getGlobalActionsPerformed().get(n));
        }
    }
}
