/*
 * Saves the local state of ChannelViewModel.assignSlot while it is suspended; the fields hold its
 * entity, group map, current action, position and index between resumptions.
 */
package app.actions6;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.data.MenuEntity;

import app.model.Action;

public final class ItemLoadCoroutine extends ContinuationImpl {
    public Object result;
    public int label;
    public MenuEntity collector;
    public Map groups;
    public Action item;
    public Integer position;
    public int index;
    public ChannelViewModel tracker;

    public final ChannelViewModel owner;

    public ItemLoadCoroutine(ChannelViewModel owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The call passes null and 0 for the arguments, so on this path assignSlot takes its
        // working values from this continuation.
        return this.owner.assignSlot(null, null, 0, this);
    }
}
