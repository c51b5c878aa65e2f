package callback;

import android.view.View;

/** A bound view's click listener (data binding's generated OnClickListener): hands each click to its binding. */
public final class ClickListener implements View.OnClickListener {
    public final CheckedChangeHandler listener;
    public final int sourceId;

    public ClickListener(CheckedChangeHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.listener.onSend(this.sourceId);
    }
}
