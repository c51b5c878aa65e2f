/*
 * Runs on the next display frame after a list load for a BaseLoadingFragment. It hides the
 * progress bar and may move focus from the list to the button. Then it hands the fragment's list
 * adapter to collector wrapped in a ValueChangeCallback, and finally calls the fragment's
 * onDataReady hook.
 */
package app.actions5;

import android.view.Choreographer;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import adapter.model.ModelAdapter;
import bindings.ScreenBinding;
import bridge.BluetoothFragment;
import events.ValueChangeCallback;
import runtime.Checks;

public final class FrameRefreshCallback implements Choreographer.FrameCallback {
    public final BaseLoadingFragment fragment;
    public final ArrayList items;
    public final BluetoothFragment collector;

    public FrameRefreshCallback(BaseLoadingFragment fragment, ArrayList items, BluetoothFragment collector) {
        this.fragment = fragment;
        this.items = items;
        this.collector = collector;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        BaseLoadingFragment baseLoadingFragment = this.fragment;
        ScreenBinding screenBinding = baseLoadingFragment.binding;
        // The fragment's view must still exist when the frame fires, or checkNotNull throws.
        Checks.checkNotNull(screenBinding);
        ((LinearProgressIndicator) screenBinding.progressIndicator).setVisibility(8);
        // Example: the current list holds 3 rows and items is empty, so focus moves to the button.
        // If items has any entry, or the current list is empty, focus is left alone.
        if (((List) baseLoadingFragment.getViewModel().listModel.state.currentList).size() > 0 && this.items.size() <= 0) {
            ScreenBinding screenBinding2 = baseLoadingFragment.binding;
            Checks.checkNotNull(screenBinding2);
            ((RecyclerView) screenBinding2.recyclerView).clearFocus();
            ScreenBinding screenBinding3 = baseLoadingFragment.binding;
            Checks.checkNotNull(screenBinding3);
            ((Button) screenBinding3.button).requestFocus();
        }
        ModelAdapter modelAdapter = baseLoadingFragment.getViewModel().listModel;
        Checks.checkNotNullValue(modelAdapter, "adapter");
        // The adapter is delivered before onDataReady, so subclass code in that hook runs after
        // the collector has it.
        this.collector.deliver(new ValueChangeCallback(modelAdapter));
        baseLoadingFragment.onDataReady();
    }
}
