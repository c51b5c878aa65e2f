// Members of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/emu/DaoQuery.java, verbatim: the invoke() cases 4, 5 (Room's
// RoomDatabase internals, L0/U0 names), 7 (a kotlinx.serialization descriptor's toString part, R4 name) and 9 (Firebase
// Sessions' DataStore corruption handler; firebase-sessions is not a dependency). No caller makes these kinds.
package emu;

import android.util.Log;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionData;
import com.google.firebase.sessions.SessionDataSerializer;

final class DaoQueryInternals {
// The moved members, inside a class of the merged class's name.
static final class DaoQuery {
    public final int kind;
    public final Object target;

    DaoQuery(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 4:
                U0.a_2 db = (U0.a_2) obj;
                t4.k_2.f(db, "db");
                ((L0.z_2) this.target).g = db;
                break;
            case 5:
                L0.a_2 config = (L0.a_2) obj;
                t4.k_2.f(config, "config");
                return ((L0.E_2) this.target).f(config);
            case 7:
                int index = ((Integer) obj).intValue();
                // Builds the text "<e[index]>: <j(index).b()>"; index must lie within e.
                return ((R4.m_2) this.target).e[index] + ": " + ((R4.m_2) this.target).j(index).b();
            case 9:
                b0.c_2 corruptionException = (b0.c_2) obj;
                FirebaseSessionsComponent.MainModule.Companion companion = FirebaseSessionsComponent.MainModule.Companion.a;
                t4.k_2.f(corruptionException, "ex");
                // A corrupt session store is logged and replaced by a new SessionData rather than
                // failing the read. The other two fields of that SessionData start as null.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruptionException);
                return new SessionData(((SessionDataSerializer) this.target).a.a(null), null, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
}
