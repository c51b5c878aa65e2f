package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cursor.CursorViewModel;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.ui.CursorLayout;

/**
 * Binding of the tap-screen form (R.layout.fragment_config_tap_screen): sendButton picks the
 * point with the cursor, submitButton saves, pointText shows the point. It binds no expressions;
 * the fragment moves the values between the views and the CursorViewModel.
 */
public final class ConfigTapScreenBinding extends CursorScreenBindingBase {
    public final TextView pointText;

    private ConfigTapScreenBinding(View root) {
        super(root,
                (ImageView) root.findViewById(R.id.tap_icon),
                (ConstraintLayout) root.findViewById(R.id.tap_root),
                (CursorLayout) root.findViewById(R.id.tap_cursor),
                (ImageView) root.findViewById(R.id.tap_clear_icon),
                (TextView) root.findViewById(R.id.tap_title),
                (LinearLayout) root.findViewById(R.id.tap_keys),
                (Button) root.findViewById(R.id.tap_pick_button),
                (ImageView) root.findViewById(R.id.tap_paste_icon),
                (ConstraintLayout) root.findViewById(R.id.tap_panel),
                (NestedScrollView) root.findViewById(R.id.tap_scroll),
                (TextInputEditText) root.findViewById(R.id.tap_title_input),
                (TextInputLayout) root.findViewById(R.id.tap_title_layout),
                (Button) root.findViewById(R.id.tap_save_button));
        this.pointText = root.findViewById(R.id.tap_point_text);
    }

    public static ConfigTapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_config_tap_screen, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return new ConfigTapScreenBinding(root);
    }

    public void setViewModel(CursorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof CursorViewModel) {
            setViewModel((CursorViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
