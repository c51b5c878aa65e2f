/*
 * ArrayAdapter that lists key labels from a SparseArray. Each row shows the label in bold and,
 * optionally, the key code and its KeyEvent name on a second, smaller line. The constructor adds
 * the labels in the SparseArray's index order, and getView reads keyAt and valueAt by that same
 * index, so adapter position i matches SparseArray index i.
 */
package app.adapters;

import util.arrays.Checks;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;


public final class KeyMapAdapter extends ArrayAdapter<String> {
    public final SparseArray<String> labels;
    public final LayoutInflater inflater;
    public final boolean showKeyCodes;
    public final int layoutResId;

    public KeyMapAdapter(Context context, SparseArray<String> labels, boolean showKeyCodes) {
        super(context, 2131624077);
        Checks.checkNotNull(context);
        this.labels = labels;
        this.layoutResId = 2131624077;
        this.showKeyCodes = showKeyCodes;
        this.inflater = LayoutInflater.from(context);
        ArrayList<String> items = new ArrayList<>();
        int size = labels.size();
        for (int i = 0; i < size; i++) {
            items.add(this.labels.get(this.labels.keyAt(i)));
        }

        addAll(items);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused, and the LabelHolder kept in its tag spares another
            // findViewById call.
            view = inflater.inflate(layoutResId, viewGroup, false);
        }
        LabelHolder holder;
        Object tag = view.getTag();
        if (tag instanceof LabelHolder) {
            holder = (LabelHolder) tag;
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new LabelHolder();
            holder.label = (TextView) view.findViewById(2131428731);
            view.setTag(holder);
        }
        int key = labels.keyAt(i);
        String label = labels.valueAt(i);
        StringBuilder stringBuilder = new StringBuilder();
        // Reserved key codes 10001..10010 are shown without their numeric code
        if (showKeyCodes && key >= 0 && (10001 > key || key >= 10011)) {
            // For key 19 labelled Up, the text is Up, a line break, then 19 (KEYCODE_DPAD_UP).
            stringBuilder.append(label).append("\n").append(key).append(" (").append(KeyEvent.keyCodeToString(key)).append(")");
        } else {
            stringBuilder.append(label);
        }
        SpannableString ss = new SpannableString(stringBuilder.toString());
        // StyleSpan(1) is Typeface.BOLD and covers only the label. The 0.8 size span below covers
        // everything after the label and is applied under the same condition that added the code
        // line.
        ss.setSpan(new StyleSpan(1), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if ((showKeyCodes && key >= 0) && (key < 10001 || key >= 10011)) {
            ss.setSpan(new RelativeSizeSpan(0.8f), label.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (holder.label != null) {
            holder.label.setText(ss);
        }
        return view;
    }
}
