package dev.talbera.meldalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.actions.ClickListener;

/**
 * Asks to leave the app out of battery optimization: its button (app.actions.ClickListener kind 10)
 * opens the system's request, else the app list, else says so in a toast.
 */
public class BatteryOptimizationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView description = new TextView(requireContext());
        description.setText(R.string.battery_optimization_description_todo);
        root.addView(description);
        Button button = new Button(requireContext());
        button.setText(R.string.battery_optimization_disable);
        button.setOnClickListener(new ClickListener(10, this));
        root.addView(button);
        return root;
    }
}
