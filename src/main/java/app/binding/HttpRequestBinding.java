/*
 * Binds an HTTP request editor to a RequestViewModel. The editor has title, host, path and notes
 * inputs, five radio buttons for the method, a verbose checkbox, a radio group driven by the mode
 * flow, and a submit button. executeBindings copies the view model's seven flows to the views. On
 * the first pass it also installs the listeners: radio and checkbox changes reach
 * onCheckedChanged, which writes the method or verbose flow, and SettingsChangeListener instances
 * go to a.a_2.L with the text fields. onFieldChange sets one dirty bit per registered flow, and
 * the next executeBindings refreshes only the views behind the bits that are set.
 */
package app.binding;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import features.requests.config.BuildRequestCoroutine;
import features.requests.config.HttpMethod;
import features.requests.config.RequestViewModel;

public final class HttpRequestBinding extends SettingsBindingBase2 implements callback.CheckedChangeHandler, callback.ItemClickHandler {
	public static final SparseIntArray sViewIndices;

	public final TextInputEditText titleInput;
	public final callback.ClickListener clickListener;
	public final TextInputEditText hostInput;
	public final TextInputEditText pathInput;
	public final callback.CheckedListener putListener;
	public final callback.CheckedListener deleteListener;
	public final callback.CheckedListener patchListener;
	public final SettingsChangeListener fieldListener0;
	public final callback.CheckedListener getListener;
	public final callback.CheckedListener verboseListener;
	public final SettingsChangeListener fieldListener1;
	public final callback.CheckedListener postListener;
	public final SettingsChangeListener fieldListener2;
	public final SettingsChangeListener fieldListener3;
	public final SettingsChangeListener fieldListener4;
	public long dirtyFlags;

	public HttpRequestBinding(View rootView) {
		// mapBindings collects the layout into 23 slots, and sViewIndices places the views it
		// finds by id in slots 13 to 22.
		this(rootView, ViewDataBinding.mapBindings(null, rootView, 23, null, sViewIndices));
	}

	// Receives the layout's views, mapped once, and hands them on to the base class.
	private HttpRequestBinding(View rootView, Object[] bindings) {
		super(rootView,
					(ImageView) bindings[14],
					(AppCompatImageButton) bindings[20],
					(MaterialCheckBox) bindings[11],
					(ConstraintLayout) bindings[0],
					(ImageView) bindings[16],
					(TextView) bindings[17],
					(MaterialRadioButton) bindings[6],
					(MaterialRadioButton) bindings[3],
					(MaterialRadioButton) bindings[7],
					(MaterialRadioButton) bindings[4],
					(MaterialRadioButton) bindings[5],
					(RadioGroup) bindings[2],
					(Button) bindings[12],
					(TextInputEditText) bindings[1],
					(TextInputLayout) bindings[18]);
		// These five SettingsChangeListener instances are used in executeBindings for the
		// checkbox, title, host, path and notes fields, in that order.
		this.fieldListener0 = new SettingsChangeListener(this, 0);
		this.fieldListener1 = new SettingsChangeListener(this, 1);
		this.fieldListener2 = new SettingsChangeListener(this, 2);
		this.fieldListener3 = new SettingsChangeListener(this, 3);
		this.fieldListener4 = new SettingsChangeListener(this, 4);
		this.dirtyFlags = -1;
		// Slots 8, 9 and 10 hold the host, path and title inputs kept on this class. The other
		// mapped views go to the base class.
		TextInputEditText textInputEditText0 = (TextInputEditText) bindings[10];
		agreeCheckBox.setTag(null);
		rootLayout.setTag(null);
		this.titleInput = textInputEditText0;
		titleInput.setTag(null);
		this.hostInput = (TextInputEditText) bindings[8];
		hostInput.setTag(null);
		this.pathInput = (TextInputEditText) bindings[9];
		pathInput.setTag(null);
		radioOption1.setTag(null);
		radioOption2.setTag(null);
		radioOption3.setTag(null);
		radioOption4.setTag(null);
		radioOption5.setTag(null);
		optionGroup.setTag(null);
		submitButton.setTag(null);
		notesInput.setTag(null);
		setRootTag(rootView);
		// The ids given to the CheckedListener instances are the cases of onCheckedChanged: 1 GET,
		// 2 POST, 3 PUT, 4 DELETE, 5 PATCH and 6 verbose.
		this.clickListener = new callback.ClickListener(this, 7);
		this.putListener = new callback.CheckedListener(this, 3);
		this.deleteListener = new callback.CheckedListener(this, 4);
		this.patchListener = new callback.CheckedListener(this, 5);
		this.getListener = new callback.CheckedListener(this, 1);
		this.verboseListener = new callback.CheckedListener(this, 6);
		this.postListener = new callback.CheckedListener(this, 2);
		synchronized (this) {
			// Bit 0x100 is the first-bind bit. Every read mask includes it, so the first pass
			// reads all seven flows and installs the listeners.
			this.dirtyFlags = 256;
		}
		requestRebind();
	}

