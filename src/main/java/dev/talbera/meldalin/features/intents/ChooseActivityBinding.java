package dev.talbera.meldalin.features.intents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import dev.talbera.meldalin.R;

/**
 * Views of R.layout.fragment_choose_activity_for_intent, as LoadIconsTask reads them through
 * ChooseActivityForIntentFragment.getBinding(): the app grid (list), the spinner shown while the apps
 * load (loading) and the block that holds the grid (content); backButton pops the chooser.
 */
public final class ChooseActivityBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView list;
    public final ProgressBar loading;
    public final LinearLayout content;
    public final Button backButton;

    private ChooseActivityBinding(FrameLayout root, RecyclerView list, ProgressBar loading, LinearLayout content, Button backButton) {
        this.root = root;
        this.list = list;
        this.loading = loading;
        this.content = content;
        this.backButton = backButton;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ChooseActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_choose_activity_for_intent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChooseActivityBinding bind(View root) {
        return new ChooseActivityBinding((FrameLayout) root, (RecyclerView) root.findViewById(R.id.app_list),
                (ProgressBar) root.findViewById(R.id.loading), (LinearLayout) root.findViewById(R.id.content),
                (Button) root.findViewById(R.id.choose_activity_back));
    }
}
