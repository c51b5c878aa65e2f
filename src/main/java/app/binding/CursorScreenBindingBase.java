/*
 * Holds the views of a screen built around a CursorLayout, plus the CursorViewModel they show, as
 * public fields. A subclass maps the views and passes them to the constructor, and listeners such
 * as ScreenFieldListener read inputField and viewModel from here. viewModel starts unset, so every
 * reader has to check it for null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cursor.CursorViewModel;

import dev.talbera.meldalin.ui.CursorLayout;

public abstract class CursorScreenBindingBase extends ViewDataBinding {
	public final Button sendButton;
	public final ImageView iconView;
	public final ConstraintLayout rootLayout;
	public final ImageView clearIcon;
	public final TextView titleText;
	public final LinearLayout keysLayout;
	public final Button submitButton;
	public final ConstraintLayout panelLayout;
	public final TextInputLayout inputLayout;
	public final ImageView pasteIcon;
	public final TextInputEditText inputField;
	public final NestedScrollView scrollView;
	public final CursorLayout cursorLayout;
	public CursorViewModel viewModel;
	public static final int sLayoutVersion;

	/**
	 * Parameters come in a different order from the fields, so a caller must pass the views in
	 * exactly this order. For example, the first ImageView becomes iconView, the second clearIcon
	 * and the third pasteIcon.
	 */
	public CursorScreenBindingBase(View rootView, ImageView imageView0, ConstraintLayout constraintLayout0, CursorLayout cursorView, ImageView imageView1, TextView titleView, LinearLayout linearLayout0, Button sendButton, ImageView imageView2, ConstraintLayout constraintLayout1, NestedScrollView scrollContainer, TextInputEditText editText, TextInputLayout inputContainer, Button submitButton) {
		// No binding component is passed, and the 5 tells ViewDataBinding how many observable
		// slots the subclass may register.
		super(null, rootView, 5);
		this.iconView = imageView0;
		this.rootLayout = constraintLayout0;
		this.cursorLayout = cursorView;
		this.clearIcon = imageView1;
		this.titleText = titleView;
		this.keysLayout = linearLayout0;
		this.sendButton = sendButton;
		this.pasteIcon = imageView2;
		this.panelLayout = constraintLayout1;
		this.scrollView = scrollContainer;
		this.inputField = editText;
		this.inputLayout = inputContainer;
		this.submitButton = submitButton;
	}

	static {
		sLayoutVersion = 0;
	}
}
