/*
 * Passes focus on to a given image view as soon as the watched view gains it, whatever the kind.
 */
package app.actions5;

import android.view.View;
import android.widget.ImageView;

/** Passes focus on to the image view whenever the watched view gains it. */
public final class FocusRequester implements View.OnFocusChangeListener {

    public final int kind;
    public final ImageView imageView;

    public FocusRequester(ImageView imageView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                // Losing focus does nothing, so focus is not pulled back when the user moves away
                // from the watched view.
                if (hasFocus) {
                    imageView.requestFocus();
                }
                break;
            default:
                if (hasFocus) {
                    imageView.requestFocus();
                }
                break;
        }
    }
}
