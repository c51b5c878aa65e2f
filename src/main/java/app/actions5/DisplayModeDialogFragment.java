/*
 * Lists the supported modes of the default display in a leanback preference screen, and keeps the
 * list, title and current selection across recreation. On a fresh start, onCreate reads every
 * supported mode from the WindowManager's default display and builds parallel entries and
 * entryValues arrays plus the current mode id. On recreation it restores them from the saved
 * Bundle instead. These fields are filled before super.onCreate runs. onViewCreated then places a
 * VerticalGridView fed by those arrays into the dialog's custom content area.
 */
package app.actions5;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.adapters.ActionItemCallback;

import dev.talbera.meldalin.R;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DisplayModeDialogFragment extends androidx.leanback.preference.LeanbackPreferenceFragmentCompat {
    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onCreate; both
     * sides use these same constants.
     */
    private static final String SAVE_STATE_TITLE = "LeanbackListPreferenceDialogFragment.title";
    private static final String SAVE_STATE_MESSAGE = "LeanbackListPreferenceDialogFragment.message";
    private static final String SAVE_STATE_INITIAL_SELECTION = "LeanbackListPreferenceDialogFragment.initialSelection";
    private static final String SAVE_STATE_INITIAL_SELECTIONS = "LeanbackListPreferenceDialogFragment.initialSelections";
    private static final String SAVE_STATE_IS_MULTI = "LeanbackListPreferenceDialogFragment.isMulti";
    private static final String SAVE_STATE_ENTRIES = "LeanbackListPreferenceDialogFragment.entries";
    private static final String SAVE_STATE_ENTRY_VALUES = "LeanbackListPreferenceDialogFragment.entryValues";
    public CharSequence title;
    public CharSequence message;
    public boolean multiSelect;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    /**
     * Filled only when a multi-select state is restored, since a fresh start sets multiSelect to
     * false; selectedValue holds the single choice otherwise.
     */
    public androidx.collection.ArraySet selectedValues;
    public String selectedValue;

    @Override
    public final void onCreatePreferences(Bundle bundle, String s) {
        // The screen carries only the title; the mode list is added as a separate view in
        // onViewCreated.
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this.requireContext());
        preferenceScreen.setTitle(getString(2132083935));
        this.setPreferenceScreen(preferenceScreen);
    }

    @Override
    public final Preference findPreference(CharSequence charSequence) {
        // Every lookup yields null; the screen holds no preferences of its own.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // getActivity is dereferenced directly, so the fragment must be attached when onCreate
        // runs.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        if (savedInstanceState == null) {
            this.title = this.getString(2132083935);
            this.message = null;
            this.multiSelect = false;


            final Display.Mode[] modes = display.getSupportedModes();

            List<String> entries = new ArrayList<>();
            List<String> entryValues = new ArrayList<>();

            for (Display.Mode mode : modes) {
                // Each mode yields one label and one value at the same index: a 2160-pixel-high
                // mode at 60 Hz gives the label "2160p 60.0Hz", since the refresh rate is a float,
                // with its mode id as the value.
                entries.add(mode.getPhysicalHeight() + "p " + mode.getRefreshRate() + "Hz");
                entryValues.add(String.valueOf(mode.getModeId()));
            }
            Timber.Forest.d(null, new Object[]{entries.toString()});
            this.entries = entries.toArray(new CharSequence[entries.size()]);
            this.entryValues = entryValues.toArray(new CharSequence[entryValues.size()]);
            // The current mode id is stored as a string, the same form as entryValues, so it can
            // be compared with them.
            this.selectedValue = String.valueOf(display.getMode().getModeId());
        } else {
            this.title = savedInstanceState.getCharSequence(SAVE_STATE_TITLE);
            this.message = savedInstanceState.getCharSequence(SAVE_STATE_MESSAGE);
            this.multiSelect = savedInstanceState.getBoolean(SAVE_STATE_IS_MULTI);
            this.entries = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRIES);
            this.entryValues = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRY_VALUES);
            if (this.multiSelect) {
                String[] selected = savedInstanceState.getStringArray(SAVE_STATE_INITIAL_SELECTIONS);
                // A missing array yields an empty set instead of a null one.
                int initialCapacity = selected != null ? selected.length : 0;
                this.selectedValues = new androidx.collection.ArraySet(initialCapacity);
                if (selected != null) {
                    Collections.addAll(this.selectedValues, selected);
                }
            } else {
                this.selectedValue = savedInstanceState.getString(SAVE_STATE_INITIAL_SELECTION);
            }
        }

        // super.onCreate runs after all fields are set, on both the fresh and the restored path.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(SAVE_STATE_TITLE, this.title);
        outState.putCharSequence(SAVE_STATE_MESSAGE, this.message);
        outState.putBoolean(SAVE_STATE_IS_MULTI, this.multiSelect);
        outState.putCharSequenceArray(SAVE_STATE_ENTRIES, this.entries);
        outState.putCharSequenceArray(SAVE_STATE_ENTRY_VALUES, this.entryValues);
        // Only the selection field that matches the mode is saved, mirroring the branch that
        // restores it in onCreate.
        if (this.multiSelect) {
            outState.putStringArray(SAVE_STATE_INITIAL_SELECTIONS, (String[]) this.selectedValues.toArray(new String[this.selectedValues.size()]));
        } else {
            outState.putString(SAVE_STATE_INITIAL_SELECTION, this.selectedValue);
        }

    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout dialogContent = (LinearLayout) view.findViewById(R.id.md_content_custom);
        // The list view is built in code and inserted at child index 1 of the custom content area,
        // which needs that area to hold at least one child already.
        VerticalGridView listView = new VerticalGridView(requireContext(), null);

        listView.setWindowAlignment(3);
        listView.setFocusScrollStrategy(0);
        // The adapter gets the labels, values and current mode id from onCreate; selectedValue
        // stays null when a multi-select state was restored.
        listView.setAdapter(new ActionItemCallback(this, this.entries, this.entryValues, this.selectedValue, 3));
        listView.requestFocus();


        dialogContent.addView(listView, 1);

    }
}
