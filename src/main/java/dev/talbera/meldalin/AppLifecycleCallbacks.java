/*
 * Application-wide lifecycle callback that acts only when an activity is created; every other
 * callback is empty. On API 29 and later it makes the navigation bar transparent with contrast
 * enforcement off, sets a cutout mode on the window attributes, and pads the content view by the
 * system bar insets through InsetsListener kind 0. At every API level it then wraps the window's
 * existing callback in a WindowCallbackWrapper, so that wrapper sees each key event before the
 * activity does.
 */
package dev.talbera.meldalin;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import app.ui.viewtree.WindowParamsHelper;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final App app;

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    public AppLifecycleCallbacks(App app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        FirebaseAnalytics analytics = App.analytics;
        App app2 = this.app;
        // setNavigationBarContrastEnforced exists only from API 29, and older devices skip this
        // whole block and keep the platform's default inset handling.
        if (Build.VERSION.SDK_INT >= 29) {
            com.bumptech.glide.c_2.I(activity.getWindow(), false);
            activity.getWindow().setNavigationBarColor(0);
            WindowParamsHelper.applyCutoutMode(activity.getWindow().getAttributes());
            activity.getWindow().setNavigationBarContrastEnforced(false);
            // pad the content view by the system bar insets
            View findViewById = activity.findViewById(android.R.id.content);
            // A null content view skips only the padding listener; the callback wrapping below
            // still runs.
            if (findViewById != null) {
                InsetsListener insetsListener = new InsetsListener(0);
                ViewCompat.setOnApplyWindowInsetsListener(findViewById, insetsListener);
            }
        }
        Window.Callback callback = activity.getWindow().getCallback();
        // A window with no callback is left unwrapped, because the wrapper needs an existing
        // callback to forward every call to.
        if (callback == null) {
            return;
        }
        activity.getWindow().setCallback(new WindowCallbackWrapper(callback, app2, activity));
    }
}
