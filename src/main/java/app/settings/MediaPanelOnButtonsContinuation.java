/*
 * Keeps the state of a suspended runSelectedButtons call for a MediaPanelOnButtonsFragment between
 * suspensions. The fields hold the saved locals: the selected button set, a loop index, a count, a
 * fragment and the label in state. o records the resumed value and re-enters the method with this
 * same object.
 */
package app.settings;

import dev.talbera.meldalin.fragments.preferences.MediaPanelOnButtonsFragment;

import java.util.Set;

// Resumes MediaPanelOnButtonsFragment.runSelectedButtons after a suspension
public final class MediaPanelOnButtonsContinuation extends k4.c_2 {
    public int count;

    public final MediaPanelOnButtonsFragment fragment;
    public int index;
    public MediaPanelOnButtonsFragment panelFragment;
    public Object result;
    public int state;
    public Set selectedButtons;

    public MediaPanelOnButtonsContinuation(MediaPanelOnButtonsFragment mediaPanelOnButtonsFragment, k4.c_2 continuation) {
        super(continuation);
        this.fragment = mediaPanelOnButtonsFragment;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // The top bit of state is set before re-entry. The same object is then passed back, along
        // with 0, 0 and null for the other arguments.
        this.state |= Integer.MIN_VALUE;
        return MediaPanelOnButtonsFragment.runSelectedButtons(this.fragment, 0, 0, null, this);
    }
}
