package listadapter;

import items.ListItem;

/**
 * The project's copy of FastAdapter's IAdapter: one source of items inside an
 * {@link ActionItemTagHolder}, placed by its anchor (its index among the holder's adapters).
 */
public interface ActionItemInfo {
    void setAnchor(int anchor);

    ListItem getItem(int position);

    int getAdapterItemCount();
}
