package coroutines;

import app.meldalin.constraints.AppListItem;
import kotlin.jvm.functions.Function2;

/**
 * The search predicate of a list's filter (ItemFilter.predicate): given a row and the typed text,
 * whether the row stays. Kind 3 is the logcat app chooser (AppPickerDialogFragment): an app stays
 * when its label contains the text, ignoring case.
 */
public final class FilterCallback implements Function2<Object, Object, Object> {
    public final int kind;

    public FilterCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item, Object constraint) {
        String label = ((AppListItem) item).label;
        return label != null && label.toLowerCase().contains(String.valueOf(constraint).toLowerCase());
    }
}
