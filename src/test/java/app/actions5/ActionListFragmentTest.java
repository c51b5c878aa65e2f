package app.actions5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.os.Bundle;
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
import app.model.ActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 4: the built-in system actions of the action list (the "short actions" tab, the catalogue
 * of RegexUtils): choosing home, back, recents, power dialog, notifications or screenshot hands
 * the chosen action back as the "chosen_action" result, and running that action through the key
 * service reaches the matching global action.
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

    @Test
    public void choosingABuiltInActionRunsItsGlobalAction() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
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

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        String[] names = {"go_home", "back", "open_recent", "power_dialog", "open_notifications", "take_screenshot"};
        int[] expected = {AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT};
        for (int n = 0; n < names.length; n++) {
            int position = -1;
            for (int i = 0; i < list.items.size(); i++) {
                if (names[n].equals(list.items.get(i).key)) position = i;
            }
            assertTrue(names[n], position >= 0);
            ActionItem item = list.items.get(position);
            list.onItemClicked(position);
            ShadowLooper.idleMainLooper();
            assertEquals(n + 1, host.chosen.size());
            Action action = new Gson().fromJson(host.chosen.get(n), Action.class);
            service.sendActionClick(action);
            assertEquals(expected[n], (int) shadowOf(service).getGlobalActionsPerformed().get(n));
        }
    }
}
