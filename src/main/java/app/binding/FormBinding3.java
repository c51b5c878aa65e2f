/*
 * Binds a form of name, URL and body inputs and a send button to a RequestViewModel.
 * executeBindings copies the view model's flows to the views and, on the first pass, hands
 * FieldTextListener instances, which write edits back, to a.a_2.L. When a registered flow changes,
 * onFieldChange sets a dirty bit, and the next executeBindings refreshes only the views behind the
 * bits that are set. dirtyFlags carries that pending work between the two methods.
 */
package app.binding;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import features.requests.config.BuildRequestCoroutine;
import features.requests.config.RequestViewModel;

public final class FormBinding3 extends RequestBindingBase implements callback.CheckedChangeHandler {
	public static final SparseIntArray sIncludedIds;
	public final FieldTextListener nameListener;
	public final TextInputEditText nameInput;
	public final FieldTextListener urlListener;
	public final TextInputEditText urlInput;
	public final callback.ClickListener clickListener;
	public final FieldTextListener bodyListener;
	public long dirtyFlags;

	public FormBinding3(View rootView) {
		// mapBindings fills a 14-slot array with the layout's views, using sIncludedIds to place
		// the views it finds by id.
		this(rootView, ViewDataBinding.mapBindings(null, rootView, 14, null, FormBinding3.sIncludedIds));
	}

	// Receives the layout's views, mapped once, and hands them on to the base class.
	private FormBinding3(View rootView, Object[] bindings) {
		super(rootView,
					(ImageView) bindings[6],
					(AppCompatImageButton) bindings[11],
					(ConstraintLayout) bindings[0],
					(ImageView) bindings[8],
					(TextView) bindings[9],
					(Button) bindings[4],
					(TextInputEditText) bindings[1],
					(TextInputLayout) bindings[10]);
		// Indices 0, 1 and 2 select nameInput, urlInput and inputField in
		// FieldTextListener.onChange.
		this.nameListener = new FieldTextListener(this, 0);
		this.urlListener = new FieldTextListener(this, 1);
		this.bodyListener = new FieldTextListener(this, 2);
		this.dirtyFlags = -1;
		rootLayout.setTag(null);
		this.nameInput = (TextInputEditText) bindings[2];
		nameInput.setTag(null);
		this.urlInput = (TextInputEditText) bindings[3];
		urlInput.setTag(null);
		sendButton.setTag(null);
		inputField.setTag(null);
		// Stores this binding on the root view so it can be looked up from that view later.
		setRootTag(rootView);
		this.clickListener = new callback.ClickListener(this, 1);
		synchronized (this) {
			// Bit 0x20 is the first-bind bit. Every mask that executeBindings tests includes it,
			// so the first pass reads all four flows and also runs the listener setup.
			this.dirtyFlags = 0x20;
		}
		requestRebind();
	}

	@Override
	public void onSend(int viewId) {
		RequestViewModel settingsViewModel0 = this.viewModel;
		if(settingsViewModel0 != null) {
			BuildRequestCoroutine input0 = new BuildRequestCoroutine(settingsViewModel0, null);
			// A null view model makes a send do nothing. Otherwise the coroutine object and the
			// view model's scope go to D4.z_2.v.
			D4.z_2.v(ViewModelKt.getViewModelScope(settingsViewModel0), null, input0, 3);
		}
	}

