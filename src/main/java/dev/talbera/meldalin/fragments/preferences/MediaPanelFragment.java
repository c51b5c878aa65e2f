package dev.talbera.meldalin.fragments.preferences;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The media panel settings screen. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity. Its preferences come with the files that fill it.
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
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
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
