package x1;

import android.app.Activity;
import android.widget.RadioGroup;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

// Forwarding class: stands for x1.a_2 in the first commit's names, an R8 bag of static calls (used qualified, so it
// keeps its own name and member names); hands each member on to RadioGroupBindingAdapter / Navigation.
public final class a_2 {
    private a_2() {
    }

    /** RadioGroupBindingAdapter.setCheckedButton(group, id) */
    public static void L(RadioGroup group, int id) {
        RadioGroupBindingAdapter.setCheckedButton(group, id);
    }

    /** Navigation.findNavController(activity, viewId) */
    public static NavController v(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }
}
