package choice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActionItemCallback;
import dev.talbera.meldalin.R;

import java.util.HashSet;

/**
 * Row of ActionItemCallback's multi-select (mode 1, layout multi_list_item) and single-select (mode 2,
 * layout single_list_item) lists: a check mark and the entry's title. Like OptionViewHolder, only the
 * content view listens for clicks.
 */
public final class CheckedItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Checkable checkBox;
    public final TextView titleView;
    public final ActionItemCallback listener;

    public CheckedItemViewHolder(View view, ActionItemCallback callback) {
        super(view);
        this.checkBox = (Checkable) view.findViewById(R.id.checkmark);
        View content = (ViewGroup) view.findViewById(R.id.content);
        this.titleView = (TextView) view.findViewById(android.R.id.title);
        content.setOnClickListener(this);
        this.listener = callback;
    }

    /**
     * Mode 1 toggles the row's value in the selected set, mode 2 makes it the one selected value;
     * the list is then redrawn so the check marks follow.
     */
    @Override
    public void onClick(View view) {
        ActionItemCallback callback = listener;
        int position = getBindingAdapterPosition();
        // A position of -1 means the row is unbound, and the click is ignored.
        if (position < 0) {
            return;
        }
        CharSequence value = ((CharSequence[]) callback.values)[position];
        if (callback.mode == 1) {
            HashSet selected = (HashSet) callback.selection;
            String key = value.toString();
            if (!selected.remove(key)) {
                selected.add(key);
            }
        } else {
            callback.selection = value;
        }
        callback.notifyDataSetChanged();
    }
}
