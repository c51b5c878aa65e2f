package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import app.actions.ClickListener;

import dev.talbera.meldalin.R;

/**
 * A trigger's dialog. Argument "trigger": the trigger's uid. Its button (app.actions.ClickListener
 * kind 2) opens ChooseMenuActionActivity with the trigger, so the chosen action goes on it.
 */
public class TriggerDialogFragment extends DialogFragment {
    /** Uid of the trigger the dialog is for. */
    public String trigger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.trigger = arguments != null ? arguments.getString("trigger") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(requireContext());
        button.setText(R.string.trigger_choose_menu_action);
        button.setOnClickListener(new ClickListener(2, this));
        return button;
    }
}
