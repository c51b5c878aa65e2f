package app.surface;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.CompoundButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import java.nio.MappedByteBuffer;

// Forwarding class: stands for DrawableUtils (app.surface., common., ui. ... forms) in the first commit's names,
// an R8 bag of static calls; hands each library member on to ContextCompat, CompoundButtonBindingAdapter, ...
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** ContextCompat.getDrawable(context, id) */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** CompoundButtonBindingAdapter.setListeners(button, listener, attrChange) */
    public static void bindCheckBox(CompoundButton button, CompoundButton.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        CompoundButtonBindingAdapter.setListeners(button, listener, attrChange);
    }

    /** CompoundButtonBindingAdapter.setChecked(button, checked) */
    public static void setChecked(CompoundButton button, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(button, checked);
    }

    /** CompoundButtonBindingAdapter.setChecked(button, checked) */
    public static void setViewChecked(CompoundButton button, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(button, checked);
    }

    /** TypefaceCompatUtil.mmap(context, null, uri) */
    public static MappedByteBuffer mapFontFile(Context context, Uri uri) {
        return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri);
    }

    /** ContextCompat.getDrawable(Context, int) */
    public static Drawable loadDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** kotlin.text.StringsKt.appendElement(Appendable, element, transform) (joinToString's element step) */
    public static void appendEscaped(Appendable appendable, Object element, kotlin.jvm.functions.Function1 transform) {
        kotlin.text.StringsKt.appendElement(appendable, element, transform);
    }

    /** org.bouncycastle.math.raw.Bits.bitPermuteStep(long x, long m, int s) (argument order differs) */
    public static long mixBits(int shift, long x, long mask) {
        return org.bouncycastle.math.raw.Bits.bitPermuteStep(x, mask, shift);
    }
}
