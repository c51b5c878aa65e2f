// A case of the merged class that copies library internals (Shizuku's ShizukuRemoteProcess death recipient: its
// remote binder and static instance set; Shizuku is not on the class path) and that nothing calls; moved here, left
// out of the build. These are the first commit's lines of src/main/java/app/service/hooks/RemoteDeathRecipient.java,
// verbatim.
package app.service.hooks;

import android.util.Log;

final class RemoteDeathRecipientInternals {
// The moved case, inside a class of the merged class's name.
static final class RemoteDeathRecipient {
    public final int kind;
    public final Object target;

    RemoteDeathRecipient(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void binderDied() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ConfigWidgetCoroutine configWidgetCoroutine = (ConfigWidgetCoroutine) obj;
                // Clears the dead remote, then unregisters this instance from
                // ConfigWidgetCoroutine.instances.
                configWidgetCoroutine.remote = null;
                Log.v("ShizukuRemoteProcess", "remote process is dead");
                ConfigWidgetCoroutine.instances.remove(configWidgetCoroutine);
                return;
            default:
                return;
        }
    }
}
}
