package app.meldalin.constraints;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.talbera.meldalin.R;

/** View binding of R.layout.error_state: a title with an icon, a message and one action button. */
public final class ErrorStateBinding {
    public final LinearLayout containerLayout;
    public final TextView titleView;
    public final TextView messageView;
    public final Button actionButton;

    private ErrorStateBinding(LinearLayout containerLayout, TextView titleView, TextView messageView, Button actionButton) {
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionButton = actionButton;
    }

    public static ErrorStateBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.error_state, null, false);
        return new ErrorStateBinding((LinearLayout) root, root.findViewById(R.id.error_state_title),
                root.findViewById(R.id.error_state_message), root.findViewById(R.id.error_state_action));
    }

    public LinearLayout getRoot() {
        return containerLayout;
    }
}
