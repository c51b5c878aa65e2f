package app.adapters;

import D4.w_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import functions.p_2;

public final class ImageLoadCoroutine extends i_2 implements p_2 {
    public final MenuAdapter owner;
    public final String url;
    public final BaseActionViewHolder holder;

    public ImageLoadCoroutine(MenuAdapter owner, String url, BaseActionViewHolder holder, c_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final Object h(Object coroutineScope, Object continuation) {
        // A fresh copy is built for each run, so owner, url and holder stay the ones given at
        // construction.
        return ((ImageLoadCoroutine) m((c_2) continuation, (w_2) coroutineScope)).o(n_2.a);
    }

    @Override
    public final c_2 m(c_2 completion, Object value) {
        return new ImageLoadCoroutine(owner, url, holder, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Uses the same request chain as UrlLoadCoroutine, but targets the holder's action icon
        // and returns the Glide result.
        return ((com.bumptech.glide.j_2) com.bumptech.glide.b_2.c(owner.context).u(url).h()).G(holder.getActionIcon());
    }
}
