// The datatransport and Firebase components callbacks of the shrinker-merged ActionHandler, which
// nothing in the app makes or calls (no code hands an ActionHandler to a SynchronizationGuard or a
// Firebase component registrar): the trace-wrapping component factory and the Uploader's critical
// sections, copied from the libraries (not on the class path). Moved here, left out of the build;
// they are the first commit's lines of src/main/java/callbacks/ActionHandler.kt, verbatim.
package callbacks

import android.os.Trace

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

class ActionHandlerInternals {
// The moved methods, inside a class of the merged class's name.
class ActionHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val data: Any?,
) : SynchronizationGuard.CriticalSection<Any?>,
    ComponentFactory<Any> {

    override fun create(container: ComponentContainer): Any {
        val sectionName = target as String
        val component = data as Component<*>
        // Wraps component creation in a trace section named by target. finally ends the section
        // even when the factory throws, keeping begin and end calls paired on the thread.
        return try {
            Trace.beginSection(sectionName)
            component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun execute(): Any? {
        when (kind) {
            2 -> {
                (target as Uploader).c.w(data as Iterable<PersistedEvent?>?)
                return null
            }
            else -> {
                val uploader = target as Uploader
                val counts = data as HashMap<String, Int>
                // Records every per-key dropped count under INVALID_PAYLOD. An empty map records
                // nothing.
                for ((sqlConnection, count) in counts.entries) {
                    uploader.i.i(
                        count.toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        sqlConnection as String,
                    )
                }
                return null
            }
        }
    }
}
}
