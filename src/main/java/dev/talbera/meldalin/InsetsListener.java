/*
 * Window insets listener that turns the insets it receives into padding on the view it is attached
 * to. Left and right padding are dropped where a display cutout's safe inset already covers that
 * side, and the insets are returned for the view's children.
 */
package dev.talbera.meldalin;

import android.os.Build;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        FirebaseAnalytics analytics = App.analytics;
        WindowInsetsCompat impl = windowInsets;
        Insets insets = impl.getInsets(7);
        DisplayCutoutCompat displayCutout = impl.getDisplayCutout();
        // Safe insets exist only from API 28. On earlier versions, or with no cutout, the cutout
        // width counts as 0, so any positive side inset becomes padding.
        int cutoutLeft = displayCutout != null && Build.VERSION.SDK_INT >= 28 ? displayCutout.getSafeInsetLeft() : 0;
        int cutoutRight = displayCutout != null && Build.VERSION.SDK_INT >= 28 ? displayCutout.getSafeInsetRight() : 0;
        // a side is padded only when its inset goes beyond the display cutout's safe inset
        int left = insets.left;
        // Example: a left inset of 80 with a cutout safe inset of 80 gives 0 padding, while an
        // inset of 96 gives the full 96 rather than the difference of 16.
        int paddingLeft = left <= cutoutLeft ? 0 : left;
        int right = insets.right;
        int paddingRight = right > cutoutRight ? right : 0;
        // Top and bottom insets are applied in full, whatever the cutout reports.
        view.setPadding(paddingLeft, insets.top, paddingRight, insets.bottom);
        // The same insets object is returned unconsumed, so child views still receive all of it.
        return windowInsets;
    }
}
