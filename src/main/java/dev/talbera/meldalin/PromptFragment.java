package dev.talbera.meldalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A description and one button, the view built in code: the shared screen of PermissionFragment,
 * BatteryOptimizationFragment and AppState, each giving its texts and its button's listener.
 */
public abstract class PromptFragment extends Fragment {
    private final int descriptionRes;
    private final int buttonRes;

    protected PromptFragment(int descriptionRes, int buttonRes) {
        this.descriptionRes = descriptionRes;
        this.buttonRes = buttonRes;
    }

    /** The listener of the screen's button. */
    protected abstract View.OnClickListener buttonListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView description = new TextView(requireContext());
        description.setText(descriptionRes);
        root.addView(description);
        Button button = new Button(requireContext());
        button.setText(buttonRes);
        button.setOnClickListener(buttonListener());
        root.addView(button);
        return root;
    }
}
