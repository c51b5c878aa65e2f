/*
 * Deferred view actions for RuleEditorFragment, chosen by index. They scroll the preview text and
 * then the outer scroll view to the bottom, move focus to the name row, or scroll to the bottom,
 * either directly or after one more post. Cases 0 and 3 post a new ViewRunnable with index 2 or 4
 * onto the scroll view. The final scroll therefore waits for work already queued there.
 */
package app.appcache;

import android.text.Layout;
import android.view.View;
import android.widget.ScrollView;

public final class ViewRunnable implements Runnable {

    public final int index;

    public final RuleEditorFragment fragment;

    public ViewRunnable(RuleEditorFragment ruleEditorFragment, int i2) {

        this.index = i2;

        this.fragment = ruleEditorFragment;

    }


    @Override
    public final void run() {

        switch (this.index) {

            case 0:

                {

                    RuleEditorFragment fragment = this.fragment;

                    // Scroll the output text to its last line, then the outer scroll view to the bottom
                    Layout layout = fragment.getPreview().getLayout();

                    // getLayout is null before the text has been laid out, and in that case the
                    // text scroll is skipped.
                    if (layout != null) {

                        // offset is the full text height minus the visible height inside the
                        // padding. For text 600 px tall in a view 250 px high with 10 px padding
                        // top and bottom, it is 600 - 230 = 370. Text that fits gives zero or
                        // less, and nothing scrolls.
                        int offset = layout.getLineTop(fragment.getPreview().getLineCount())
                                - (fragment.getPreview().getHeight() - fragment.getPreview().getTotalPaddingTop() - fragment.getPreview().getTotalPaddingBottom());

                        if (offset > 0) {

                            fragment.getPreview().scrollTo(0, offset);

                        }

                    }

                    ScrollView scrollView = fragment.scrollView;

                    if (scrollView == null) {

                        t4.k_2.m("scrollView");

                        throw null;

                    }

                    scrollView.post(new ViewRunnable(fragment, 2));

                    return;

                }

            case 1:

                {

                    RuleEditorFragment fragment = this.fragment;

                    View view = fragment.nameRow;

                    if (view == null) {

                        t4.k_2.m("nameRow");

                        throw null;

                    }

                    // In touch mode, requestFocus succeeds only on a view that is focusable in
                    // touch mode, so the flag is switched on just around the call.
                    view.setFocusableInTouchMode(true);

                    View view2 = fragment.nameRow;

                    if (view2 == null) {

                        t4.k_2.m("nameRow");

                        throw null;

                    }

                    view2.requestFocus();

                    View view3 = fragment.nameRow;

                    if (view3 == null) {

                        t4.k_2.m("nameRow");

                        throw null;

                    }

                    view3.setFocusableInTouchMode(false);

                    return;

                }

            case 2:

                {

                    ScrollView scrollView = this.fragment.scrollView;

                    if (scrollView == null) {

                        t4.k_2.m("scrollView");

                        throw null;

                    }

                    // The target is the height of the first child of the scroll view. ScrollView
                    // clamps the target, so the view comes to rest at the bottom. A scroll view
                    // with no child makes getChildAt return null and throw.
                    scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());

                    return;

                }

            case 3:

                {

                    RuleEditorFragment fragment = this.fragment;

                    ScrollView scrollView = fragment.scrollView;

                    if (scrollView == null) {

                        t4.k_2.m("scrollView");

                        throw null;

                    }

                    scrollView.post(new ViewRunnable(fragment, 4));

                    return;

                }

            default:

                {

                    ScrollView scrollView = this.fragment.scrollView;

                    if (scrollView == null) {

                        t4.k_2.m("scrollView");

                        throw null;

                    }

                    scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());

                    return;

                }

        }

    }

}
