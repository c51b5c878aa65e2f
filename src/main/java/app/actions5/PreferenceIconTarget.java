/*
 * Glide target that writes a loaded drawable into a preference's icon, with type choosing which
 * callbacks act. Type 0 also sets the icon on failure and on clear, passing Glide's error or
 * placeholder drawable, which may be null and then removes the icon; types 1 and 2 act only in
 * onResourceReady and otherwise leave the icon unchanged.
 */
package app.actions5;

import android.graphics.drawable.Drawable;

import androidx.preference.Preference;

import com.bumptech.glide.request.target.CustomTarget;

public final class PreferenceIconTarget extends CustomTarget {
    public final int type;
    public final Preference preference;

    public PreferenceIconTarget(Preference preference, int i) {
        super();
        this.type = i;
        this.preference = preference;
    }

    private final void applyIconFallback(Drawable drawable) {
    }

    private final void applyIcon(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        switch (this.type) {
            case 0:
                preference.setIcon(drawable);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        switch (this.type) {
            case 0:
                preference.setIcon(drawable);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        // All three branches do the same thing; a result that is not a Drawable fails the cast.
        switch (this.type) {
            case 0:
                Drawable drawable = (Drawable) obj;
                preference.setIcon(drawable);
                return;
            case 1:
                Drawable drawable2 = (Drawable) obj;
                preference.setIcon(drawable2);
                return;
            default:
                Drawable drawable3 = (Drawable) obj;
                preference.setIcon(drawable3);
                return;
        }
    }
}
