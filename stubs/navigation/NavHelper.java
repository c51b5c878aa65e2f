package navigation;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

// Forwarding class: stands for androidx.navigation.Navigation in the first commit's name navigation.NavHelper
// (tcp/ActionListener); it only groups the static lookup called there.
public final class NavHelper {
    private NavHelper() {
    }

    /** Navigation.findNavController(Activity, int): the NavController of the nav host view with that id. */
    public static NavController findNavController(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }
}
