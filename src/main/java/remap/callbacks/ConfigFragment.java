/*
 * Dialog that shows a ConfigEntry's options as focusable rows and tracks the selected one.
 * onCreate takes the entry from the "config" argument and the selected id from saved state, or
 * else from the entry. onCreateView inflates one row per option, records it in optionViews, chains
 * D-pad focus and paints the selection. onStart sizes the window and focuses the selected row, and
 * onSaveInstanceState keeps selectedId across recreation.
 */
package remap.callbacks;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.text.StringUtils;
import app.meldalin.constraints.DialogKeyListener;
import app.collections.CollectionChecks;
import app.collections.CollectionExtensions;
import listeners.ViewActionClickListener;
import util.arrays.Checks;

public final class ConfigFragment extends DialogFragment {
    /**
     * Maps each option id to its row view. Because it is a LinkedHashMap it keeps display order,
     * and the focus chain depends on that order. A repeated id replaces the earlier view here but
     * keeps its first position; both rows stay in the layout.
     */
    public final LinkedHashMap optionViews = new LinkedHashMap();
    public String selectedId;
    public ConfigEntry config;

    /**
     * Marks a row's icon selected only when its option id equals selectedId, so calling this after
     * selectedId changes moves the highlight. If no id matches, no icon is selected.
     */
    public final void updateSelection() {
        for (Map.Entry entry : (Set<Map.Entry>) optionViews.entrySet()) {
            String id = (String) entry.getKey();
            View view = (View) entry.getValue();
            boolean isSelected = Checks.areEqual(id, this.selectedId);
            ImageView icon = (ImageView) view.findViewById(2131428461);
            icon.setSelected(isSelected);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        Parcelable parcelable = requireArguments().getParcelable("config");
        Checks.checkNotNull(parcelable);
        this.config = (ConfigEntry) parcelable;
        // Saved state takes priority over the entry's selectedId, so the user's last pick survives
        // recreation. A missing or null saved value falls back to the entry.
        if (bundle == null || (str = bundle.getString("selected_id")) == null) {
            ConfigEntry entry = this.config;
            if (entry == null) {
                Checks.throwUninitialized("config");
                throw null;
            }
            str = entry.selectedId;
        }
        this.selectedId = str;
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup parent, Bundle savedInstance) {
        View rootView = li.inflate(2131624029, parent, false);

        TextView titleView = (TextView) rootView.findViewById(2131427766);
        ConfigEntry entry = this.config;
        if (entry == null) {
            Checks.throwUninitialized("config");
            throw null;
        }
        titleView.setText(entry.title);

        TextView subtitleView = (TextView) rootView.findViewById(2131427765);
        ConfigEntry entry2 = this.config;
        if (entry2 == null) {
            Checks.throwUninitialized("config");
            throw null;
        }

        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a null or blank subtitle removes the
        // line from the layout.
        int visibility = (entry2.subtitle == null || StringUtils.isBlank(entry2.subtitle)) ? 1 : 0;
        subtitleView.setVisibility(visibility == 0 ? 0 : 8);
        ConfigEntry entry3 = this.config;
        if (entry3 == null) {
            Checks.throwUninitialized("config");
            throw null;
        }

        subtitleView.setText(entry3.subtitle);

        LinearLayout container = (LinearLayout) rootView.findViewById(2131428380);
        ConfigEntry entry4 = this.config;
        if (entry4 == null) {
            Checks.throwUninitialized("config");
            throw null;
        }
        for (Object option : entry4.options) {
            ConfigItemState itemState = (ConfigItemState) option;
            View optionView = li.inflate(2131624070, container, false);

            // Each row gets a generated id because the focus links below refer to rows by id, and
            // rows inflated from one layout would not otherwise have distinct ids.
            optionView.setId(View.generateViewId());

            TextView optionTitle = (TextView) optionView.findViewById(2131428378);
            optionTitle.setText(itemState.title);

            TextView optionDesc = (TextView) optionView.findViewById(2131428377);
            String desc = itemState.description;

            int descVis = (desc == null || StringUtils.isBlank(desc)) ? 1 : 0;
            optionDesc.setVisibility(descVis == 0 ? 0 : 8);
            optionDesc.setText(desc);

            optionView.setOnClickListener(new ViewActionClickListener(21, this, itemState));

            container.addView(optionView);
            this.optionViews.put(itemState.id, optionView);
        }

        // Chain focus between the option rows, clamping at both ends.
        List optionViewsList = CollectionExtensions.toList(this.optionViews.values());
        Iterator iterator = optionViewsList.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            int position = i + 1;
            if (i < 0) {
                CollectionChecks.throwIndexOverflow();
                throw null;
            }
            View view = (View) obj;
            // Up and down point to the neighbouring rows and clamp at the ends. With rows A, B, C,
            // A goes up to A and down to B, B goes up to A and down to C, and C goes up to B and
            // down to C. Left and right point to the row itself, so horizontal keys leave focus in
            // place.
            int prevIndex = (i == 0) ? 0 : i - 1;
            view.setNextFocusUpId(((View) optionViewsList.get(prevIndex)).getId());

            int nextIndex = (i == CollectionChecks.lastIndex(optionViewsList)) ? CollectionChecks.lastIndex(optionViewsList) : position;
            view.setNextFocusDownId(((View) optionViewsList.get(nextIndex)).getId());
            view.setNextFocusLeftId(view.getId());
            view.setNextFocusRightId(view.getId());
            i = position;
        }

        updateSelection();
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("selected_id", this.selectedId);
    }

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            ColorDrawable colorDrawable = new ColorDrawable(0);
            window.setBackgroundDrawable(colorDrawable);

            boolean isTv = (getResources().getConfiguration().uiMode & 0xf) == 4;
            float density = getResources().getDisplayMetrics().density;
            int i = (int) (density * 560);

            // On a TV-type uiMode the dialog takes 65% of the screen width; elsewhere it takes 92%
            // of the width, capped at 560dp. Example: 1080 px wide at density 2.0 gives min(993,
            // 1120) = 993 px. A height of -2 wraps the content.
            int width = isTv ? (int) (getResources().getDisplayMetrics().widthPixels * 0.65f) : Math.min((int) (getResources().getDisplayMetrics().widthPixels * 0.92f), i);

            window.setLayout(width, -2);
        }

        // Focus goes to the selected row, or else to the first row. With no options, nothing takes
        // focus.
        View foundView = (View) this.optionViews.get(this.selectedId);
        if (foundView == null) {
            foundView = (View) CollectionExtensions.firstOrNull(this.optionViews.values());
        }

        if (foundView != null) {
            foundView.requestFocus();
        }


        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(new DialogKeyListener(this, 6));
        }
    }
}
