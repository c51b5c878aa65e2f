package app.adapters;

import D4.w_2;
import e4.n_2;
import i4.c_2;
import k4.i_2;
import functions.p_2;

/**
 * Loads an action item's left icon from a string source.
 */
public final class UrlLoadCoroutine extends i_2 implements p_2 {
    /**
     * The owner supplies only the context used for the Glide request.
     */
    public final ActionListAdapter owner;
    public final String url;
    public final ActionViewHolder2 holder;

    public UrlLoadCoroutine(ActionListAdapter owner, String url, ActionViewHolder2 holder, c_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final Object h(Object coroutineScope, Object completion) {
        // Each run first builds a fresh copy with the given completion, so owner, url and holder
        // stay the ones given at construction.
        UrlLoadCoroutine coroutine = (UrlLoadCoroutine) m((c_2) completion, (w_2) coroutineScope);
        n_2 result = n_2.a;
        return coroutine.o(result);
    }

    @Override
    public final c_2 m(c_2 completion, Object continuation) {
        return new UrlLoadCoroutine(owner, url, holder, completion);
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        
        // Load the image from the string source into the left icon
        ((com.bumptech.glide.j_2) com.bumptech.glide.b_2.c(owner.context).u(url).h()).G(holder.leftIcon);
        // Returns n_2.a rather than the Glide result, unlike ImageLoadCoroutine.
        return n_2.a;
    }
}
