/*
 * Posted steps that move focus and scroll inside a ConditionEditorDialog, with step choosing the
 * action. Step 0 focuses the selected tab view. Step 1 queues step 4 on the scroll view. Step 2
 * scrolls the hint text to its last line, then queues step 3. Steps 3 and 4 both scroll the outer
 * ScrollView to the bottom. Chaining through post lets each step run after view work already
 * queued, such as a pending layout.
 */
package app.appcache;

import android.text.Layout;
import android.view.View;
import android.widget.ScrollView;

public final class ScrollRunnable implements Runnable {
    public final int step;
    public final ConditionEditorDialog dialog;

    public ScrollRunnable(ConditionEditorDialog conditionEditorDialog, int i) {
        this.step = i;
        this.dialog = conditionEditorDialog;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                ConditionEditorDialog editor = this.dialog;
                String str = editor.selectedTab;
                if (str == null) {
                    // With no selected tab name, the tag is built from the index, so index 2 gives
                    // tab_2; tab views must carry matching tags.
                    str = "tab_" + editor.selectedIndex;
                }
                View view2 = editor.tabsContainer;
                if (view2 == null) {
                    t4.k_2.m("tabsContainer");
                    throw null;
                }
                // Searches the tab strip first and then the main container, so a tag found in both
                // resolves to the tab strip.
                View target = view2.findViewWithTag(str);
                if (target == null) {
                    View containerView = editor.container;
                    if (containerView == null) {
                        t4.k_2.m("container");
                        throw null;
                    }
                    target = containerView.findViewWithTag(str);
                }
                // Focus is requested from a further post on the target itself rather than directly
                // here.
                target.post(new DelayedFocusRunnable(target, 0));
                return;
            case 1:
                ConditionEditorDialog editor1 = this.dialog;
                View view3 = editor1.scrollView;
                if (view3 != null) {
                    // Posting step 4 instead of scrolling now lets the layout queued before it
                    // finish, so the container height is current.
                    view3.post(new ScrollRunnable(editor1, 4));
                    return;
                } else {
                    t4.k_2.m("scrollView");
                    throw null;
                }
            case 2:
                ConditionEditorDialog editor2 = this.dialog;
                Layout layout = editor2.getHintView().getLayout();
                if (layout != null) {
                    int height = editor2.getHintView().getHeight();
                    // This is the height available for text; for example, height 100 with paddings
                    // 10 and 10 leaves 80.
                    int visibleHeight = (height - editor2.getHintView().getTotalPaddingTop()) - editor2.getHintView().getTotalPaddingBottom();
                    int lineCount = editor2.getHintView().getLineCount();
                    // getLineTop(lineCount) is the bottom of the last line. With 5 lines of 20 px
                    // it is 100, so overflow is 20 and the view scrolls by 20 to show the final
                    // line; text that fits gives zero or less and no scroll.
                    int overflow = layout.getLineTop(lineCount) - visibleHeight;
                    if (overflow > 0) {
                        editor2.getHintView().scrollTo(0, overflow);
                    }
                }
                View view4 = editor2.scrollView;
                if (view4 != null) {
                    view4.post(new ScrollRunnable(editor2, 3));
                    return;
                } else {
                    t4.k_2.m("scrollView");
                    throw null;
                }
            case 3:
                ConditionEditorDialog editor3 = this.dialog;
                ScrollView view5 = editor3.scrollView;
                if (view5 == null) {
                    t4.k_2.m("scrollView");
                    throw null;
                }
                View content = editor3.container;
                if (content != null) {
                    // Scrolling to the container's full height reaches the bottom, since
                    // ScrollView clamps the offset to its maximum scroll range.
                    view5.scrollTo(0, content.getHeight());
                    return;
                } else {
                    t4.k_2.m("container");
                    throw null;
                }
            default:
                // Same as step 3; reached for step 4 and any other value.
                ConditionEditorDialog editor4 = this.dialog;
                ScrollView view6 = editor4.scrollView;
                if (view6 == null) {
                    t4.k_2.m("scrollView");
                    throw null;
                }
                View content2 = editor4.container;
                if (content2 != null) {
                    view6.scrollTo(0, content2.getHeight());
                    return;
                } else {
                    t4.k_2.m("container");
                    throw null;
                }
        }
    }
}
