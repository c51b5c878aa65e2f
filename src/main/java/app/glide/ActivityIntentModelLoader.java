/*
 * Only passes both constructor arguments unchanged to the BaseTask constructor.
 */
package app.glide;

import android.content.Context;

public final class ActivityIntentModelLoader extends BaseTask {

    public ActivityIntentModelLoader(Context context, Class class1) {
        super(context, class1);
    }
}
