package dev.talbera.meldalin.fragments.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

import app.dispatch.ActionDispatcher;
import dev.talbera.meldalin.PanelButtonsMapTypeToken;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * The media panel's button list: one switch per mapped button, put on the screen by
 * MediaPanelButtonsCoroutine in this fragment's lifecycle scope. Each switch's state is kept by
 * the button's uid in buttonsMap, stored as JSON under panel_buttons_map_uid.
 */
public class MediaPanelOnButtonsFragment extends PreferenceFragmentCompat {
    public SharedPreferences sharedPreferences;
    public Gson gson;
    public Type mapType;
    /** Button uid → shown on the panel; empty until a switch is first changed. */
    public HashMap<String, Boolean> buttonsMap;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        sharedPreferences = getPreferenceManager().getSharedPreferences();
        gson = new Gson();
        mapType = new PanelButtonsMapTypeToken().getType();
        buttonsMap = gson.fromJson(sharedPreferences.getString("panel_buttons_map_uid", ""), mapType);
        if (buttonsMap == null) {
            buttonsMap = new HashMap<>();
        }
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        screen.setTitle(R.string.media_panel_buttons_title);
        setPreferenceScreen(screen);
        // The mapped buttons, again each time the actions table changes (ActionDispatcher's last kind).
        FlowLiveDataConversions.asLiveData(AppDatabase.getDatabase(requireContext()).getActionDao().observeActions())
                .observe(this, actions -> new ActionDispatcher(24, this, screen).invoke(actions));
    }

    /**
     * The key's name; a keycode that several buttons share also gets its scancode, so that the
     * buttons can be told apart.
     */
    public String formatKeycode(int keycode, int scancode, Set<Integer> sharedKeycodes) {
        String name = KeyEvent.keyCodeToString(keycode);
        return sharedKeycodes != null && sharedKeycodes.contains(keycode) ? name + " (" + scancode + ")" : name;
    }
}
