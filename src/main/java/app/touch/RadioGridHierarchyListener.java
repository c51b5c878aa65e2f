/*
 * Ids come from a counter shared through RadioGridGroup.NEXT_GENERATED_ID. The add check goes
 * through k_2.a, while the remove check compares references.
 */
package app.touch;

import android.view.View;
import android.view.ViewGroup;

import dev.talbera.meldalin.ui.RadioGridGroup;

import java.util.concurrent.atomic.AtomicInteger;

import t4.k_2;

/**
 * Attaches the group's checked-change listener to radio buttons added to the group
 * and passes hierarchy changes on to an optional delegate.
 */
public final class RadioGridHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final RadioGridGroup group;
    /**
     * Optional; when it is null, events stop here.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public RadioGridHierarchyListener(RadioGridGroup group) {
        this.group = group;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // Only AppCompatRadioButton children get this handling; other views go straight to the
        // delegate.
        if (k_2.a(parent, group) && child instanceof androidx.appcompat.widget.AppCompatRadioButton) {
            final int id = child.getId();
            // generate an id if it's missing
            if (id == View.NO_ID) {
                AtomicInteger ids = RadioGridGroup.NEXT_GENERATED_ID;
                // The compare-and-set loop retries until no other thread has changed the counter
                // in between. The child takes the old value and the counter moves on, wrapping
                // past 16777215 to 1. For example, at 16777215 the child gets 16777215 and the
                // counter becomes 1.
                int curId = ids.get();
                int nextId = curId + 1;
                if (nextId > 16777215) nextId = 1;
                while (ids.compareAndSet(curId, nextId) == false) {
                     curId = ids.get();
                     nextId = curId + 1;
                     if (nextId > 16777215) nextId = 1;
                }
                child.setId(curId);
            }
            ((androidx.appcompat.widget.AppCompatRadioButton) child).setOnCheckedChangeListener(group.childOnCheckedChangeListener);
        }
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // Clearing the listener stops a removed button from reporting to the group.
        if (parent == group && child instanceof androidx.appcompat.widget.AppCompatRadioButton) {
            ((androidx.appcompat.widget.AppCompatRadioButton) child).setOnCheckedChangeListener(null);
        }
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }
}
