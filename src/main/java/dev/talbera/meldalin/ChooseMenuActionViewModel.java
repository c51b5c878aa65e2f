package dev.talbera.meldalin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

/**
 * State of ChooseMenuActionActivity: the actions picked so far (items, keyed by the picked row),
 * whether anything was picked since the screen opened (modified), whether the toolbar shows
 * (toolbarVisible), and closed, which the activity follows by finishing.
 */
public final class ChooseMenuActionViewModel extends ViewModel {
    public final MutableLiveData<LinkedHashMap<String, Object>> items = new MutableLiveData<>(new LinkedHashMap<>());
    public final MutableLiveData<Boolean> modified = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> toolbarVisible = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> closed = new MutableLiveData<>(Boolean.FALSE);

    /** Drops the picked actions; nothing is left to save. */
    public void clear() {
        items.setValue(new LinkedHashMap<>());
        modified.setValue(Boolean.FALSE);
    }

    /** Leaves the screen without saving. */
    public void close() {
        closed.setValue(Boolean.TRUE);
    }
}
