package app.adapters;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click on a swatch of a ColorAdapter: moves the check mark to it and hands its color on.
 */
public final class ColorPickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final Function1<Integer, Unit> onPick;

    public ColorPickListener(ColorAdapter adapter, Function1<Integer, Unit> onPick) {
        this.adapter = adapter;
        this.onPick = onPick;
    }

    @Override
    public void onClick(View view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        int position = ((RecyclerView) parent).getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= this.adapter.getItemCount()) {
            return;
        }
        int previous = this.adapter.selectedIndex;
        this.adapter.selectedIndex = position;
        if (previous >= 0 && previous < this.adapter.getItemCount()) {
            this.adapter.notifyItemChanged(previous);
        }
        this.adapter.notifyItemChanged(position);
        this.onPick.invoke(((Number) this.adapter.colors.get(position)).intValue());
    }
}
