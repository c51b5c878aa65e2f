package r1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

// Forwarding class: stands for r1.f_2 in the first commit's names, an R8 bag of static calls (used qualified, so it
// keeps its own name and member names); hands each member on to ContextCompat / CompoundButtonBindingAdapter.
public final class f_2 {
    private f_2() {
    }

    /** ContextCompat.getDrawable(context, id) */
    public static Drawable t(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** CompoundButtonBindingAdapter.setChecked(button, checked) */
    public static void I(CompoundButton button, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(button, checked);
    }

    /** CompoundButtonBindingAdapter.setListeners(button, listener, attrChange) */
    public static void L(CompoundButton button, CompoundButton.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        CompoundButtonBindingAdapter.setListeners(button, listener, attrChange);
    }
}
