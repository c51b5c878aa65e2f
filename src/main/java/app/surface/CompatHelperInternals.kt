// Parts of the shrinker-merged CompatHelper that nothing in the app creates or calls, copied from
// library internals: emoji2's MetadataRepo constructor (reading the emoji metadata list into a
// char array and a lookup tree) and WorkManager's SystemIdInfoDao_Impl query and insert. Moved
// here, left out of the build; they are the first commit's lines of
// src/main/java/app/surface/CompatHelper.kt, verbatim.
// Their names are mended against the libraries' public API (emoji2's MetadataList/MetadataItem accessors,
// WorkManager's SystemIdInfo/WorkGenerationalId, Room). Left: emoji2's MetadataRepo.Node and the
// TypefaceEmojiRasterizer constructor, both package-private with no public route.
package app.surface

import android.graphics.Typeface
import androidx.emoji2.text.flatbuffer.MetadataItem as SizeFormatter
import androidx.emoji2.text.flatbuffer.MetadataList as EmojiMetadataTable
import androidx.room.EntityInsertionAdapter as SystemIdInfoInserter
import androidx.work.impl.model.SystemIdInfo as ConfigWidgetCoroutine
import androidx.work.impl.model.WorkGenerationalId as ActionDatabase
import java.nio.ByteBuffer

class CompatHelperInternals {
// The moved members, inside a class of the merged class's name.
class CompatHelper {

    @JvmField var type: Any? = null
    @JvmField var target: Any? = null
    @JvmField var cache: Any? = null
    @JvmField var closer: Any? = null

    constructor(typefaceCache: Typeface, metadata: EmojiMetadataTable) {
        this.closer = typefaceCache
        this.type = metadata
        this.cache = androidx.emoji2.text.o(1024)

        // length of the metadata list vector (an absent field gives length 0)
        val listLength: Int = metadata.listLength()

        this.target = CharArray(listLength * 2)

        val entryCount: Int = metadata.listLength()

        for (i in 0 until entryCount) {
            val item: androidx.emoji2.text.l_2 = androidx.emoji2.text.l_2(this, i)
            val idTable: SizeFormatter = metadata.list(i)
            // An absent field reads as code point 0.
            val codepoint: Int = idTable.id()

            Character.toChars(codepoint, target as CharArray, i * 2)

            val lengthTable: SizeFormatter = metadata.list(i)
            val codepointsLength: Int = lengthTable.codepointsLength()

            // Throws for a zero or negative length, including the case where the field is absent.
            androidx.core.util.Preconditions.checkArgument(codepointsLength > 0, "invalid metadata codepoint length")

            val endTable: SizeFormatter = metadata.list(i)
            // Reads the same field as codepointsLength, so after the check above, endLength - 1 is
            // at least 0.
            val endLength: Int = endTable.codepointsLength()

            (cache as androidx.emoji2.text.o).a(item, 0, endLength - 1)
        }
    }

    /**
     * Returns only the first matching row, or null when there is none.
     */
    fun querySystemIdInfo(id: ActionDatabase): ConfigWidgetCoroutine? {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2)
        val workSpecId: String? = id.workSpecId
        // A null id binds SQL NULL. Under "=" that matches no row, so the result is null.
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        query.bindLong(2, id.generation.toLong())
        val db = type as androidx.work.impl.WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val cursor: android.database.Cursor = app.util.AppUtils.queryCursor(db, query)
        try {
            val workSpecIdIndex: Int = app.util2.AppUtils.getColumnIndexOrThrow(cursor, "work_spec_id")
            val generationIndex: Int = app.util2.AppUtils.getColumnIndexOrThrow(cursor, "generation")
            val systemIdIndex: Int = app.util2.AppUtils.getColumnIndexOrThrow(cursor, "system_id")
            val info: ConfigWidgetCoroutine?
            if (cursor.moveToFirst()) {
                val storedWorkSpecId: String? = if (!cursor.isNull(workSpecIdIndex)) cursor.getString(workSpecIdIndex) else null
                val generation: Int = cursor.getInt(generationIndex)
                val systemId: Int = cursor.getInt(systemIdIndex)
                info = ConfigWidgetCoroutine(storedWorkSpecId!!, generation, systemId)
            } else {
                info = null
            }
            return info
        } finally {
            // The cursor is closed and the query released even if reading a column throws.
            cursor.close()
            query.release()
        }
    }

    fun insertSystemIdInfo(info: ConfigWidgetCoroutine) {
        val db = type as androidx.work.impl.WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        // The insert is committed only if setTransactionSuccessful is reached. An exception ends
        // the transaction without it.
        db.beginTransaction()
        try {
            (target as SystemIdInfoInserter<ConfigWidgetCoroutine>).insert(info)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
}
