package app.meldalin.constraints;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

/**
 * The logcat page's listener for the app chooser's result ("logcat_app_selected", sent by
 * ListItemClickHandler kind 1 with "package_name" and "label"; a null package is the "none"
 * entry): the chosen app becomes the view model's selected app. The label is set first, so the
 * page's collector of selectedPackage, which shows the label on the app button, reads the new one.
 * Kind 0 is the only kind its callers make.
 */
public final class AppSelectionResultListener implements FragmentResultListener {
    public final int kind;
    public final LogcatFragment fragment;

    public AppSelectionResultListener(int kind, LogcatFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        LogcatTriggerViewModel viewModel = fragment.getViewModel();
        viewModel.selectedLabel.setValue(result.getString("label"));
        viewModel.selectedPackage.setValue(result.getString("package_name"));
    }
}
