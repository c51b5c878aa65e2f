/*
 * Filters a ModelAdapter's items against a text constraint and publishes the result back into the
 * same adapter. On the first non-empty constraint it saves a copy of the full list in
 * originalItems, and each later match runs against that copy, so narrowing a query never loses
 * items. An empty constraint returns the saved copy and drops it, which restores the full list.
 * performFiltering builds the result and publishResults writes it to the adapter with a false
 * flag.
 */
package adapter.model;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import util.arrays.Checks;

import listadapter.ActionItemTagHolder;

import app.surface.ItemsHolder;

import java.util.Collection;

import app.resources.DimenUtils;

import items.ListItem;

public final class ItemFilter extends Filter {
    public final ModelAdapter itemAdapter;
    /**
     * The most recent constraint that reached the filtering step.
     */
    public CharSequence constraint;
    /**
     * Takes an item and the constraint and returns a Boolean; when it is null, a non-empty
     * constraint leaves the current list as it is.
     */
    public Function2 predicate;
    /**
     * A snapshot of the unfiltered items, kept only while a non-empty filter is active, and null
     * otherwise.
     */
    public ArrayList originalItems;

    public ItemFilter(ModelAdapter itemAdapter) {
        Checks.checkParameterNotNull(itemAdapter, "itemAdapter");
        this.itemAdapter = itemAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // With no snapshot and an empty constraint there is nothing to restore, so the result has
        // null values and publishResults leaves the adapter alone.
        if (this.originalItems == null && (constraint == null || constraint.length() == 0)) {
            return results;
        } else {
            ModelAdapter itemAdapter = this.itemAdapter;
            ActionItemTagHolder fastAdapter = itemAdapter.fastAdapter;
            if (fastAdapter != null) {
                Iterator iterator = ((Collection) fastAdapter.extensions.values()).iterator();
                if (iterator.hasNext()) {
                    throw DimenUtils.iteratorFailure(iterator);
                }
            }

            this.constraint = constraint;
            ArrayList original = this.originalItems;
            ItemsHolder items = itemAdapter.items;
            if (original == null) {
                // The snapshot is taken only once, from the adapter's list as it stands when
                // filtering starts.
                original = new ArrayList((List) items.list);
            }

            this.originalItems = original;
            if (constraint != null && constraint.length() != 0) {
                Function2 predicate = this.predicate;
                Object filtered;
                if (predicate != null) {
                    ArrayList matches = new ArrayList();
                    Iterator iterator = original.iterator();

                    // Example: with a snapshot [a, b, c] and a predicate that matches only b for
                    // the constraint "b", the result is [b] with count 1.
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (((Boolean) predicate.invoke((ListItem) item, constraint)).booleanValue()) {
                            matches.add(item);
                        }
                    }

                    filtered = matches;
                } else {
                    filtered = (List) items.list;
                }

                results.values = filtered;
                results.count = ((List) filtered).size();
            } else {
                // When the constraint is cleared, the full snapshot becomes the result and the
                // field is reset, so the next filter takes a fresh copy.
                results.values = original;
                results.count = original.size();
                this.originalItems = null;
            }

            return results;
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        Checks.checkParameterNotNull(results, "results");
        Object values = results.values;
        // A null value, as from the early return above, leaves the adapter's items unchanged.
        if (values != null) {
            List list = (List) values;
            this.itemAdapter.setItems(list, false);
        }

    }
}
