package observers;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.actions5.AppPickerFragment;
import bindings.PickerBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * LiveData observers, by kind. Kind 5: AppPickerFragment's selection card follows its filter's
 * selectedState as the fragment sets it up: a selected filter locks the card and shows it checked;
 * an unselected one leaves the card enabled.
 */
public final class ItemSelectionCallback implements Function1<Object, Object> {
    public final int kind;
    public final Object owner;

    public ItemSelectionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        if (this.kind == 5) {
            PickerBinding binding = ((AppPickerFragment) this.owner).binding;
            if (binding != null) {
                boolean selected = Boolean.TRUE.equals(value);
                ((MaterialCardView) binding.actionCard).setEnabled(!selected);
                if (selected) {
                    ((MaterialCheckBox) binding.actionCheckBox).setChecked(true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
