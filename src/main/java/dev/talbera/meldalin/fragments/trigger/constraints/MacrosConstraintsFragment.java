package dev.talbera.meldalin.fragments.trigger.constraints;

import androidx.fragment.app.Fragment;

import app.tasks2.ScreenBinding;

/**
 * The constraints screen of a macro. Only what its callers use so far: Left on it goes back
 * (KeyEventHandler kind 5) through its activity.
 */
public class MacrosConstraintsFragment extends Fragment {
    /**
     * The screen's views (the loading list screen: list, progress bar, button), held while its view
     * exists; the picker callbacks move focus to its button.
     */
    public ScreenBinding binding;

    /**
     * Set when the constraints menu (SliderResetListener kind 4, and kind 5 for a logcat entry)
     * navigates to a constraint editor screen; the alarm dialog and the settings entry leave it.
     */
    public boolean openedEditor;
}
