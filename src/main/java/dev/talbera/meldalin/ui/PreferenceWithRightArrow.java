package dev.talbera.meldalin.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * A preference row that leads to another screen; on preference lists, D-pad right on it clicks
 * the row (app/adapters/RowKeyListener.java, mode 0).
 */
public class PreferenceWithRightArrow extends Preference {
    public PreferenceWithRightArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
