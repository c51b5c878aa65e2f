/*
 * Styles a TextView with a background that shows the factory's drawable while focused and is
 * transparent otherwise, and applies the stored text colors. Both modes do the same thing; a null
 * view is skipped and yields null instead of Unit.
 */
package app.appcache;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import kotlin.Unit;
import functions.Function;

public final class TextViewStyler implements Function {
    public final ColorStateList colors;
    public final DrawableFactory focusDrawableFactory;
    public final int mode;

    public TextViewStyler(ColorStateList colorStateList, DrawableFactory drawableFactory, int mode) {
        this.mode = mode;
        this.colors = colorStateList;
        this.focusDrawableFactory = drawableFactory;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Unit unit;
        switch (this.mode) {
            case 0:
                if (textView != null) {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // Each call creates a fresh StateListDrawable and, with a variant 0 factory, a
                    // fresh GradientDrawable, so views styled by one instance share no drawable
                    // state.
                    stateListDrawable.addState(new int[]{16842908}, (Drawable) this.focusDrawableFactory.invoke());
                    // The empty state set matches any state, so it must follow the focused entry
                    // or the focused drawable would never show.
                    stateListDrawable.addState(new int[0], new ColorDrawable(0));
                    textView.setBackground(stateListDrawable);
                }
                if (textView != null) {
                    // colors is applied as a ColorStateList, so the text color can change with
                    // state just as the background does.
                    textView.setTextColor(this.colors);
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                return unit;
            default:
                if (textView != null) {
                    StateListDrawable stateListDrawable2 = new StateListDrawable();
                    stateListDrawable2.addState(new int[]{16842908}, (Drawable) this.focusDrawableFactory.invoke());
                    stateListDrawable2.addState(new int[0], new ColorDrawable(0));
                    textView.setBackground(stateListDrawable2);
                }
                if (textView != null) {
                    textView.setTextColor(this.colors);
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                return unit;
        }
    }

}
