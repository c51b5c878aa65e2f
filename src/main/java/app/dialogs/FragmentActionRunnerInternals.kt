// Cases of the merged class that nothing calls (no code makes these kinds): library internals under the first commit's
// names, with no public counterpart on the class path: kind 6 (app.tracking.Tracker), 7 (AppNavigator.openDatabase, a
// Room connection-manager internal), 8 (Room's FrameworkSQLiteOpenHelper lazy open helper: DatabaseSpec/DatabaseOpenHelper
// are its private configuration and OpenHelper) and 11 (Firebase sessions' UuidGenerator, not on the class path). Moved
// here, left out of the build. They are the first commit's lines of src/main/java/app/dialogs/FragmentActionRunner.kt,
// verbatim.
package app.dialogs

import actiondb.AppNavigator
import app.database.DatabaseOpenHelper
import app.database.DatabaseSpec
import app.tracking.Tracker
import com.google.firebase.sessions.UuidGenerator
import app.debug.TaggedHolder
import java.io.File

class FragmentActionRunnerInternals {
// The moved cases, inside a class of the merged class's name.
class FragmentActionRunner(
    val kind: Int,
    val target: Any
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            6 -> return (target as Tracker).track()
            // ":memory:" asks SQLite for a database that lives only in memory and leaves no file
            // behind.
            7 -> return (target as AppNavigator).openDatabase(":memory:")
            // Builds an open helper from the spec; a null fileName is passed through unchanged,
            // which keeps the database in memory.
            8 -> return (target as DatabaseSpec).run {
                DatabaseOpenHelper(
                    context,
                    if (fileName != null && useNoBackupDir) {
                        // Only a named file is moved into noBackupFilesDir, keeping it out of
                        // automatic backups; fileName is re-read here, hence the non-null
                        // assertion.
                        File(context.noBackupFilesDir, fileName!!).absolutePath
                    } else {
                        fileName
                    },
                    TaggedHolder(7),
                    errorHandler,
                    strict,
                )
                    .apply { setWriteAheadLoggingEnabled(writeAheadLogging) }
            }
            // Returns the generated value as a string, not the generator's own type.
            11 -> return (target as UuidGenerator).run { next().toString() }
        }
        return Unit
    }
}
}
