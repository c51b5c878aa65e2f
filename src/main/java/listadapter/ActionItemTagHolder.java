package listadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.model.ModelAdapter;
import functions.DispatchCallback;
import items.ListItem;

/**
 * The project's copy of FastAdapter's FastAdapter, over the project's {@link ListItem}s: a
 * RecyclerView adapter joining the items of its {@link ActionItemInfo}s. adapterOffsets maps each
 * adapter's first global position to it; globalSize is the total item count. Clicks on a row go to
 * itemCallback, long clicks to longPressCallback, as (view, adapter, item, position).
 */
public class ActionItemTagHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ActionItemInfo> adapters = new ArrayList<>();
    public final SparseArray<ActionItemInfo> adapterOffsets = new SparseArray<>();
    public final ArrayMap<Object, Object> extensions = new ArrayMap<>();
    public int globalSize;
    public DispatchCallback itemCallback;
    public DispatchCallback longPressCallback;
    private final SparseArray<ListItem> typeInstances = new SparseArray<>();

    public void addAdapter(ActionItemInfo adapter) {
        adapters.add(adapter);
        adapter.setAnchor(adapters.size() - 1);
        if (adapter instanceof ModelAdapter) {
            ((ModelAdapter) adapter).fastAdapter = this;
            ((ModelAdapter) adapter).items.adapter = this;
        }
        cacheSizes();
    }

    public void cacheSizes() {
        adapterOffsets.clear();
        int size = 0;
        for (ActionItemInfo adapter : adapters) {
            if (adapter.getAdapterItemCount() > 0) {
                adapterOffsets.append(size, adapter);
                size += adapter.getAdapterItemCount();
            }
        }
        globalSize = size;
    }

    /** Items of the adapters before the one with this anchor. */
    public int getPreItemCount(int anchor) {
        int size = 0;
        for (int i = 0; i < Math.min(anchor, adapters.size()); i++) {
            size += adapters.get(i).getAdapterItemCount();
        }
        return size;
    }

    private int offsetIndex(int position) {
        int index = adapterOffsets.indexOfKey(position);
        return index < 0 ? -(index + 1) - 1 : index;
    }

    public ListItem getItem(int position) {
        if (position < 0 || position >= globalSize) {
            return null;
        }
        int index = offsetIndex(position);
        return adapterOffsets.valueAt(index).getItem(position - adapterOffsets.keyAt(index));
    }

    public void notifyAdapterItemRangeChanged(int position, int count, Object payload) {
        notifyItemRangeChanged(position, count, payload);
    }

    public void notifyAdapterItemRangeInserted(int position, int count) {
        cacheSizes();
        notifyItemRangeInserted(position, count);
    }

    public void notifyAdapterItemRangeRemoved(int position, int count) {
        cacheSizes();
        notifyItemRangeRemoved(position, count);
    }

    public void notifyAdapterDataSetChanged() {
        cacheSizes();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return globalSize;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        typeInstances.put(item.getViewType(), item);
        return item.getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItem item = typeInstances.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        RecyclerView.ViewHolder holder = item.createViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && itemCallback != null) {
                itemCallback.invoke(v, adapterOffsets.valueAt(offsetIndex(position)), getItem(position), position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return position != RecyclerView.NO_POSITION && longPressCallback != null
                    && Boolean.TRUE.equals(longPressCallback.invoke(v, adapterOffsets.valueAt(offsetIndex(position)), getItem(position), position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        getItem(position).bind(holder, payloads);
    }
}
