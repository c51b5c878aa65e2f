/*
 * Base binding for the request form screen. It keeps the views a subclass maps from the layout,
 * plus a RequestViewModel that stays null until it is assigned. Code such as FieldTextListener
 * reads inputField and viewModel from here and has to check viewModel for null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import features.requests.config.RequestViewModel;

public abstract class RequestBindingBase extends ViewDataBinding {
	public final Button sendButton;
	public final ImageView clearIcon;
	public final TextInputLayout inputLayout;
	public final TextInputEditText inputField;
	public final ConstraintLayout rootLayout;
	public final ImageView iconView;
	public final TextView titleText;
	public RequestViewModel viewModel;
	public final AppCompatImageButton backButton;
	public static final int sLayoutVersion;

	public RequestBindingBase(View rootView, ImageView imageView0, AppCompatImageButton appCompatImageButton0, ConstraintLayout constraintLayout0, ImageView imageView1, TextView titleView, Button sendButton, TextInputEditText editText, TextInputLayout inputContainer) {
		// The 4 is the number of observable slots subclasses may register, and FormBinding3 uses
		// slots 0 to 3.
		super(null, rootView, 4);
		this.iconView = imageView0;
		this.backButton = appCompatImageButton0;
		this.rootLayout = constraintLayout0;
		this.clearIcon = imageView1;
		this.titleText = titleView;
		this.sendButton = sendButton;
		this.inputField = editText;
		this.inputLayout = inputContainer;
	}

	static {
		sLayoutVersion = 0;
	}
}
