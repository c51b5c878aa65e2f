package dev.talbera.meldalin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridLayout;

import app.touch.RadioGridHierarchyListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A radio group laid out as a grid: at most one of its radio-button children is checked at a time.
 * Ids for children without one come from NEXT_GENERATED_ID (see RadioGridHierarchyListener).
 */
public class RadioGridGroup extends GridLayout {
    public static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

    /** Called when the checked button changes; checkedId is -1 when none is checked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGridGroup group, int checkedId);
    }

    public final CompoundButton.OnCheckedChangeListener childOnCheckedChangeListener = new ChildListener();
    private final RadioGridHierarchyListener hierarchyListener = new RadioGridHierarchyListener(this);
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    public RadioGridGroup(Context context) {
        this(context, null);
    }

    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public int getCheckedCheckableImageButtonId() {
        return checkedId;
    }

    /** Checks the button with this id and unchecks the others; -1 clears the selection. */
    public void check(int id) {
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof CompoundButton) {
            protectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    private final class ChildListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            if (checkedId != View.NO_ID && checkedId != button.getId()) {
                setCheckedStateForView(checkedId, false);
            }
            setCheckedId(button.getId());
        }
    }
}
