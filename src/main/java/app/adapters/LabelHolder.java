/*
 * Plain holder for one TextView, label, with no behaviour of its own.
 */
package app.adapters;

import android.widget.TextView;

public final class LabelHolder {
    public TextView label;
}