	@Override
	public void onSend(int viewId) {
		RequestViewModel requestViewModel0 = this.viewModel;
		if (requestViewModel0 != null) {
			BuildRequestCoroutine input0 = new BuildRequestCoroutine(requestViewModel0, null);
			// A null view model makes a send do nothing. Otherwise the coroutine object and the
			// view model's scope go to D4.z_2.v.
			D4.z_2.v(ViewModelKt.getViewModelScope(requestViewModel0), null, input0, 3);
		}
	}

	@Override
	public void onCheckedChanged(int viewId, CompoundButton button, boolean checked) {
		switch(viewId) {
			case 1:
				RequestViewModel requestViewModel2 = this.viewModel;
				if(requestViewModel2 != null) {
					// Only a checked button sets the method. A false event, such as a button being
					// unchecked, leaves the stored method as it is.
					if(checked) {
						HttpMethod httpMethod2 = HttpMethod.GET;
						MutableStateFlow actionNameHolder2 = requestViewModel2.method;
						// getClass() here only forces a NullPointerException when the method flow
						// is null.
						actionNameHolder2.getClass();
						actionNameHolder2.setValue(httpMethod2);
					}
				}
				return;

			case 6:
				RequestViewModel requestViewModel5 = this.viewModel;
				if(requestViewModel5 != null) {
					MutableStateFlow actionNameHolder5 = requestViewModel5.verbose;
					actionNameHolder5.getClass();
					// Unlike the method cases, verbose follows the checkbox both ways, so
					// unchecking stores false.
					actionNameHolder5.setValue(((Boolean)checked));
				}
				return;

			case 3:
				RequestViewModel requestViewModel1 = this.viewModel;
				if(requestViewModel1 != null) {
					if(checked) {
						HttpMethod httpMethod1 = HttpMethod.PUT;
						MutableStateFlow actionNameHolder1 = requestViewModel1.method;
						actionNameHolder1.getClass();
						actionNameHolder1.setValue(httpMethod1);
					}
				}
				return;

			case 4:
				RequestViewModel requestViewModel3 = this.viewModel;
				if(requestViewModel3 != null) {
					if(checked) {
						HttpMethod httpMethod3 = HttpMethod.DELETE;
						MutableStateFlow actionNameHolder3 = requestViewModel3.method;
						actionNameHolder3.getClass();
						actionNameHolder3.setValue(httpMethod3);
					}
				}
				return;

			case 5:
				RequestViewModel requestViewModel0 = this.viewModel;
				if(requestViewModel0 != null && checked) {
					HttpMethod httpMethod0 = HttpMethod.PATCH;
					MutableStateFlow actionNameHolder0 = requestViewModel0.method;
					actionNameHolder0.getClass();
					actionNameHolder0.setValue(httpMethod0);
				}
				return;

			case 2:
				RequestViewModel requestViewModel4 = this.viewModel;
				if(requestViewModel4 != null && checked) {
					HttpMethod httpMethod4 = HttpMethod.POST;
					MutableStateFlow actionNameHolder4 = requestViewModel4.method;
					actionNameHolder4.getClass();
					actionNameHolder4.setValue(httpMethod4);
				}
				return;

			default:
				// Ids outside 1 to 6 are ignored.
				return;
		}
	}

