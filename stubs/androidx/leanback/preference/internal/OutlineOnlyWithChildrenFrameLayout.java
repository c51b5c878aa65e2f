// Stand-in for androidx.leanback.preference.internal.OutlineOnlyWithChildrenFrameLayout (leanback-preference, not
// served here): a FrameLayout that casts its outline (and so its shadow) only while it has children, using the
// background's outline otherwise.
package androidx.leanback.preference.internal;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class OutlineOnlyWithChildrenFrameLayout extends FrameLayout {
    /** The provider set by setOutlineProvider; used while the layout has children. */
    public ViewOutlineProvider m;
    private ViewOutlineProvider childrenOnlyProvider;

    public OutlineOnlyWithChildrenFrameLayout(Context context) {
        super(context);
    }

    public OutlineOnlyWithChildrenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineOnlyWithChildrenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        invalidateOutline();
    }

    @Override
    public void setOutlineProvider(ViewOutlineProvider provider) {
        m = provider;
        if (childrenOnlyProvider == null) {
            childrenOnlyProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (getChildCount() > 0) {
                        m.getOutline(view, outline);
                    } else {
                        ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                    }
                }
            };
        }
        super.setOutlineProvider(childrenOnlyProvider);
    }
}
