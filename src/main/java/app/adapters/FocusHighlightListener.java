/*
 * Focus listener that first runs the inherited focus animation, then copies the focus state into
 * the selected state of up to three TextViews inside the focused row.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.touch.FocusAnimationListener;

public final class FocusHighlightListener extends FocusAnimationListener {
    public FocusHighlightListener(Context context, int focusInAnim, int focusOutAnim) {
        super(context, focusInAnim, focusOutAnim);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Each TextView is looked up separately and skipped when absent, so rows whose layout
        // lacks some of them still work; a null view skips all three.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(2131427432);
            if (textView != null) {
                textView.setSelected(hasFocus);
            }
        }
        if (view != null) {
            TextView textView2 = (TextView) view.findViewById(2131427535);
            if (textView2 != null) {
                textView2.setSelected(hasFocus);
            }
        }
        if (view != null) {
            TextView textView3 = (TextView) view.findViewById(2131428194);
            if (textView3 != null) {
                textView3.setSelected(hasFocus);
            }
        }
    }
}
