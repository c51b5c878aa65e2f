// Modes 1 and above of the shrinker-merged SessionDataStoreProvider, which nothing makes (no code
// creates a SessionDataStoreProvider at all; PreferenceActionBinder mode 0 reads a mode-0 one):
// Firebase Sessions' own providers of its data store files (FirebaseSessionsComponent.MainModule),
// copied from the library. Moved here, left out of the build; they are the first commit's lines of
// src/main/java/app/appcache/SessionDataStoreProvider.java, verbatim.
package app.appcache;

import android.content.Context;

import app.util2.AppUtils;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.io.File;

class SessionDataStoreProviderInternals {
    // The moved cases, inside a method of the merged class's shape.
    public final Object invoke(Context context, int mode) {
        switch (mode) {
            case 1: {
                FirebaseSessionsComponent.MainModule.Companion companion = FirebaseSessionsComponent.MainModule.Companion.a;
                // These relative names pick the files on disk; changing one selects a different
                // file, so existing stored data is no longer read.
                File file = AppUtils.getDataStoreFile(context, "firebaseSessions/sessionConfigsDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.a.getClass();
                // The file goes through Companion.b before it is returned.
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
