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
 * Asks for usage access, by which the app knows which app is in the foreground: its button
 * (app.actions.ClickListener kind 12) opens the usage access settings (PermissionHelper.openAppStateSettings).
 */
public class AppState extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView description = new TextView(requireContext());
        description.setText(R.string.grant_usage_access);
        root.addView(description);
        Button button = new Button(requireContext());
        button.setText(R.string.open_settings);
        button.setOnClickListener(new ClickListener(12, this));
        root.addView(button);
        return root;
    }
}
