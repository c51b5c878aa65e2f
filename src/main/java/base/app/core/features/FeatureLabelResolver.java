package base.app.core.features;

import android.content.Context;

/**
 * Gives the label shown for a feature action: the app's string named like the feature key if
 * there is one, else the key itself made readable ("swipe_up" gives "Swipe up").
 */
public final class FeatureLabelResolver {
    public final String getLabel(String feature, Context context) {
        int id = context.getResources().getIdentifier(feature, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        String label = feature.replace('_', ' ');
        return label.isEmpty() ? label : Character.toUpperCase(label.charAt(0)) + label.substring(1);
    }
}
