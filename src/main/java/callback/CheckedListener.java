package callback;

import android.widget.CompoundButton;

/** A bound button's check listener (data binding's generated OnCheckedChangeListener): hands each change to its binding. */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemClickHandler listener;
    public final int sourceId;

    public CheckedListener(ItemClickHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.listener.onCheckedChanged(this.sourceId, button, checked);
    }
}
