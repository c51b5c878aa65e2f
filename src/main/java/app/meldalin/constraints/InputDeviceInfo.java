package app.meldalin.constraints;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/**
 * Combine step of LogcatTriggerViewModel.filteredLines (mode 4): from the log lines, the search
 * query and the running flag it gives the lines whose raw text contains the query, ignoring case,
 * each marked with the query so its matches are highlighted; a blank query keeps every line.
 */
public final class InputDeviceInfo extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public final int mode;
    private Object lines;
    private Object query;

    public InputDeviceInfo(int mode, Continuation continuation) {
        super(4, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object lines, Object query, Object running, Object completion) {
        InputDeviceInfo step = new InputDeviceInfo(mode, (Continuation) completion);
        step.lines = lines;
        step.query = query;
        return step.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        List<?> all = (List<?>) lines;
        String q = query == null ? "" : query.toString().trim();
        List<Object> out = new ArrayList<>();
        for (Object o : all) {
            if (o instanceof HighlightableItem) {
                HighlightableItem item = (HighlightableItem) o;
                if (q.isEmpty()) {
                    item.query = null;
                } else if (item.tag.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                    item.query = q;
                } else {
                    continue;
                }
            }
            out.add(o);
        }
        return out;
    }
}
