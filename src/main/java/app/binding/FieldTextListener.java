/*
 * Copies text from one of FormBinding3's inputs back into the matching flow of its
 * RequestViewModel, which is the view-to-model side of two-way binding. fieldIndex 0 pairs
 * nameInput with titleState, 1 pairs urlInput with urlState, and any other value pairs inputField
 * with bodyState.
 */
package app.binding;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.databinding.InverseBindingListener;

import features.requests.config.RequestViewModel;

public final class FieldTextListener implements InverseBindingListener {
	public final int fieldIndex;
	public final FormBinding3 owner;

	public FieldTextListener(FormBinding3 value0, int i) {
		this.fieldIndex = i;
		this.owner = value0;
	}

	@Override
	public final void onChange() {
		switch(this.fieldIndex) {
			case 0: {
				FormBinding3 formBinding0 = this.owner;
				// The field goes through a.a_2.u and the returned string is stored. If the view
				// model or its flow is null, the edit is dropped.
				String s = a.a_2.u(formBinding0.nameInput);
				RequestViewModel settingsViewModel0 = formBinding0.viewModel;
				if(settingsViewModel0 != null) {
					MutableStateFlow actionNameHolder0 = settingsViewModel0.titleState;
					if(actionNameHolder0 != null) {
						actionNameHolder0.setValue(s);
					}
				}
				return;
			}
			case 1: {
				FormBinding3 formBinding1 = this.owner;
				String s1 = a.a_2.u(formBinding1.urlInput);
				RequestViewModel settingsViewModel1 = formBinding1.viewModel;
				if(settingsViewModel1 != null) {
					MutableStateFlow actionNameHolder1 = settingsViewModel1.urlState;
					if(actionNameHolder1 != null) {
						actionNameHolder1.setValue(s1);
					}
				}
				return;
			}
		}
		// Reached for every index except 0 and 1, such as the 2 that FormBinding3 gives its body
		// listener.
		RequestBindingBase requestBindingBase0 = this.owner;
		String s2 = a.a_2.u(requestBindingBase0.inputField);
		RequestViewModel settingsViewModel2 = requestBindingBase0.viewModel;
		if(settingsViewModel2 != null) {
			MutableStateFlow actionNameHolder2 = settingsViewModel2.bodyState;
			if(actionNameHolder2 != null) {
				actionNameHolder2.setValue(s2);
			}
		}
	}
}
