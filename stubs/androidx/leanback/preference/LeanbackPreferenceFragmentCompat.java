// Stand-in for androidx.leanback.preference.LeanbackPreferenceFragmentCompat (leanback-preference, not served
// here), built on androidx.preference: a preference list for TV with the preference screen's title shown above
// it, as leanback's settings panes show it.
package androidx.leanback.preference;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {

    public LeanbackPreferenceFragmentCompat() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout frame = new LinearLayout(inflater.getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding / 2);
        PreferenceScreen screen = getPreferenceScreen();
        CharSequence text = screen != null ? screen.getTitle() : null;
        title.setText(text);
        title.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        frame.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return frame;
    }
}
