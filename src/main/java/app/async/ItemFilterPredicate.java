package app.async;

import app.meldalin.constraints.HighlightableItem;
import app.text.StringUtils;
import kotlin.jvm.functions.Function2;

/**
 * The search predicate of a list's filter (ItemFilter.predicate): given a row and the typed text,
 * whether the row stays. Kind 4 is the logcat page's list of log lines (LogcatFragment): a line
 * stays when its primary or secondary text contains the text, ignoring case, the same rule as the
 * view model's own filter (FilterLogsCoroutine).
 */
public final class ItemFilterPredicate implements Function2<Object, Object, Object> {
    public final int kind;

    public ItemFilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item, Object constraint) {
        HighlightableItem line = (HighlightableItem) item;
        String text = String.valueOf(constraint);
        return StringUtils.contains(line.primaryText, text, true) || StringUtils.contains(line.secondaryText, text, true);
    }
}
