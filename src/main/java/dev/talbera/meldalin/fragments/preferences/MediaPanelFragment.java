package dev.talbera.meldalin.fragments.preferences;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.R;
import tcp.ActionListener;

/**
 * The media panel settings screen: the panel's switch, what its keys send, whether it closes after
 * a key, and a row that opens the list of buttons that open it. app.dialogs.FragmentActionRunner
 * goes back from it through its host activity.
 * A row that opens another screen (tcp.ActionListener) sets navigating first; FocusRunnable kind 2
 * focuses the row at focusPosition of its list again.
 */
public class MediaPanelFragment extends PreferenceFragmentCompat {
    /** Set when a row opens another screen, so that focus returns to that row on the way back. */
    public boolean navigating;
    public RecyclerView recyclerView;
    /** The row that had focus when the screen was left; FocusRunnable kind 2 focuses it again. */
    public int focusPosition;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = requireContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        screen.setTitle(R.string.media_panel_title);
        // The settings AppSettings reads for the panel (mediaControlActive, mediaControlType,
        // mediaControlCloseOnAction), with its defaults.
        SwitchPreferenceCompat active = new SwitchPreferenceCompat(context);
        active.setKey("media_control_is_active");
        active.setTitle(R.string.media_panel_active_title);
        active.setDefaultValue(false);
        screen.addPreference(active);
        ListPreference type = new ListPreference(context);
        type.setKey("media_control_type");
        type.setTitle(R.string.media_panel_type_title);
        type.setEntries(R.array.media_panel_type_entries);
        type.setEntryValues(R.array.media_panel_type_values);
        type.setDefaultValue("1");
        type.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        screen.addPreference(type);
        SwitchPreferenceCompat close = new SwitchPreferenceCompat(context);
        close.setKey("media_control_close_on_action");
        close.setTitle(R.string.media_panel_close_on_action_title);
        close.setDefaultValue(true);
        screen.addPreference(close);
        // The buttons that open the panel: their own list screen (MediaPanelOnButtonsFragment).
        Preference buttons = new Preference(context);
        buttons.setKey("media_panel_buttons");
        buttons.setTitle(R.string.media_panel_buttons_title);
        buttons.setOnPreferenceClickListener(new ActionListener(6, this));
        screen.addPreference(buttons);
        setPreferenceScreen(screen);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = getListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (navigating && recyclerView != null) {
            View focused = recyclerView.getFocusedChild();
            if (focused != null) focusPosition = recyclerView.getChildAdapterPosition(focused);
        }
    }
}
