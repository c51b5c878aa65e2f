package dev.talbera.meldalin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import app.model.Action;
import app.model.ActionItem;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * State of ChooseMenuActionActivity: the actions picked so far (items: each an app.model.Action,
 * keyed by its Gson JSON, so a row picked twice is kept once),
 * whether anything was picked since the screen opened (modified), whether the toolbar shows
 * (toolbarVisible), and closed, which the activity follows by finishing.
 */
public final class ChooseMenuActionViewModel extends ViewModel {
    public final MutableLiveData<LinkedHashMap<String, Object>> items = new MutableLiveData<>(new LinkedHashMap<>());
    public final MutableLiveData<Boolean> modified = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> toolbarVisible = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> closed = new MutableLiveData<>(Boolean.FALSE);
    /** The keys in items that came from the chooser's multi-selection (QuickAction.selected). */
    private final Set<String> selectedKeys = new HashSet<>();

    private static String keyOf(Action action) {
        return new Gson().toJson(action, Action.class);
    }

    /** One action picked in the chooser (its "chosen_action" result) is added to the picks. */
    public void add(Action action) {
        LinkedHashMap<String, Object> next = new LinkedHashMap<>(items.getValue());
        next.put(keyOf(action), action);
        items.setValue(next);
        modified.setValue(Boolean.TRUE);
    }

    /**
     * The chooser's multi-selection (long press, then clicks toggling rows) as it stands now: its
     * rows are added to the picks as the list hands a single pick back (TvActionUtils.toActionModel),
     * and rows taken out of the selection leave them.
     */
    public void select(Collection<ActionItem> selection) {
        LinkedHashMap<String, Object> next = new LinkedHashMap<>(items.getValue());
        Set<String> now = new HashSet<>();
        for (ActionItem item : selection) {
            Action action = TvActionUtils.toActionModel(item);
            String key = keyOf(action);
            now.add(key);
            next.putIfAbsent(key, action);
        }
        for (String key : selectedKeys) {
            if (!now.contains(key)) {
                next.remove(key);
            }
        }
        selectedKeys.clear();
        selectedKeys.addAll(now);
        items.setValue(next);
        modified.setValue(Boolean.TRUE);
    }

    /** Drops the picked actions; nothing is left to save. */
    public void clear() {
        items.setValue(new LinkedHashMap<>());
        selectedKeys.clear();
        modified.setValue(Boolean.FALSE);
    }

    /** Leaves the screen without saving. */
    public void close() {
        closed.setValue(Boolean.TRUE);
    }
}
