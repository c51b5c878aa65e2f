package dev.talbera.meldalin.features.intents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.actions.ClickListener;
import app.ui.icons.LoadIconsTask;

/**
 * The activity chooser of the intent form (nav_graph_intent, opened by ConfigIntentFragment): it
 * loads the apps in a LoadIconsTask (mode 1), which fills the grid and swaps the spinner for it.
 * Picking an activity (DialogClickListener kind 3) posts it under "choose_activity" and navigates
 * up; the back button (ClickListener kind 14) pops the chooser.
 */
public final class ChooseActivityForIntentFragment extends Fragment {
    private ChooseActivityBinding binding;

    public final ChooseActivityBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChooseActivityBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.backButton.setOnClickListener(new ClickListener(14, this));
        // Mode 1 reads the root view as the first of its View[] params.
        new LoadIconsTask(this).launch(new View[]{view});
    }
}
