package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import app.config.ui.SettingsViewModel;
import dev.talbera.meldalin.R;

/**
 * Binding of the intent form (R.layout.config_intent): inputLayout is the name, inputLayout1 the
 * action, inputLayout2 the categories, inputLayout3 the data URI, inputLayout4 the MIME type,
 * inputLayout6 the package, inputLayout7 the class and inputLayout9 the flags; firstButton picks
 * an activity, secondButton the flags, thirdButton adds an extra; radioGroup is the target kind,
 * firstCheckBox the non-exported switch, recyclerView the extras and actionButton saves. It binds
 * no expressions; ConfigIntentFragment moves the values between the views and SettingsViewModel.
 */
public final class ConfigIntentBinding extends FormBinding2 {
    public SettingsViewModel viewModel;

    private ConfigIntentBinding(View root) {
        super(null, root, 0,
                (ImageView) root.findViewById(R.id.config_intent_icon),
                (AppCompatImageButton) root.findViewById(R.id.config_intent_back),
                (AppCompatImageButton) root.findViewById(R.id.config_intent_close),
                (TextView) root.findViewById(R.id.config_intent_subtitle),
                (RadioGroup) root.findViewById(R.id.config_intent_target),
                (MaterialButton) root.findViewById(R.id.config_intent_choose_activity),
                (MaterialButton) root.findViewById(R.id.config_intent_choose_flags),
                (MaterialButton) root.findViewById(R.id.config_intent_add_extra),
                (MaterialCheckBox) root.findViewById(R.id.config_intent_non_exported),
                (Button) root.findViewById(R.id.config_intent_save),
                (RecyclerView) root.findViewById(R.id.config_intent_extras),
                (TextInputLayout) root.findViewById(R.id.config_intent_name_layout),
                (TextInputLayout) root.findViewById(R.id.config_intent_action_layout),
                (TextInputLayout) root.findViewById(R.id.config_intent_categories_layout),
                (TextInputLayout) root.findViewById(R.id.config_intent_data_layout),
                (TextInputLayout) root.findViewById(R.id.config_intent_type_layout),
                (TextInputLayout) root.findViewById(R.id.config_intent_package_layout),
                (TextInputLayout) root.findViewById(R.id.config_intent_class_layout),
                (TextInputLayout) root.findViewById(R.id.config_intent_flags_layout));
        this.titleView = root.findViewById(R.id.config_intent_title);
        this.buttonRow = root.findViewById(R.id.config_intent_button_row);
    }

    public static ConfigIntentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.config_intent, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return new ConfigIntentBinding(root);
    }

    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof SettingsViewModel) {
            setViewModel((SettingsViewModel) variable);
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
