/*
 * Coroutine body that shows an icon from the label string in a MenuAdapter action row. With
 * focused set, it loads through MenuAdapter.loadImageInto using the row's current focus and
 * attaches a focus listener. Without it, Glide loads the label directly.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.view.View;
import android.widget.ImageView;


/**
 * Loads an action's icon; in focus mode the icon also follows the item's focus changes.
 */
public final class FocusImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean focused;
    public final MenuAdapter owner;
    public final BaseActionViewHolder holder;
    public final String label;

    public FocusImageCoroutine(boolean focused, MenuAdapter owner, BaseActionViewHolder holder, String label, Continuation completion) {
        super(2, completion);
        this.focused = focused;
        this.owner = owner;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FocusImageCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FocusImageCoroutine(focused, owner, holder, label, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BaseActionViewHolder holderObj = holder;
        // The focused branch passes the row's current hasFocus to loadImageInto, so the first
        // image matches the focus the row already has.
        if (focused) {
            ImageView icon = holderObj.getActionIcon();
            View view = holderObj.itemView;
            boolean hasFocus = view.hasFocus();
            MenuAdapter adapterObj = owner;
            MenuAdapter.loadImageInto(adapterObj, icon, label, hasFocus);
            
            // The highlight listener is built from the adapter's context, columns and spacing. It
            // is wrapped with the adapter, holder and label, so later focus changes are routed
            // through FocusChangeDispatcher, which replaces any earlier listener on the view.
            FocusHighlightListener listener = new FocusHighlightListener(adapterObj.context, adapterObj.columns, adapterObj.spacing);
            view.setOnFocusChangeListener(new FocusChangeDispatcher(listener, adapterObj, holderObj, label, 2));
            return Unit.INSTANCE;
        } else {
            // Without focus handling, the label string goes straight to Glide as the image source,
            // and the Glide target is returned instead of Unit.
            return com.bumptech.glide.Glide.with(owner.context).load(label).into(holderObj.getActionIcon());
        }
    }
}
