package dev.talbera.meldalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.ActionAdapterHolder;
import app.background.BackgroundTask;
import dev.talbera.meldalin.util.TaskController;

/**
 * The recent-apps switcher's list, on RecentAppsActivity: the apps that came to the front
 * (ForegroundMonitor.recentApps, less the showing-ignore list), loaded off the main thread by
 * BackgroundTask kind 1 into ActionAdapterHolder rows. A click opens the app (ItemClickListener
 * kind 1); Up closes it and focuses the row before it, and closing the last one closes the
 * switcher; Down hands focus to the button below the list (KeyEventHandler kind 11).
 */
public class AppPickerFragment extends Fragment implements TaskController {

    /** The views BackgroundTask shows and hides (R.layout.recent_apps_picker). */
    public static final class Binding {
        public final View root;
        public final ProgressBar progressBar;
        public final RecyclerView recyclerView;
        public final View emptyLayout;
        public final View actionButton;
        public final View closeTipLayout;

        Binding(View root) {
            this.root = root;
            this.progressBar = root.findViewById(R.id.recent_apps_progress);
            this.recyclerView = root.findViewById(R.id.recent_apps_list);
            this.emptyLayout = root.findViewById(R.id.recent_apps_empty);
            this.actionButton = root.findViewById(R.id.recent_apps_close_all);
            this.closeTipLayout = root.findViewById(R.id.recent_apps_close_tip);
        }
    }

    public Binding binding;
    public ActionAdapterHolder adapter;
    /** The rows shown: the recent apps as items. */
    public final ArrayList displayedApps = new ArrayList();
    /** The recent apps' packages, less those the settings keep off the list. */
    public ArrayList recentApps = new ArrayList();

    public AppSettings getSettings() {
        return AppSettings.getInstance(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.recent_apps_picker, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ActionAdapterHolder(getSettings(), this);
        // The switcher's horizontal list shrinks the apps away from its centre (ui.recents).
        binding.recyclerView.setLayoutManager(new dev.talbera.meldalin.ui.recents.ProminentLayoutManager());
        binding.recyclerView.setAdapter(adapter);
        new BackgroundTask(1, this).launch();
    }

    /** Shows the row at this position and gives it focus. */
    public void scrollTo(int position) {
        binding.recyclerView.scrollToPosition(position);
        binding.recyclerView.post(() -> {
            RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    @Override
    public void start() {
        binding.actionButton.requestFocus();
    }

    @Override
    public void setVolume(int value) {
        scrollTo(value);
    }

    @Override
    public void setSpeed(int value) {
        scrollTo(value);
    }

    @Override
    public boolean isActive() {
        return isResumed();
    }

    @Override
    public void close() {
        requireActivity().finish();
    }
}
