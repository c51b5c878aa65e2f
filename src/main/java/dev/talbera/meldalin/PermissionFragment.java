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
 * Asks for the app's permissions: its button (app.actions.ClickListener kind 11) opens the app's own
 * settings screen, where they are granted (PermissionHelper.openPermissionSettings).
 */
public class PermissionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView description = new TextView(requireContext());
        description.setText(R.string.permission_settings_description);
        root.addView(description);
        Button button = new Button(requireContext());
        button.setText(R.string.open_settings);
        button.setOnClickListener(new ClickListener(11, this));
        root.addView(button);
        return root;
    }
}
