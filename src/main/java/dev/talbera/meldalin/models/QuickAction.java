package dev.talbera.meldalin.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

import app.model.ActionItem;

/**
 * Selection state of the action chooser, shared by its tabs (scoped to the parent fragment). While
 * selectionMode is on, clicks toggle items in the selection instead of picking one; every change is
 * announced on state, which the tabs observe to redraw their lists.
 */
public final class QuickAction extends ViewModel {
    public final MutableLiveData<Boolean> selectionMode = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> selectedState = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> toggle = new MutableLiveData<>(Boolean.FALSE);
    /** Whether the activities chosen per app (apps) count. */
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<LinkedHashMap<String, ActionItem>> apps = new MutableLiveData<>(new LinkedHashMap<>());
    /** The selected items, by type and key. */
    public final LinkedHashMap<String, ActionItem> selected = new LinkedHashMap<>();
    public final MutableLiveData<Integer> state = new MutableLiveData<>();

    private static String keyOf(ActionItem item) {
        return item.type + "|" + item.key;
    }

    public boolean isSelected(ActionItem item) {
        return selected.containsKey(keyOf(item));
    }

    public boolean accepts(ActionItem item) {
        return isSelected(item);
    }

    public void toggleSelection(ActionItem item) {
        if (selected.remove(keyOf(item)) == null) {
            selected.put(keyOf(item), item);
        }
        state.setValue(selected.size());
    }

    public void flip() {
        toggle.setValue(!Boolean.TRUE.equals(toggle.getValue()));
    }
}
