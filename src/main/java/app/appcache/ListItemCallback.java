package app.appcache;

import java.util.List;

/**
 * Turns a picked index into its element. Mode 0 passes the list item itself, and any other mode
 * passes field m of the kotlin.Pair at that index.
 */
public final class ListItemCallback implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final kotlin.jvm.functions.Function1 callback;
    public final List list;

    public ListItemCallback(kotlin.jvm.functions.Function1 callback, List list, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public Object invoke(Object input) {
        int index = (Integer) input;

        Object selected;
        if (mode == 0) {
            selected = list.get(index);
        } else {
            selected = ((kotlin.Pair) list.get(index)).getSecond();
        }

        callback.invoke(selected);
        return kotlin.Unit.INSTANCE;
    }
}
