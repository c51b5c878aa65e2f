package app.appcache;

import java.util.List;

/**
 * Turns a picked index into its element. Mode 0 passes the list item itself, and any other mode
 * passes field m of the e4.g_2 at that index.
 */
public final class ListItemCallback implements s4.l_2 {

    public final int mode;
    public final s4.l_2 callback;
    public final List list;

    public ListItemCallback(s4.l_2 callback, List list, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public Object i(Object input) {
        int index = (Integer) input;

        Object selected;
        if (mode == 0) {
            selected = list.get(index);
        } else {
            selected = ((e4.g_2) list.get(index)).m;
        }

        callback.i(selected);
        return e4.n_2.a;
    }
}
