package items;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import java.util.List;

import util.arrays.Checks;

/**
 * Base class for list items.
 *
 * <p>Equality and hashing are based purely on {@link #id}.
 */
public abstract class ListItem {

    /** Item identifier; {@code -1} until one is assigned. */
    public long id = -1L;

    /** @see #id */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * The base implementation only checks that holder is non-null.
     */
    public void onViewRecycled(ViewHolder holder) {
        Checks.checkNotNullParameter(holder, "holder");
    }

    public long getId() {
        return id;
    }

    public abstract int getLayoutId();

    public abstract int getViewType();

    /**
     * Creates the ViewHolder associated with this item.
     *
     * @param view The view that will be associated with the created ViewHolder.
     * @return An instance of {@link ViewHolder} bound to the provided view.
     */
    public abstract ViewHolder createViewHolder(View view);

    /**
     * Binds this item to {@code holder} and clears the selected state of the
     * holder's view.
     */
    public void bind(ViewHolder holder, List payloads) {
        Checks.checkNotNullParameter(holder, "holder");
        Checks.checkNotNullParameter(payloads, "payloads");

        // Clearing the selected state here means a recycled view never keeps the highlight of its
        // previous item. Subclasses that override bind should keep this step.
        holder.itemView.setSelected(false);
    }

    /**
     * Equality needs the exact same runtime class and the same id, so two items of different
     * subclasses never compare equal even when their ids match. Every unassigned item has id -1,
     * so all unassigned items of one class are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || !getClass().equals(obj.getClass())) return false;
        ListItem item = (obj instanceof ListItem) ? (ListItem) obj : null;
        return item != null && getId() == item.getId();
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(getId());
    }
}
