package dev.talbera.meldalin;

import android.app.Application;
import android.content.Context;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.SvgDecoder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

/**
 * The application: keeps the process-wide handles that the rest of the app reads.
 */
public class App extends Application {
    public static App instance;
    public static Context appContext;
    public static Context mContext;
    public static FirebaseAnalytics analytics;

    /** The image loader for icons, SVG ones included; made on first use. */
    public static final class ImageLoaderSingleton {
        public static final ImageLoader instance = new ImageLoader.Builder(mContext)
                .components(new ComponentRegistry.Builder().add(new SvgDecoder.Factory()).build())
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        mContext = appContext;
        analytics = FirebaseAnalytics.getInstance(this);
        // The icon fonts that action icons name (gmd_*, cmd_*) and the icon picker lists.
        Iconics.registerFont(GoogleMaterial.INSTANCE);
        Iconics.registerFont(CommunityMaterial.INSTANCE);
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }
}
