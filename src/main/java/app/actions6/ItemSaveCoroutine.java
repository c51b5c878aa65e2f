/*
 * Saves the state of ChannelViewModel.updateChannelList while it is suspended, including the
 * MenuEntity it works on.
 */
package app.actions6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.data.MenuEntity;

public final class ItemSaveCoroutine extends ContinuationImpl {
    public Object result;
    public int label;
    public MenuEntity collector;

    public final ChannelViewModel owner;

    public ItemSaveCoroutine(ChannelViewModel owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The arguments are null on this path, so the entity comes from the collector field.
        return this.owner.updateChannelList(null, null, this);
    }
}
