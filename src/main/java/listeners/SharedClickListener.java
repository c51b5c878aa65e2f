package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import dev.talbera.meldalin.R;

/**
 * Click on a button of a list screen, chosen by kind. Kind 9: ButtonsFragment's add button opens
 * the remap screen without arguments, so a new button is recorded there.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SharedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 9) {
            NavHostFragment.findNavController((Fragment) target).navigate(R.id.action_from_buttons_to_remap);
        }
    }
}
