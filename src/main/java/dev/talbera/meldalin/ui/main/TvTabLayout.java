package dev.talbera.meldalin.ui.main;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The tab row of the tabbed main layout (R.layout.main). */
public class TvTabLayout extends TabLayout {
    public TvTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
