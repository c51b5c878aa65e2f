package ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.fragments.RemapFragment;

/**
 * D-pad moves between the remap screen's list and its remove button. Kind 0 (the list): down goes
 * to the remove button when it is shown. Kind 1 (the remove button): up goes back to the last row,
 * left leaves the screen as the rows' left key does.
 */
public final class RemapKeyListener implements View.OnKeyListener {
    public final RemapFragment fragment;
    public final int kind;

    public RemapKeyListener(RemapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        BaseSettingsFragment.Binding binding = fragment.binding;
        if (binding == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (kind == 0) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && binding.buttonsLayout.getVisibility() == View.VISIBLE) {
                return binding.removeButton.requestFocus();
            }
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            RecyclerView list = binding.recyclerView;
            RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
            View last = layoutManager != null ? layoutManager.findViewByPosition(fragment.adapter.getItemCount() - 1) : null;
            return last != null ? last.requestFocus() : list.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            fragment.requireActivity().onBackPressed();
            androidx.navigation.ActivityNavigator.applyPopAnimationsToPendingTransition(fragment.requireActivity());
            return true;
        }
        return false;
    }
}
