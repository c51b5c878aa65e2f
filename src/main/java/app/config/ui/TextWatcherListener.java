/*
 * Pushes edits of an extra's text field into the view model once each edit finishes, and only
 * afterTextChanged does any work. Mode 0 stores the text as the extra's value through updateExtra,
 * keyed by the FormModel's uid. Any other mode renames the extra: it rebuilds the extras
 * state-flow list, copying the entry whose uid matches with the new name, and sets the new list so
 * collectors see the change.
 */
package app.config.ui;

import android.text.Editable;
import android.text.TextWatcher;

import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

import java.util.ArrayList;

public final class TextWatcherListener implements TextWatcher {
    public final ConfigIntentFragment fragment;
    public final IntentExtraListItem target;
    public final int mode;

    public TextWatcherListener(ConfigIntentFragment fragment, IntentExtraListItem target, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.target = target;
    }

    private final void onEditedFirst(int start, int before, int count, CharSequence text) {
    }

    private final void onEditedSecond(int start, int before, int count, CharSequence text) {
    }

    private final void onEditedThird(int start, int before, int count, CharSequence text) {
    }

    private final void onEditedFourth(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (mode) {
            case 0:
                break;

            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;

            default:
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                // A null editable becomes the text "null" through String.valueOf.
                fragment.getViewModel().updateExtra(((FormModel) target).uid, String.valueOf(editable));
                break;

            default:
                SettingsViewModel viewModel = fragment.getViewModel();
                String uid = target.getUid();
                String name = String.valueOf(editable);

                kotlinx.coroutines.flow.MutableStateFlow extras = viewModel.extras;
                Iterable current = (Iterable) extras.getValue();
                // The initial capacity is the current list's size when it is a Collection, else
                // 10.
                ArrayList updated = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(current, 10));
                // Rename the extra with the matching uid, leaving all others untouched
                for (IntentExtraModel item : (Iterable<IntentExtraModel>) current) {
                    // An entry that already has the new name stays the same object, so typing an
                    // identical name makes no copy.
                    if (t4.k_2.a(item.uid, uid) && !t4.k_2.a(item.name, name)) {
                        item = IntentExtraModel.copy(item, name, null, 13);
                    }

                    updated.add(item);
                }

                // A new list is set instead of changing the old one, so the StateFlow sees a
                // different value when a name changed; if nothing changed, the equal list is not
                // emitted again.
                extras.setValue(updated);
        }
    }
}
