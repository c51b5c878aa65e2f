package triggers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import dev.talbera.meldalin.R;

/**
 * View binding of R.layout.logcat_trigger (LogcatTriggerFragment): its save button (button, which also takes focus
 * back from the constraint editor), the two page buttons (handle, source) and the pager of the two pages
 * (destinations).
 */
public final class LogcatTriggerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final Button handle;

    @NonNull
    public final Button source;

    @NonNull
    public final ViewPager2 destinations;

    private LogcatTriggerBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull Button handle,
            @NonNull Button source, @NonNull ViewPager2 destinations) {
        this.rootView = rootView;
        this.button = button;
        this.handle = handle;
        this.source = source;
        this.destinations = destinations;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogcatTriggerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogcatTriggerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.logcat_trigger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogcatTriggerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.handle;
            Button handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }
            id = R.id.source;
            Button source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }
            id = R.id.destinations;
            ViewPager2 destinations = ViewBindings.findChildViewById(rootView, id);
            if (destinations == null) {
                break missingId;
            }
            return new LogcatTriggerBinding((LinearLayout) rootView, button, handle, source, destinations);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
