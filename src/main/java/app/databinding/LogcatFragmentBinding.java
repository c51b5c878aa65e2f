package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;

/** View binding of R.layout.logcat_fragment (LogcatFragment). */
public final class LogcatFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton button0;

    @NonNull
    public final MaterialButton button1;

    @NonNull
    public final MaterialButton button2;

    @NonNull
    public final MaterialButton button3;

    @NonNull
    public final MaterialButton button4;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextInputEditText text;

    /**
     * The five option buttons in the page's focus order (button0, button4, button1, button2,
     * button3), under the names DpadKeyListener's kinds 0 to 4 read.
     */
    @NonNull
    public final MaterialButton firstOptionButton;

    @NonNull
    public final MaterialButton secondOptionButton;

    @NonNull
    public final MaterialButton thirdOptionButton;

    @NonNull
    public final MaterialButton fourthOptionButton;

    @NonNull
    public final MaterialButton fifthOptionButton;

    /*
     * The same views under the names the page's first helpers read (ButtonStateContinuation,
     * ProgressVisibilityContinuation, FocusRunnable, FocusKeyListener): actionButton starts or stops
     * logcat (button0, ClickHandler kind 0), leftButton chooses the app (button3, the one
     * updateButton labels), rightButton chooses the log buffers (button2, ClickHandler kind 2); both
     * are disabled while logcat runs. inputEdit is the filter field, inputLayout its frame, buttonBar
     * the row of buttons and recycler the list of lines.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialButton leftButton;

    @NonNull
    public final MaterialButton rightButton;

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recycler;

    private LogcatFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button0,
                                  @NonNull MaterialButton button1, @NonNull MaterialButton button2,
                                  @NonNull MaterialButton button3, @NonNull MaterialButton button4,
                                  @NonNull RecyclerView recyclerView, @NonNull TextInputEditText text,
                                  @NonNull LinearLayout buttonBar, @NonNull TextInputLayout inputLayout,
                                  @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.recyclerView = recyclerView;
        this.text = text;
        this.firstOptionButton = button0;
        this.secondOptionButton = button4;
        this.thirdOptionButton = button1;
        this.fourthOptionButton = button2;
        this.fifthOptionButton = button3;
        this.actionButton = button0;
        this.leftButton = button3;
        this.rightButton = button2;
        this.buttonBar = buttonBar;
        this.inputLayout = inputLayout;
        this.inputEdit = text;
        this.progressBar = progressBar;
        this.recycler = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogcatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogcatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.logcat_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogcatFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button0;
            MaterialButton button0 = ViewBindings.findChildViewById(rootView, id);
            if (button0 == null) {
                break missingId;
            }
            id = R.id.button1;
            MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }
            id = R.id.button2;
            MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }
            id = R.id.button3;
            MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }
            id = R.id.button4;
            MaterialButton button4 = ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.text;
            TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.button_bar;
            LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            return new LogcatFragmentBinding((LinearLayout) rootView, button0, button1, button2, button3,
                    button4, recyclerView, text, buttonBar, inputLayout, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
