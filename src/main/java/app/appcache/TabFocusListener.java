/*
 * Focus listener for one editor tab that restyles the tab and the view tagged with tabName as
 * focus comes and goes. When the tab gains focus, it is also recorded as the host's selected tab.
 */
package app.appcache;

import android.view.View;
import android.widget.TextView;

public final class TabFocusListener implements View.OnFocusChangeListener {
    public final ConditionEditorDialog host;
    public final String tabName;
    public final String tabKey;
    public final TextViewStyler selectedStyler;
    public final PreferenceActionBinder selectedRenderer;
    public final TextViewStyler unselectedStyler;

    public TabFocusListener(ConditionEditorDialog conditionEditorDialog, String tabName, String tabKey, TextViewStyler selectedStyler, PreferenceActionBinder selectedRenderer, TextViewStyler unselectedStyler) {
        this.host = conditionEditorDialog;
        this.tabName = tabName;
        this.tabKey = tabKey;
        this.selectedStyler = selectedStyler;
        this.selectedRenderer = selectedRenderer;
        this.unselectedStyler = unselectedStyler;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Looked up by tag on each focus change, so it reflects the tab strip as it is at that
        // moment.
        View tabView = (TextView) this.host.tabsContainer.findViewWithTag(this.tabName);
        if (z) {
            this.host.selectedTab = this.tabKey;
            this.selectedStyler.invoke(view instanceof TextView ? (TextView) view : null);
            this.selectedRenderer.invoke(tabView);
            return;
        }
        // On losing focus, the view keeps its look while the tagged view is focused; the tagged
        // view itself always gets the unselected style.
        if (tabView == null || !tabView.isFocused()) {
            this.unselectedStyler.invoke(view instanceof TextView ? (TextView) view : null);
        }
        this.unselectedStyler.invoke(tabView);
    }

}
