package app.binding;

import androidx.lifecycle.ViewModelKt;

import app.ui.settings.WebWidgetViewModel;
import app.util.AppUtils;
import app.coroutines.CoroutineLauncher;
import dev.talbera.meldalin.R;

/**
 * Binds the widget view model's name, icon, submit flag, checkbox visibility and focus order from
 * navBar and fullscreen states.
 */
public final class RegistrationBinding extends RegistrationBaseBinding implements CheckedChangeHandler {

    public static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Largest slot here is 26, so the view scan below uses 27 slots.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.titleText, 7);
        VIEWS_WITH_IDS.put(R.id.closeIcon, 8);
        VIEWS_WITH_IDS.put(R.id.subtitleText, 9);
        VIEWS_WITH_IDS.put(R.id.logoImage, 10);
        VIEWS_WITH_IDS.put(R.id.footerText, 11);
        VIEWS_WITH_IDS.put(R.id.secondButton, 12);
        VIEWS_WITH_IDS.put(R.id.nameInputLayout, 13);
        VIEWS_WITH_IDS.put(R.id.optionsButton, 14);
        VIEWS_WITH_IDS.put(R.id.nameLayout, 15);
        VIEWS_WITH_IDS.put(R.id.nameInput, 16);
        VIEWS_WITH_IDS.put(R.id.cancelButton, 17);
        VIEWS_WITH_IDS.put(R.id.secondCheckBox, 18);
        VIEWS_WITH_IDS.put(R.id.resetButton, 19);
        VIEWS_WITH_IDS.put(R.id.thirdCheckBox, 20);
        VIEWS_WITH_IDS.put(R.id.actionsContainer, 21);
        VIEWS_WITH_IDS.put(R.id.secondaryButton, 22);
        VIEWS_WITH_IDS.put(R.id.primaryButton, 23);
        VIEWS_WITH_IDS.put(R.id.confirmLayout, 24);
        VIEWS_WITH_IDS.put(R.id.fourthCheckBox, 25);
        VIEWS_WITH_IDS.put(R.id.confirmInput, 26);
    }

    public RegistrationBinding(android.view.View root) {
        this(root, bindChildren(root));
    }

    private RegistrationBinding(
            android.view.View root,
            java.lang.Object[] bindings) {
        // Argument order must match the base constructor exactly; a shifted index casts the wrong
        // view and fails at runtime.
        super(root,
                (android.widget.ImageView) bindings[8],
                (com.google.android.material.button.MaterialButton) bindings[22],
                (com.google.android.material.button.MaterialButton) bindings[18],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (com.google.android.material.checkbox.MaterialCheckBox) bindings[4],
                (com.google.android.material.checkbox.MaterialCheckBox) bindings[20],
                (com.google.android.material.button.MaterialButton) bindings[5],
                (com.google.android.material.textfield.TextInputEditText) bindings[26],
                (android.widget.TextView) bindings[15],
                (android.widget.ImageView) bindings[10],
                (android.widget.TextView) bindings[11],
                (android.widget.LinearLayout) bindings[21],
                (com.google.android.material.checkbox.MaterialCheckBox) bindings[19],
                (android.widget.Button) bindings[6],
                (com.google.android.material.button.MaterialButton) bindings[14],
                (com.google.android.material.button.MaterialButton) bindings[16],
                (com.google.android.material.textfield.TextInputEditText) bindings[1],
                (com.google.android.material.textfield.TextInputEditText) bindings[2],
                (com.google.android.material.textfield.TextInputLayout) bindings[12],
                (com.google.android.material.checkbox.MaterialCheckBox) bindings[3],
                (com.google.android.material.textfield.TextInputEditText) bindings[24],
                (android.widget.TextView) bindings[17]);
        this.rootLayout.setTag(null);
        this.firstCheckBox.setTag(null);
        this.thirdButton.setTag(null);
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.fourthCheckBox.setTag(null);
        setRootTag(root);
        this.clickHandler = new app.binding.ClickListener(this, 1);
        synchronized(this) {
            // Start with only the full-rebind bit so the first pass reads every state and attaches
            // listeners.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    private static java.lang.Object[] bindChildren(android.view.View root) {
        return androidx.databinding.ViewDataBinding.mapBindings(null, 
                root, 27, null, VIEWS_WITH_IDS);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int value, final java.lang.Object violation,
                               final int check) {
        // Slots 0 and 4 are the navBar and fullscreen states, which both feed focus and
        // visibility.
        switch(value) {
            case 0:
                return this.onChangeNavBarVisible(
                        (kotlinx.coroutines.flow.StateFlow)violation, check);
            case 1:
                return this.onChangeCombinedState(
                        (kotlinx.coroutines.flow.StateFlow)violation, check);
            case 2:
                return this.onChangeIconState(
                        (kotlinx.coroutines.flow.StateFlow)violation, check);
            case 3:
                return this.onChangeNameState(
                        (kotlinx.coroutines.flow.StateFlow)violation, check);
            case 4:
                return this.onChangeFullscreenEnabled(
                        (kotlinx.coroutines.flow.StateFlow)violation, check);
        }
        return false;
    }

    // Field id 0 means the observed state itself changed
    private boolean onChangeNavBarVisible(kotlinx.coroutines.flow.StateFlow navBarVisible,
                                     int violationType) {
        // Only field id 0 marks a rebind; other field ids report no change.
        if (violationType == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCombinedState(kotlinx.coroutines.flow.StateFlow combinedState,
                                 int violationType) {
        if (violationType == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIconState(
            kotlinx.coroutines.flow.StateFlow iconState, int violationType) {
        if (violationType == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNameState(
            kotlinx.coroutines.flow.StateFlow nameState, int violationType) {
        if (violationType == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFullscreenEnabled(kotlinx.coroutines.flow.StateFlow fullscreenEnabled,
                                int violationType) {
        if (violationType == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsLocal;
        // Flags are copied and cleared under the lock so changes during the rebind queue another
        // pass.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }
        WebWidgetViewModel viewModel = this.viewModel;
        int checkBoxNextDownId = 2131427867;
        int buttonNextUpFallbackId = 2131428761;
        int lastCheckBoxNextDownId = 2131427710;
        boolean navBarShown;
        boolean fullscreen;
        int buttonNextUpId;
        int checkBoxVisibility;
        int checkBoxNextDownCandidate;
        boolean submitEnabled;
        java.lang.String iconText;
        java.lang.String nameText;
        // Low bits mark changed states; bits from 0x80 upward record which focus target was chosen
        if ((dirtyFlagsLocal & 0x7fL) != 0) {
            // 0x71 covers navBar, fullscreen and full rebind; both booleans are read together
            // since focus ids depend on both.
            long focusFlags = dirtyFlagsLocal & 0x71L;
            if (focusFlags != 0) {
                kotlinx.coroutines.flow.MutableStateFlow navBarState;
                kotlinx.coroutines.flow.MutableStateFlow fullscreenState;
                if (viewModel != null) {
                    navBarState = viewModel.navBarVisible;
                    fullscreenState = viewModel.fullscreenEnabled;
                } else {
                    navBarState = null;
                    fullscreenState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, navBarState);
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, fullscreenState);
                java.lang.Boolean navBarValue = navBarState != null ? (java.lang.Boolean) navBarState.getValue() : null;
                java.lang.Boolean fullscreenValue = fullscreenState != null ? (java.lang.Boolean) fullscreenState.getValue() : null;
                navBarShown = androidx.databinding.ViewDataBinding.safeUnbox(navBarValue);
                fullscreen = androidx.databinding.ViewDataBinding.safeUnbox(fullscreenValue);
                // Bits from 0x80 upward exist only in this local copy and record which branch was
                // taken for later steps.
                if (focusFlags != 0) {
                    if (navBarShown) {
                        dirtyFlagsLocal = dirtyFlagsLocal | 0x100L;
                    }
                    else {
                        dirtyFlagsLocal = dirtyFlagsLocal | 0x80L;
                    }
                }
                if ((dirtyFlagsLocal & 0x461L) != 0) {
                    dirtyFlagsLocal = dirtyFlagsLocal | (navBarShown ? 0x4000L : 0x2000L);
                }
                if ((dirtyFlagsLocal & 0x61L) != 0) {
                    dirtyFlagsLocal = dirtyFlagsLocal | (navBarShown ? 0x10000L : 0x8000L);
                }
                if ((dirtyFlagsLocal & 0x71L) != 0) {
                    if (fullscreen) {
                        dirtyFlagsLocal = dirtyFlagsLocal | 0x400L;
                    }
                    else {
                        dirtyFlagsLocal = dirtyFlagsLocal | 0x200L;
                    }
                }
                if ((dirtyFlagsLocal & 0xf0L) != 0) {
                    dirtyFlagsLocal = dirtyFlagsLocal | (fullscreen ? 0x1000L : 0x800L);
                }
                if ((dirtyFlagsLocal & 0x61L) != 0) {
                    buttonNextUpId = navBarShown ? 2131427710 : 2131428761;
                    checkBoxVisibility = navBarShown ? android.view.View.VISIBLE : android.view.View.GONE;
                } else {
                    buttonNextUpId = 0;
                    checkBoxVisibility = 0;
                }
                // Candidate is used only when navBar is shown; otherwise the 0x80 branch below
                // chooses the id.
                checkBoxNextDownCandidate = (dirtyFlagsLocal & 0x70L) != 0 ? fullscreen ? 2131428509 : 2131427867 : 0;
            } else {
                navBarShown = false;
                buttonNextUpId = 0;
                fullscreen = false;
                checkBoxVisibility = 0;
                checkBoxNextDownCandidate = 0;
            }
            if ((dirtyFlagsLocal & 0x62L) != 0) {
                kotlinx.coroutines.flow.StateFlow combinedState;
                if (viewModel != null) {
                    combinedState = viewModel.combinedState;
                } else {
                    combinedState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, combinedState);
                submitEnabled = androidx.databinding.ViewDataBinding.safeUnbox(combinedState != null
                        ? (java.lang.Boolean) combinedState.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlagsLocal & 0x64L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow iconState;
                if (viewModel != null) {
                    iconState = viewModel.iconState;
                } else {
                    iconState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, iconState);
                if (iconState != null) {
                    iconText = (java.lang.String) iconState.getValue();
                } else {
                    iconText = null;
                }
            } else {
                iconText = null;
            }
            if ((dirtyFlagsLocal & 0x68L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow nameState;
                if (viewModel != null) {
                    nameState = viewModel.nameState;
                } else {
                    nameState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, nameState);
                if (nameState != null) {
                    nameText = (java.lang.String) nameState.getValue();
                } else {
                    nameText = null;
                }
            } else {
                nameText = null;
            }
        } else {
            nameText = null;
            submitEnabled = false;
            navBarShown = false;
            buttonNextUpId = 0;
            fullscreen = false;
            checkBoxVisibility = 0;
            iconText = null;
            checkBoxNextDownCandidate = 0;
        }
        // When navBar is hidden the default id stays unless fullscreen swaps it.
        if ((dirtyFlagsLocal & 0x80L) != 0) {
            if (fullscreen) {
                checkBoxNextDownId = 2131428509;
            }
        } else {
            checkBoxNextDownId = checkBoxNextDownCandidate;
        }
        if ((dirtyFlagsLocal & 0x400L) != 0) {
            buttonNextUpId = navBarShown ? 2131427710 : buttonNextUpFallbackId;
        }
        // Submit and fourth checkbox focus depend on both booleans, so they update when either
        // changes.
        long focusMask = dirtyFlagsLocal & 0x71L;
        int submitNextUpId;
        int fourthCheckBoxNextDownId;
        if (focusMask != 0) {
            // Outside fullscreen submit always moves up to confirmInput, ignoring the navBar
            // choice.
            submitNextUpId = fullscreen ? buttonNextUpId : R.id.confirmInput;
            fourthCheckBoxNextDownId = !navBarShown ? checkBoxNextDownId : lastCheckBoxNextDownId;
        } else {
            submitNextUpId = 0;
            fourthCheckBoxNextDownId = 0;
        }
        if ((dirtyFlagsLocal & 0x70L) != 0) {
            this.firstCheckBox.setNextFocusDownId(checkBoxNextDownId);
        }
        if ((dirtyFlagsLocal & 0x61L) != 0) {
            this.firstCheckBox.setVisibility(checkBoxVisibility);
            this.thirdButton.setNextFocusUpId(buttonNextUpId);
        }
        if (focusMask != 0) {
            this.submitButton.setNextFocusUpId(submitNextUpId);
            this.fourthCheckBox.setNextFocusDownId(fourthCheckBoxNextDownId);
        }
        if ((dirtyFlagsLocal & 0x62L) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        // Listeners are attached only on a full rebind.
        if ((dirtyFlagsLocal & 0x40L) != 0) {
            this.submitButton.setOnClickListener(this.clickHandler);
            AppUtils.bindTextWatcher(this.emailInput, this.emailWatcher);
            AppUtils.bindTextWatcher(this.passwordInput, this.passwordWatcher);
        }
        // Name and icon text use setTextIfChanged so matching values do not reset the cursor.
        if ((dirtyFlagsLocal & 0x68L) != 0) {
            AppUtils.setTextIfChanged(this.emailInput, nameText);
        }
        if ((dirtyFlagsLocal & 0x64L) != 0) {
            AppUtils.setTextIfChanged(this.passwordInput, iconText);
        }
    }

    public final app.binding.RegistrationInputListener emailWatcher = new app.binding.RegistrationInputListener(this, 0);

    public final app.binding.RegistrationInputListener passwordWatcher = new app.binding.RegistrationInputListener(this, 1);

    public final app.binding.ClickListener clickHandler;

    @Override
    public final void onSubmitClick(int refresh) {
        WebWidgetViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, (kotlin.jvm.functions.Function2) (scope, continuation) -> new app.ui.settings.WidgetSaveRunner(
                            viewModel).run((kotlin.coroutines.Continuation) continuation), 3);
        }
    }

    /**
     * All bits set until the constructor narrows to 0x40, so hasPendingBindings is true before the
     * first pass.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    // ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind, and no variables.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
