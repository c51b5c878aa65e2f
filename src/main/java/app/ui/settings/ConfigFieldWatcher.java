/*
 * One TextWatcher class serves three input fields of the web widget config fragment, picked by the
 * fieldIndex given at construction. Only onTextChanged does work; the after-change handlers are
 * empty and beforeTextChanged does nothing. Index 0 may launch a ConfigShortcutBinding coroutine
 * on the IO dispatcher in the fragment's lifecycle scope. Index 1 writes into widthState, and any
 * other index writes into heightState, after parsing the text as an integer.
 */
package app.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import kotlin.text.StringsKt;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import scheduling.DispatcherHolder;
import scheduling.IoDispatcher;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

public final class ConfigFieldWatcher implements TextWatcher {
    public final int fieldIndex;
    public final ConfigWebWidgetFragment fragment;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        int i = this.fieldIndex;
        // Only 0 and 1 are matched, so any other index, such as 2 or -1, takes the default branch.
        switch (i) {
            case 0:
                onAfterTextUrl(s);
                return;
            case 1:
                onAfterTextSecondary(s);
                return;
            default:
                onAfterTextPrimary(s);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int i11, int i2, int i3) {
        int i = this.fieldIndex;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i11, int i2, int i3) {
        int i = this.fieldIndex;
        // The same fieldIndex routing as afterTextChanged: 0 goes to the URL handler, 1 to width,
        // and anything else to height.
        switch (i) {
            case 0:
                onTextChangedUrl(i11, i2, i3, s);
                return;
            case 1:
                onTextChangedWidth(i11, i2, i3, s);
                return;
            default:
                onTextChangedHeight(i11, i2, i3, s);
                return;
        }
    }

    public ConfigFieldWatcher(ConfigWebWidgetFragment configWebWidgetFragment, int i) {
        this.fieldIndex = i;
        this.fragment = configWebWidgetFragment;
    }

    private final void onAfterTextUrl(Editable s) {
    }

    private final void onAfterTextPrimary(Editable s) {
    }

    private final void onAfterTextSecondary(Editable s) {
    }

    private final void onTextChangedUrl(int i, int before, int count, CharSequence charSequence) {
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        // Launches only when the new text is non-empty and at least one stored value, URL or
        // title, is non-empty. For example, typing "a" while both states hold "" launches nothing,
        // and clearing the field to "" never launches.
        if (charSequence != null && charSequence.length() != 0 && (((CharSequence) configWebWidgetFragment.viewModel().urlState.getValue()).length() > 0 || ((CharSequence) configWebWidgetFragment.viewModel().titleState.getValue()).length() > 0)) {
            LifecycleCoroutineScopeImpl lifecycleScope = h0_2.g(configWebWidgetFragment);
            DispatcherHolder dispatcher = Dispatchers.instance;
            // The coroutine is built with the fragment and a null continuation and runs in the
            // fragment's lifecycle scope, so it is tied to that fragment's lifecycle.
            CoroutineLauncher.launch(lifecycleScope, IoDispatcher.INSTANCE, new ConfigShortcutBinding(configWebWidgetFragment, null), 2);
        }
    }

    private final void onTextChangedWidth(int i, int before, int count, CharSequence charSequence) {
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        if (charSequence != null) {
            String charSequence2 = charSequence.toString();
            if (charSequence2 != null) {
                // toIntOrNull yields null for text such as "", "12a" or a number beyond int range,
                // and in that case widthState is left as it is.
                Integer parseOrNull = StringsKt.toIntOrNull(charSequence2);
                if (parseOrNull != null) {
                    int intValue = parseOrNull.intValue();
                    // Only positive values that differ from the current width are stored. "0" and
                    // "-5" are ignored, and typing "300" when the width is already 300 makes no
                    // write.
                    if (intValue > 0 && ((Number) configWebWidgetFragment.viewModel().widthState.getValue()).intValue() != intValue) {
                        configWebWidgetFragment.viewModel().widthState.setValue(null, parseOrNull);
                    }
                }
            }
        }
    }

    private final void onTextChangedHeight(int i, int before, int count, CharSequence charSequence) {
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        if (charSequence != null) {
            String charSequence2 = charSequence.toString();
            if (charSequence2 != null) {
                Integer parseOrNull = StringsKt.toIntOrNull(charSequence2);
                if (parseOrNull != null) {
                    int intValue = parseOrNull.intValue();
                    // The same rules as the width handler, applied to heightState: the parsed
                    // value must be positive and differ from the stored height.
                    if (intValue > 0 && ((Number) configWebWidgetFragment.viewModel().heightState.getValue()).intValue() != intValue) {
                        configWebWidgetFragment.viewModel().heightState.setValue(null, parseOrNull);
                    }
                }
            }
        }
    }
}
