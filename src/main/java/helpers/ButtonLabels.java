package helpers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import base.app.core.model.ActionSetting;

/**
 * Name for a key code that has no KeyEvent name: the label of the app that the key opens (the
 * "app" action stored for it in "actions_settings"), or null when the key opens no app or the app
 * is not installed.
 */
public final class ButtonLabels {
    private ButtonLabels() {
    }

    public static String getLabel(Context context, int keycode) {
        String json = context.getSharedPreferences("actions_settings", Context.MODE_PRIVATE).getString(String.valueOf(keycode), "");
        ActionSetting setting = new Gson().fromJson(json, ActionSetting.class);
        if (setting == null || !"app".equals(setting.a) || setting.b == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(setting.b, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
