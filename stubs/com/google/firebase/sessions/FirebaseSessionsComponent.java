// Stand-in for com.google.firebase.sessions.FirebaseSessionsComponent (firebase-sessions, not served here), as
// app/appcache/SessionDataStoreProvider names it: the module companion that its session data store files pass
// through (Companion.a, the instance; Companion.b(file), which accepts the file and does nothing here).
package com.google.firebase.sessions;

import java.io.File;

public interface FirebaseSessionsComponent {

    interface MainModule {

        final class Companion {
            public static final Companion a = new Companion();

            private Companion() {
            }

            public static void b(File file) {
            }
        }
    }
}
