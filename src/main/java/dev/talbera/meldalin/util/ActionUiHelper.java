package dev.talbera.meldalin.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.actions5.ActionListItems;
import app.model.Action;
import app.model.ActionItem;
import app.shared.RegexUtils;
import dev.talbera.meldalin.R;

/**
 * Icon and label lookups for the action rows of the menu editor, the quick-action panel and the
 * action lists. An action's own icon is either a cached image ("cachefile://name", a file under
 * custom_icons in the same files folder the backup code uses) or a font icon name ("_" stands for
 * "-", as QuickActionUtils reads menu icons). Without an own icon, app actions show their app's icon;
 * without an own title, app actions show their app's name and other actions the name the action
 * chooser gives them (getCatalogueLabel), or else their kind.
 */
public final class ActionUiHelper {
    private static final String CACHE_PREFIX = "cachefile://";
    /** The action catalogue as getCatalogueLabel searches it, and the language it was built in. */
    private static ArrayList<ActionItem> catalogue;
    private static Locale catalogueLocale;

    public final Context context;

    public ActionUiHelper(Context context) {
        this.context = context;
    }

    /** The cached image a "cachefile://" reference names, or null when the file is gone. */
    public String getCachedIconPath(String ref) {
        if (ref == null || this.context == null) {
            return null;
        }
        File filesDir = (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable())
                ? this.context.getFilesDir()
                : this.context.getExternalFilesDir(null);
        if (filesDir == null) {
            return null;
        }
        File iconFile = new File(new File(filesDir.getPath() + "/custom_icons"), ref.replace(CACHE_PREFIX, ""));
        return iconFile.exists() ? iconFile.getAbsolutePath() : null;
    }

    /** The font icon of that name, or null for a cached image or a name the icon font doesn't know. */
    public Drawable getIconDrawable(String name) {
        if (name == null || name.isEmpty() || name.startsWith(CACHE_PREFIX) || this.context == null) {
            return null;
        }
        try {
            return new IconicsDrawable(this.context, name.replace("_", "-"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows a form's icon value in view as the intent form's icon holder does (ConfigUiStateCollector):
     * a cached image through Glide, a font icon in the icon tint; an empty value, or a name the icon
     * fonts lack, shows none.
     */
    public void showIcon(String icon, ImageView view) {
        if (icon.startsWith(CACHE_PREFIX)) {
            Glide.with(this.context).load(getCachedIconPath(icon)).into(view);
            return;
        }
        Drawable drawable = getIconDrawable(icon);
        if (drawable != null) {
            drawable.setTint(ContextCompat.getColor(this.context, R.color.action_icon_tint));
        }
        view.setImageDrawable(drawable);
    }

    /** The path of the action's own cached image, or null when it has none. */
    public String getCustomIconPath(Action action) {
        if (action == null || action.customIcon == null || !action.customIcon.startsWith(CACHE_PREFIX)) {
            return null;
        }
        return getCachedIconPath(action.customIcon);
    }

    /** The icon an action without its own icon shows: its app's (or activity's) icon; null for other kinds. */
    public Drawable getActionIcon(Action action) {
        if (action == null || this.context == null || !isAppAction(action) || action.packageName == null) {
            return null;
        }
        PackageManager pm = this.context.getPackageManager();
        try {
            if ("activity".equals(action.actionKey) && action.component != null) {
                return pm.getActivityIcon(new ComponentName(action.packageName, action.component));
            }
            return pm.getApplicationIcon(action.packageName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text shown for an action: its own title, else its app's name for app actions, else its
     * kind. Callers pass true where the text stands in for a missing icon; the text is the same.
     */
    public static String getActionLabel(Context context, Action action, boolean iconText) {
        if (action == null) {
            return "";
        }
        String label = action.customTitle;
        if (label == null || label.isEmpty()) {
            label = null;
            if (context != null && isAppAction(action) && action.packageName != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    label = pm.getApplicationLabel(pm.getApplicationInfo(action.packageName, 0)).toString();
                } catch (Exception e) {
                    label = action.packageName;
                }
            }
            if (label == null) {
                label = getCatalogueLabel(context, action);
            }
            if (label == null) {
                label = action.actionKey != null ? action.actionKey : "";
            }
        }
        return label;
    }

    /**
     * The name the action chooser's short-actions tab gives the action: the label of its entry in the
     * action catalogue (RegexUtils.buildActionList, the on/off entries under a toggle included) or
     * among the media keys; null when it has none there.
     */
    public static String getCatalogueLabel(Context context, Action action) {
        if (context == null || action == null) {
            return null;
        }
        for (ActionItem item : catalogue(context)) {
            if (action.matches(item)) {
                return item.label;
            }
        }
        return null;
    }

    /**
     * The catalogue's entries, each followed by its on/off entries, built once from the application
     * context (again when the language changes) rather than for every row that asks.
     */
    private static synchronized ArrayList<ActionItem> catalogue(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Locale locale = Locale.getDefault();
        if (catalogue == null || !locale.equals(catalogueLocale)) {
            ArrayList<ActionItem> items = RegexUtils.buildActionList(app);
            items.addAll(ActionListItems.loadShortActionItems(app));
            catalogue = new ArrayList<>();
            for (ActionItem item : items) {
                catalogue.add(item);
                for (Object child : item.children) {
                    catalogue.add((ActionItem) child);
                }
            }
            catalogueLocale = locale;
        }
        return catalogue;
    }

    private static boolean isAppAction(Action action) {
        String kind = action.actionKey;
        return "app".equals(kind) || "system_app".equals(kind) || "activity".equals(kind) || "shortcut".equals(kind);
    }
}
