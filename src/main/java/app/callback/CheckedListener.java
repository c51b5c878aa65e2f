package app.callback;

import android.widget.CompoundButton;

/** A bound check box's listener (data binding's generated OnCheckedChangeListener): hands each change to its binding. */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckedChangeHandler listener;
    public final int sourceId;

    public CheckedListener(CheckedChangeHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.listener.onCheckedChanged(this.sourceId, button, checked);
    }
}
