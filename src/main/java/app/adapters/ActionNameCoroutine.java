package app.adapters;

import android.widget.TextView;

import D4.w_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import functions.p_2;
import util.arrays.k_2;

public final class ActionNameCoroutine extends i_2 implements p_2 {
    public final BaseActionViewHolder holder;
    public final String name;

    public ActionNameCoroutine(BaseActionViewHolder holder, String name, c_2 completion) {
        super(2, completion);
        this.holder = holder;
        this.name = name;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        return ((ActionNameCoroutine) m((c_2) p2, (w_2) p1)).o(n_2.a);
    }

    @Override
    public final c_2 m(c_2 completion, Object value) {
        // The copy shares the same holder, so the text is written to whichever view that holder
        // holds when the coroutine runs.
        return new ActionNameCoroutine(holder, name, completion);
    }

    @Override
    public final Object o(Object request) {
        android.support.v4.media.session.a_2.Q(request);
        TextView actionName = holder.label;
        // The text is set only when the label view exists. A null label goes to
        // k_2.m("actionName") and then throw null.
        if (actionName != null) {
            actionName.setText(name);
            return n_2.a;
        } else {
            k_2.m("actionName");
            throw null;
        }
    }
}
