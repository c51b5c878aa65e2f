package app.icons;

import android.content.Context;

// Stands for com.mikepenz.iconics.IconicsDrawable under the first commit's name app.icons.IconDrawable
// (app/dispatch2/ResultHandler: a named icon, tinted with the text colour; as drawables.IconDrawable).
// The real class itself, under this name: new IconDrawable(context, icon) is new IconicsDrawable(context, icon).
public class IconDrawable extends com.mikepenz.iconics.IconicsDrawable {
    public IconDrawable(Context context, String icon) {
        super(context, icon);
    }
}
