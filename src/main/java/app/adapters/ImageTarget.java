/*
 * Glide target that puts a loaded image into a view chosen at construction, with mode deciding
 * how. Modes 0 to 2 expect a GifDrawable and an ImageView. Any other mode expects a Drawable and a
 * WeatherWidget, and inserts a new icon, sized to the text, at the front of the widget's weather
 * row.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.touch.WeatherWidget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageTarget extends CustomTarget {
    public final int mode;
    public final View view;

    public ImageTarget(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    private final void showFallback(Drawable placeholder) {}

    private final void showError(Drawable placeholder) {}

    private final void showPlaceholder(Drawable placeholder) {}

    @Override
    public final void onLoadCleared(Drawable placeholder) {}

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        int kind = mode;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        switch (mode) {
            case 0: {
                // A GifDrawable animates only after start is called, so it is started right after
                // being set on the view.
                GifDrawable gif = (GifDrawable) resource;
                ((ImageView) this.view).setImageDrawable(gif);
                gif.start();
                return;
            }
            case 1: {
                GifDrawable gif = (GifDrawable) resource;
                ((ImageView) this.view).setImageDrawable(gif);
                gif.start();
                return;
            }
            case 2: {
                GifDrawable gif = (GifDrawable) resource;
                ((ImageView) this.view).setImageDrawable(gif);
                gif.start();
                return;
            }
            default: {
                Drawable drawable = (Drawable) resource;
                WeatherWidget localWeather = (WeatherWidget) this.view;
                ImageView imageView = new ImageView(localWeather.getContext());
                imageView.setImageDrawable(drawable);
                TextView textView = localWeather.weatherText;
                // The icon is a square whose side is the weather text size in pixels, truncated to
                // int; for example, 42.5px gives 42x42.
                int size = (int) textView.getTextSize();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, (int) textView.getTextSize());
                imageView.setLayoutParams(params);
                LinearLayout layout = localWeather.weatherLayout;
                // This replaces the earlier icon. With [oldIcon, text] the count is 2, so oldIcon
                // is removed before the new icon goes in at index 0; with only [text] nothing is
                // removed.
                if (layout.getChildCount() > 1) {
                    layout.removeViewAt(0);
                }
                layout.addView(imageView, 0);
                imageView.setVisibility(0);
                layout.requestLayout();
                return;
            }
        }
    }
}
