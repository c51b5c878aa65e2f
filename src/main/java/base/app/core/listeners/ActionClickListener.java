package base.app.core.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.ActionsFragment;

/**
 * Click on one row of ActionsFragment: opens the remap screen for that button in edit mode, with
 * the same arguments ButtonsFragment gives it ("main_keycode", "type", "edit").
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ActionsFragment fragment;
    public final int keyCode;

    public ActionClickListener(ActionsFragment fragment, int keyCode) {
        this.fragment = fragment;
        this.keyCode = keyCode;
    }

    @Override
    public final void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("main_keycode", this.keyCode);
        args.putInt("type", 0);
        args.putInt("edit", 1);
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_from_actions_to_remap, args);
    }
}
