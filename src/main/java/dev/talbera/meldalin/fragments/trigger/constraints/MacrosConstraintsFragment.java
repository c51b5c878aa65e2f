package dev.talbera.meldalin.fragments.trigger.constraints;

import androidx.fragment.app.Fragment;

/**
 * The constraints screen of a macro. Only what its callers use so far: Left on it goes back
 * (KeyEventHandler kind 5) through its activity.
 */
public class MacrosConstraintsFragment extends Fragment {
}