	@Override
	public void executeBindings() {
		long v;
		int i4;
		boolean v4;
		String s1;
		String s5;
		String s4;
		String s2;
		String s;
		boolean v1;
		// The flags are taken and cleared under the lock, so a change flagged during this pass
		// waits for the next one.
		synchronized (this) {
			v = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean v5 = false;
		RequestViewModel requestViewModel0 = this.viewModel;
		// Bits are 0x1 sendEnabled, 0x2 verbose, 0x4 notes, 0x8 path, 0x10 mode, 0x20 host and
		// 0x40 title, and 0x80 and 0x100 appear in every mask. For example, a path change sets
		// 0x8, so only v & 0x188 is nonzero and only pathInput gets a new value.
		if((0x1FF & v) == 0) {
			i4 = 0;
			s = null;
			s1 = null;
			s2 = null;
			s4 = null;
			v1 = false;
		}
		else {
			if((v & 0x181) == 0) {
				v4 = false;
			}
			else {
				StateFlow actionNameHolder1 = requestViewModel0 == null ? null : requestViewModel0.sendEnabled;
				// Registering in slot 0 routes later sendEnabled changes to onFieldChange with
				// localFieldId 0. The same pattern gives verbose slot 1, continuing up to title in
				// slot 6.
				ViewDataBindingKtx.updateStateFlowRegistration(this, 0, actionNameHolder1);
				// A null view model or a null value unboxes to false.
				v4 = ViewDataBinding.safeUnbox((actionNameHolder1 == null ? null : ((Boolean)actionNameHolder1.getValue())));
			}
			if((v & 0x182) == 0) {
				v1 = false;
			}
			else {
				MutableStateFlow actionNameHolder3 = requestViewModel0 == null ? null : requestViewModel0.verbose;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 1, actionNameHolder3);
				v1 = ViewDataBinding.safeUnbox((actionNameHolder3 == null ? null : ((Boolean)actionNameHolder3.getValue())));
			}
			if((v & 0x184) == 0) {
				s2 = null;
			}
			else {
				MutableStateFlow actionNameHolder2 = requestViewModel0 == null ? null : requestViewModel0.notes;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 2, actionNameHolder2);
				s2 = actionNameHolder2 == null ? null : ((String)actionNameHolder2.getValue());
			}
			if((v & 0x188) == 0) {
				s4 = null;
			}
			else {
				MutableStateFlow actionNameHolder5 = requestViewModel0 == null ? null : requestViewModel0.path;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 3, actionNameHolder5);
				s4 = actionNameHolder5 == null ? null : ((String)actionNameHolder5.getValue());
			}
			if((v & 0x190) == 0) {
				s5 = null;
				s1 = null;
				i4 = 0;
				// v5 takes the sendEnabled result on both branches. It is applied below only when
				// v & 0x181 is set.
				v5 = v4;
			}
			else {
				StateFlow observableField0 = requestViewModel0 == null ? null : requestViewModel0.mode;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 4, observableField0);
				// The Integer held by mode is unboxed, with null becoming 0, and used as the id of
				// the radio button to check in optionGroup.
				i4 = ViewDataBinding.safeUnbox((observableField0 == null ? null : ((Integer)observableField0.getValue())));
				v5 = v4;
				// s5 and s1 start as null so that title and host stay null when their bits are
				// clear.
				s5 = null;
				s1 = null;
			}
			if((v & 0x1A0) != 0) {
				MutableStateFlow actionNameHolder4 = requestViewModel0 == null ? null : requestViewModel0.host;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 5, actionNameHolder4);
				s1 = actionNameHolder4 == null ? null : ((String)actionNameHolder4.getValue());
			}
			if((v & 0x1C0) != 0) {
				MutableStateFlow actionNameHolder0 = requestViewModel0 == null ? null : requestViewModel0.title;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 6, actionNameHolder0);
				s5 = actionNameHolder0 == null ? null : ((String)actionNameHolder0.getValue());
			}
			// Up to here s1 held host and s5 held title. After these two lines s holds host and s1
			// holds title, matching the writes to hostInput and titleInput below.
			s = s1;
			s1 = s5;
		}
		if((v & 0x182) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, v1);
		}
		if((v & 0x100) != 0) {
			// setListeners builds one checked-change listener that calls verboseListener and then
			// fieldListener0.
			CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, this.verboseListener, this.fieldListener0);
			a.a_2.L(this.titleInput, this.fieldListener1);
			a.a_2.L(this.hostInput, this.fieldListener2);
			a.a_2.L(this.pathInput, this.fieldListener3);
			// Radio buttons do not map to methods in numeric order: radioOption5 is PUT,
			// radioOption2 GET, radioOption3 PATCH, radioOption4 POST and radioOption1 DELETE.
			this.radioOption5.setOnCheckedChangeListener(this.putListener);
			this.radioOption2.setOnCheckedChangeListener(this.getListener);
			this.radioOption3.setOnCheckedChangeListener(this.patchListener);
			this.radioOption4.setOnCheckedChangeListener(this.postListener);
			this.radioOption1.setOnCheckedChangeListener(this.deleteListener);
			this.submitButton.setOnClickListener(this.clickListener);
			a.a_2.L(this.notesInput, this.fieldListener4);
		}
		if((v & 0x1C0) != 0) {
			a.a_2.K(this.titleInput, s1);
		}
		if((v & 0x1A0) != 0) {
			a.a_2.K(this.hostInput, s);
		}
		if((v & 0x188) != 0) {
			a.a_2.K(this.pathInput, s4);
		}
		if((v & 0x190) != 0) {
			RadioGroupBindingAdapter.setCheckedButton(this.optionGroup, i4);
		}
		if((v & 0x181) != 0) {
			// The submit button is enabled only when a view model exists and its sendEnabled flow
			// holds true.
			this.submitButton.setEnabled(v5);
		}
		if((v & 0x184) != 0) {
			a.a_2.K(this.notesInput, s2);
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
		// Each slot id used when registering a flow maps to one bit, 1 << localFieldId. This runs
		// from slot 0 (sendEnabled, 0x1) to slot 6 (title, 0x40). A fieldId other than 0, or an
		// unknown slot, reports no change.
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
				StateFlow observableField2 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 4;
				}
				return true;
			}
			case 3: {
				StateFlow observableField3 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 8;
				}
				return true;
			}
			case 4: {
				StateFlow observableList0 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 16;
				}
				return true;
			}
			case 5: {
				StateFlow observableField1 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 0x20;
				}
				return true;
			}
			case 6: {
				StateFlow observableField4 = (StateFlow)obj;
				if(fieldId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 0x40;
				}
				return true;
			}
			default: {
				if(localFieldId != 0) {
					return false;
				}
				StateFlow observableList1 = (StateFlow)obj;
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

	// ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind sets the
	// first-bind bit again, so executeBindings rereads every value; the view model is set on its field,
	// so there are no variables.
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces the flags with just 0x100 instead of adding to them. Since 0x100 is in
			// every mask, the next pass still rereads every flow and reinstalls the listeners.
			this.dirtyFlags = 256;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		return false;
	}

	static {
		// Maps the layout's view ids to binding-array slots 13 to 22 for mapBindings.
		sViewIndices = new SparseIntArray();
		HttpRequestBinding.sViewIndices.put(2131428484, 13);
		HttpRequestBinding.sViewIndices.put(2131427516, 14);
		HttpRequestBinding.sViewIndices.put(2131428521, 15);
		HttpRequestBinding.sViewIndices.put(2131427938, 16);
		HttpRequestBinding.sViewIndices.put(2131427941, 17);
		HttpRequestBinding.sViewIndices.put(2131428703, 18);
		HttpRequestBinding.sViewIndices.put(2131428698, 19);
		HttpRequestBinding.sViewIndices.put(2131427577, 20);
		HttpRequestBinding.sViewIndices.put(2131428702, 21);
		HttpRequestBinding.sViewIndices.put(2131428707, 22);
	}
}
