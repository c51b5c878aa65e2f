package app.binding;

import androidx.lifecycle.ViewModelKt;
import dev.talbera.meldalin.R;

import app.util.AppUtils;
import app.coroutines.CoroutineLauncher;

/**
 * Binds the login view model's host, port, uuid and name text plus the submit enabled flag to the
 * views.
 */
public final class LoginBinding extends LoginBaseBinding implements CheckedChangeHandler {

    public static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Maps view ids to slots in the bindings array; slots 0..5 come from tagged views and are
        // absent here.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.titleText, 6);
        VIEWS_WITH_IDS.put(R.id.closeIcon, 7);
        VIEWS_WITH_IDS.put(R.id.subtitleText, 8);
        VIEWS_WITH_IDS.put(R.id.logoImage, 9);
        VIEWS_WITH_IDS.put(R.id.footerText, 10);
        VIEWS_WITH_IDS.put(R.id.secondButton, 11);
        VIEWS_WITH_IDS.put(R.id.thirdButton, 12);
        VIEWS_WITH_IDS.put(R.id.firstCheckBox, 13);
        VIEWS_WITH_IDS.put(R.id.bottomInputLayout, 14);
    }

    public LoginBinding(android.view.View root) {
        // The 15 passed to the view scan must exceed the largest slot in VIEWS_WITH_IDS, which is
        // 14.
        this(root, bindChildren(root));
    }

    private LoginBinding(
            android.view.View root,
            java.lang.Object[] bindings) {
        super(root,
                (android.widget.ImageView) bindings[7],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.ImageView) bindings[9],
                (android.widget.TextView) bindings[10],
                (android.widget.Button) bindings[5],
                (com.google.android.material.textfield.TextInputEditText) bindings[4],
                (com.google.android.material.textfield.TextInputEditText) bindings[1],
                (com.google.android.material.textfield.TextInputLayout) bindings[11]);
        // Tags are cleared after the scan so they do not leak into later lookups.
        this.rootLayout.setTag(null);
        this.emailInput2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.emailInput2.setTag(null);
        this.passwordInput2 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.passwordInput2.setTag(null);
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        setRootTag(root);
        this.clickHandler = new app.binding.ClickListener(this, 1);
        synchronized(this) {
            // 0x40 forces the first executeBindings to attach watchers and the click listener and
            // read every state.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    private static java.lang.Object[] bindChildren(android.view.View root) {
        return androidx.databinding.ViewDataBinding.mapBindings(null, 
                root, 15, null, VIEWS_WITH_IDS);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero dirty flags mean a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int property, final java.lang.Object proposed,
                               final int field) {
        // Property ids are the registration slots passed to updateStateFlowRegistration; each maps
        // to one dirty bit.
        switch(property) {
            case 0:
                return this.onChangeUuidState(
                        (kotlinx.coroutines.flow.StateFlow)proposed, field);
            case 1:
                return this.onChangePortState(
                        (kotlinx.coroutines.flow.StateFlow)proposed, field);
            case 2:
                return this.onChangeCombinedState(
                        (kotlinx.coroutines.flow.StateFlow)proposed, field);
            case 3:
                return this.onChangeHostState(
                        (kotlinx.coroutines.flow.StateFlow)proposed, field);
            case 4:
                return this.onChangeNameState(
                        (kotlinx.coroutines.flow.StateFlow)proposed, field);
        }
        return false;
    }

    // Field id 0 means the observed state itself changed
    private boolean onChangeUuidState(kotlinx.coroutines.flow.StateFlow uuidState,
                                     int field) {
        // Only field id 0 marks a rebind; other field ids report no change.
        if (field == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePortState(kotlinx.coroutines.flow.StateFlow portState,
                                     int field) {
        if (field == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCombinedState(kotlinx.coroutines.flow.StateFlow combinedState,
                                 int field) {
        if (field == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHostState(
            kotlinx.coroutines.flow.StateFlow hostState, int field) {
        if (field == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNameState(kotlinx.coroutines.flow.StateFlow nameState,
                                int field) {
        if (field == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock so changes arriving during the rebind queue
        // a new pass.
        long dirtyFlagsLocal;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }
        tcp.ConfigViewModel viewModel = this.viewModel;
        java.lang.String uuidText;
        java.lang.String hostText;
        java.lang.String nameText;
        java.lang.String portText;
        boolean submitEnabled;
        // Each low bit of the dirty flags marks one observed state, 0x40 marks a full rebind
        if ((dirtyFlagsLocal & 0x7fL) != 0) {
            // Each mask is the state's own bit plus 0x20 and 0x40; 0x61 reads uuidState on its own
            // change or a full rebind.
            if ((dirtyFlagsLocal & 0x61L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow uuidState;
                if (viewModel != null) {
                    uuidState = viewModel.uuidState;
                } else {
                    uuidState = null;
                }
                // Re-registering on every read moves the observer to a state object that may have
                // been replaced.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uuidState);
                if (uuidState != null) {
                    uuidText = (java.lang.String) uuidState.getValue();
                } else {
                    uuidText = null;
                }
            } else {
                uuidText = null;
            }
            if ((dirtyFlagsLocal & 0x62L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow portState;
                if (viewModel != null) {
                    portState = viewModel.portState;
                } else {
                    portState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, portState);
                if (portState != null) {
                    portText = (java.lang.String) portState.getValue();
                } else {
                    portText = null;
                }
            } else {
                portText = null;
            }
            if ((dirtyFlagsLocal & 0x64L) != 0) {
                kotlinx.coroutines.flow.StateFlow combinedState;
                if (viewModel != null) {
                    combinedState = viewModel.combinedState;
                } else {
                    combinedState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, combinedState);
                // A null state or null value unboxes to false, leaving submit disabled.
                submitEnabled = androidx.databinding.ViewDataBinding.safeUnbox(combinedState != null
                        ? (java.lang.Boolean) combinedState.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlagsLocal & 0x68L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow hostState;
                if (viewModel != null) {
                    hostState = viewModel.hostState;
                } else {
                    hostState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, hostState);
                if (hostState != null) {
                    hostText = (java.lang.String) hostState.getValue();
                } else {
                    hostText = null;
                }
            } else {
                hostText = null;
            }
            if ((dirtyFlagsLocal & 0x70L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow nameState;
                if (viewModel != null) {
                    nameState = viewModel.nameState;
                } else {
                    nameState = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, nameState);
                if (nameState != null) {
                    nameText = (java.lang.String) nameState.getValue();
                } else {
                    nameText = null;
                }
            } else {
                nameText = null;
            }
        } else {
            portText = null;
            submitEnabled = false;
            hostText = null;
            uuidText = null;
            nameText = null;
        }
        // Text is written only through setTextIfChanged so user edits are not overwritten by an
        // echo of the same value.
        if ((dirtyFlagsLocal & 0x68L) != 0) {
            AppUtils.setTextIfChanged(this.emailInput2, hostText);
        }
        // Listeners are attached only on a full rebind, never again on partial updates.
        if ((dirtyFlagsLocal & 0x40L) != 0) {
            AppUtils.bindTextWatcher(this.emailInput2, this.emailWatcher);
            AppUtils.bindTextWatcher(this.passwordInput2, this.passwordWatcher);
            this.submitButton.setOnClickListener(this.clickHandler);
            AppUtils.bindTextWatcher(this.emailInput, this.confirmWatcher);
            AppUtils.bindTextWatcher(this.passwordInput, this.nameWatcher);
        }
        if ((dirtyFlagsLocal & 0x62L) != 0) {
            AppUtils.setTextIfChanged(this.passwordInput2, portText);
        }
        // Without a combined state bit or full rebind the button keeps its previous enabled value.
        if ((dirtyFlagsLocal & 0x64L) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlagsLocal & 0x61L) != 0) {
            AppUtils.setTextIfChanged(this.emailInput, uuidText);
        }
        if ((dirtyFlagsLocal & 0x70L) != 0) {
            AppUtils.setTextIfChanged(this.passwordInput, nameText);
        }
    }

    public final app.binding.InputChangeListener emailWatcher = new app.binding.InputChangeListener(this, 0);

    public final app.binding.InputChangeListener passwordWatcher = new app.binding.InputChangeListener(this, 1);

    public final com.google.android.material.textfield.TextInputEditText emailInput2;

    public final com.google.android.material.textfield.TextInputEditText passwordInput2;

    public final app.binding.ClickListener clickHandler;

    public final app.binding.InputChangeListener confirmWatcher = new app.binding.InputChangeListener(this, 2);

    public final app.binding.InputChangeListener nameWatcher = new app.binding.InputChangeListener(this, 3);

    @Override
    public final void onSubmitClick(int sourceId) {
        tcp.ConfigViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, new ConfigSaveRunner(
                            viewModel, null), 3);
        }
    }

    /**
     * All bits set until the constructor narrows to 0x40, so any check before then reports pending
     * work.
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
