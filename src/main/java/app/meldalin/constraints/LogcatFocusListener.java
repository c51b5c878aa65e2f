/*
 * Keeps the selected look of the two tab buttons in step with the fragment's selectedTab whenever
 * a watched view gains or loses focus.
 */
package app.meldalin.constraints;

import android.view.View;
import android.widget.Button;

import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;

public final class LogcatFocusListener implements View.OnFocusChangeListener {
    public final int which;
    public final LogcatTriggerFragment fragment;

    public LogcatFocusListener(LogcatTriggerFragment logcatTriggerFragment, int i) {
        this.which = i;
        this.fragment = logcatTriggerFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.which;
        LogcatTriggerFragment logcatTriggerFragment = this.fragment;
        switch (i) {
            // selectedTab 0 selects handle, 1 selects source, and any other value leaves both
            // unselected; the focus flag is ignored, so gaining and losing focus give the same
            // result, and refreshDrawableState redraws each button's state at once.
            case 0:
                ((Button) logcatTriggerFragment.binding.handle).setSelected(logcatTriggerFragment.selectedTab == 0);
                ((Button) logcatTriggerFragment.binding.source).setSelected(logcatTriggerFragment.selectedTab == 1);
                ((Button) logcatTriggerFragment.binding.handle).refreshDrawableState();
                ((Button) logcatTriggerFragment.binding.source).refreshDrawableState();
                break;
            // Same update as case 0, for any other which value.
            default:
                ((Button) logcatTriggerFragment.binding.handle).setSelected(logcatTriggerFragment.selectedTab == 0);
                ((Button) logcatTriggerFragment.binding.source).setSelected(logcatTriggerFragment.selectedTab == 1);
                ((Button) logcatTriggerFragment.binding.handle).refreshDrawableState();
                ((Button) logcatTriggerFragment.binding.source).refreshDrawableState();
                break;
        }
    }
}