	@Override
	public void executeBindings() {
		long v;
		boolean v2;
		String s2;
		String s;
		String s1;
		// The flags are taken and cleared under the lock, so a change flagged while this method
		// runs is kept for the next pass.
		synchronized (this) {
			v = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		RequestViewModel settingsViewModel0 = this.viewModel;
		// Bits are 0x1 urlState, 0x2 titleState, 0x4 combinedStateFlow and 0x8 bodyState, and 0x10
		// and 0x20 select all four. For example, a titleState change sets 0x2, so only v & 50 is
		// nonzero and only nameInput is updated.
		if((0x3F & v) == 0) {
			s1 = null;
			s = null;
			s2 = null;
			v2 = false;
		}
		else {
			if((v & 0x31) == 0) {
				s2 = null;
			}
			else {
				MutableStateFlow actionNameHolder1 = settingsViewModel0 == null ? null : settingsViewModel0.urlState;
				// Registering the flow in slot 0 makes its later changes arrive in onFieldChange
				// with localFieldId 0. Slots 1 to 3 work the same way below.
				ViewDataBindingKtx.updateStateFlowRegistration(this, 0, actionNameHolder1);
				s2 = actionNameHolder1 == null ? null : ((String)actionNameHolder1.getValue());
			}
			if((v & 50) == 0) {
				s = null;
			}
			else {
				MutableStateFlow actionNameHolder2 = settingsViewModel0 == null ? null : settingsViewModel0.titleState;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 1, actionNameHolder2);
				s = actionNameHolder2 == null ? null : ((String)actionNameHolder2.getValue());
			}
			if((v & 52) == 0) {
				v2 = false;
				s1 = null;
			}
			else {
				StateFlow observableField0 = settingsViewModel0 == null ? null : settingsViewModel0.combinedStateFlow;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 2, observableField0);
				// safeUnbox turns a missing view model or a null value into false, which disables
				// sendButton.
				v2 = ViewDataBinding.safeUnbox((observableField0 == null ? null : ((Boolean)observableField0.getValue())));
				s1 = null;
			}
			if((v & 56) != 0) {
				MutableStateFlow actionNameHolder0 = settingsViewModel0 == null ? null : settingsViewModel0.bodyState;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 3, actionNameHolder0);
				s1 = actionNameHolder0 == null ? null : ((String)actionNameHolder0.getValue());
			}
		}
		if((v & 50) != 0) {
			a.a_2.K(this.nameInput, s);
		}
		// Listener setup runs only on passes where bit 0x20 is set. Other passes just pass new
		// values on and set the enabled state.
		if((v & 0x20) != 0) {
			a.a_2.L(this.nameInput, this.nameListener);
			a.a_2.L(this.urlInput, this.urlListener);
			this.sendButton.setOnClickListener(this.clickListener);
			a.a_2.L(this.inputField, this.bodyListener);
		}
		if((v & 0x31) != 0) {
			a.a_2.K(this.urlInput, s2);
		}
		if((v & 52) != 0) {
			this.sendButton.setEnabled(v2);
		}
		if((v & 56) != 0) {
			a.a_2.K(this.inputField, s1);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0 ? true : false;
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
		// Each localFieldId is the slot a flow was registered in, and it sets that flow's bit. A
		// fieldId other than 0 reports no change.
		switch(localFieldId) {
			case 1: {
				StateFlow observableField0 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 2;
				}
				return true;
			}
			case 2: {
				StateFlow observableField1 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 4;
				}
				return true;
			}
			case 3: {
				StateFlow observableField2 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 8;
				}
				return true;
			}
			default: {
				if(localFieldId != 0) {
					return false;
				}
				StateFlow observableList0 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 1;
				}
				return true;
			}
		}
	}

	static {
		// Maps the layout's view ids to binding-array slots 5 to 13.
		sIncludedIds = new SparseIntArray();
		FormBinding3.sIncludedIds.put(2131428484, 5);
		FormBinding3.sIncludedIds.put(2131427516, 6);
		FormBinding3.sIncludedIds.put(2131428521, 7);
		FormBinding3.sIncludedIds.put(2131427938, 8);
		FormBinding3.sIncludedIds.put(2131427941, 9);
		FormBinding3.sIncludedIds.put(2131428703, 10);
		FormBinding3.sIncludedIds.put(2131427577, 11);
		FormBinding3.sIncludedIds.put(2131428698, 12);
		FormBinding3.sIncludedIds.put(2131428711, 13);
	}

	// ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind, and no variables.
	@Override
	public void invalidateAll() {
		// Sets bits 0x1 to 0x10. Since 0x10 is in every read mask, all four flows are read again.
		synchronized (this) {
			this.dirtyFlags |= 0x1F;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		return false;
	}
}
