package dev.talbera.meldalin;

import android.view.View;

/**
 * The intro slides' button listener: a slide writes only what its button does, in onClick(), and
 * the binding hands the button's click on to it.
 */
public interface SlideClickListener extends View.OnClickListener {
    void onClick();

    @Override
    default void onClick(View view) {
        onClick();
    }
}
