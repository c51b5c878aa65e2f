/*
 * Function0 that, by mode, either builds a transparent rounded drawable or resolves one of two
 * Firebase Sessions data store files for the given Context. In mode 0 a fresh GradientDrawable is
 * made on each call. In the file modes, the file is passed to
 * FirebaseSessionsComponent.MainModule.Companion.b before it is returned.
 */
package app.appcache;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import kotlin.jvm.functions.Function0;
import app.resources.DimenUtils;
import app.util2.AppUtils;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.io.File;

public final class SessionDataStoreProvider implements Function0 {
    public final Context context;
    public final int mode;

    public SessionDataStoreProvider(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.mode) {
            case 0: {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((float) ((int) DimenUtils.dpToPx(context, 1, 4)));
                // Color 0 is fully transparent, so the result is an invisible shape with rounded
                // corners.
                gradientDrawable.setColor(0);
                return gradientDrawable;
            }
            case 1: {
                FirebaseSessionsComponent.MainModule.Companion companion = FirebaseSessionsComponent.MainModule.Companion.a;
                // Mode 1 resolves the session configs file and any other mode resolves the session
                // data file; both names are relative paths passed to AppUtils.getDataStoreFile.
                File file = AppUtils.getDataStoreFile(context, "firebaseSessions/sessionConfigsDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.a.getClass();
                FirebaseSessionsComponent.MainModule.Companion.b(file);
                return file;
            }
            default: {
                FirebaseSessionsComponent.MainModule.Companion companion = FirebaseSessionsComponent.MainModule.Companion.a;
                File file = AppUtils.getDataStoreFile(context, "firebaseSessions/sessionDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.a.getClass();
                FirebaseSessionsComponent.MainModule.Companion.b(file);
                return file;
            }
        }
    }

}
