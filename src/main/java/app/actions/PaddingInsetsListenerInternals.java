// The second interface of the merged listener, which nothing in the app makes use of: Firebase
// datatransport's Uploader step run inside its SynchronizationGuard (emu/DeferredAction, itself
// datatransport internals; datatransport is not on the class path), copied from the library.
// Moved here, left out of the build; they are the first commit's lines of
// src/main/java/app/actions/PaddingInsetsListener.java, verbatim.
package app.actions;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

final class PaddingInsetsListenerInternals {
// The moved interface and member, inside a class of the merged class's name.
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener, SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public Object execute() {
        ((Uploader) this.owner).d.a((TransportContext) this.payload, this.kind + 1);
        return null;
    }
}
}
