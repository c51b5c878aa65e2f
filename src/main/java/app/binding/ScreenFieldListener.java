/*
 * Copies text from one of CursorScreenBinding's inputs back into its CursorViewModel, which is the
 * view-to-model side of two-way binding. fieldIndex 0 pairs firstInput with firstValue, 1 pairs
 * secondInput with secondValue, and any other value pairs inputField with inputValue.
 */
package app.binding;

import G4.a0;

import androidx.databinding.InverseBindingListener;

import cursor.CursorViewModel;

public final class ScreenFieldListener implements InverseBindingListener {
	public final int fieldIndex;
	public final CursorScreenBinding owner;

	public ScreenFieldListener(CursorScreenBinding value0, int i) {
		this.fieldIndex = i;
		this.owner = value0;
	}

	@Override
	public final void onChange() {
		switch(this.fieldIndex) {
			case 0: {
				CursorScreenBinding cursorScreenBinding0 = this.owner;
				// The string that a.a_2.u returns is passed to the holder's g method. If there is
				// no view model or the holder is null, the edit is dropped.
				String s = a.a_2.u(cursorScreenBinding0.firstInput);
				CursorViewModel cursorViewModel0 = cursorScreenBinding0.viewModel;
				if(cursorViewModel0 != null) {
					a0 actionNameHolder0 = cursorViewModel0.firstValue;
					if(actionNameHolder0 != null) {
						actionNameHolder0.g(s);
					}
				}
				return;
			}
			case 1: {
				CursorScreenBinding cursorScreenBinding1 = this.owner;
				String s1 = a.a_2.u(cursorScreenBinding1.secondInput);
				CursorViewModel cursorViewModel1 = cursorScreenBinding1.viewModel;
				if(cursorViewModel1 != null) {
					a0 actionNameHolder1 = cursorViewModel1.secondValue;
					if(actionNameHolder1 != null) {
						actionNameHolder1.g(s1);
					}
				}
				return;
			}
		}
		CursorScreenBindingBase cursorBinding0 = this.owner;
		String s2 = a.a_2.u(cursorBinding0.inputField);
		CursorViewModel cursorViewModel2 = cursorBinding0.viewModel;
		if(cursorViewModel2 != null) {
			a0 actionNameHolder2 = cursorViewModel2.inputValue;
			if(actionNameHolder2 != null) {
				actionNameHolder2.g(s2);
			}
		}
	}
}
