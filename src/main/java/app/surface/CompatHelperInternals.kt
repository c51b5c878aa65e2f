// Parts of the shrinker-merged CompatHelper that nothing in the app creates or calls, copied from
// library internals: emoji2's MetadataRepo constructor (reading the emoji metadata list into a
// char array and a lookup tree) and WorkManager's SystemIdInfoDao_Impl query and insert. Moved
// here, left out of the build; they are the first commit's lines of
// src/main/java/app/surface/CompatHelper.kt, verbatim.
package app.surface

import android.graphics.Typeface
import app.ui.viewtree.SizeFormatter
import emoji.EmojiMetadataTable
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

        // length of the metadata list vector
        val listOffset: Int = metadata.offset(6)
        // The list length is read through an indirect offset. With listOffset 8 and position 100,
        // the int at 108 (say 20) points to the length stored at 128. An absent field gives length
        // 0.
        val listLength: Int = if (listOffset != 0) {
            val position: Int = listOffset + metadata.position
            val buffer: ByteBuffer = metadata.buffer as ByteBuffer
            buffer.getInt(buffer.getInt(position) + position)
        } else {
            0
        }

        this.target = CharArray(listLength * 2)

        val countOffset: Int = metadata.offset(6)
        val entryCount: Int = if (countOffset != 0) {
            val position: Int = countOffset + metadata.position
            val buffer: ByteBuffer = metadata.buffer as ByteBuffer
            buffer.getInt(buffer.getInt(position) + position)
        } else {
            0
        }

        for (i in 0 until entryCount) {
            val item: androidx.emoji2.text.l_2 = androidx.emoji2.text.l_2(this, i)
            val idTable: SizeFormatter = item.b()
            val idOffset: Int = idTable.offset(4)
            // An absent field reads as code point 0.
            val codepoint: Int = if (idOffset != 0) (idTable.buffer as ByteBuffer).getInt(idOffset + idTable.position) else 0

            Character.toChars(codepoint, target as CharArray, i * 2)

            val lengthTable: SizeFormatter = item.b()
            val lengthOffset: Int = lengthTable.offset(16)
            val codepointsLength: Int = if (lengthOffset != 0) {
                val offset: Int = lengthOffset + lengthTable.position
                val limit: ByteBuffer = lengthTable.buffer as ByteBuffer
                limit.getInt(offset + limit.getInt(offset))
            } else {
                0
            }

            // Throws for a zero or negative length, including the case where the field is absent.
            app.model.ShortcutUtils.checkArgumentWithMessage("invalid metadata codepoint length", codepointsLength > 0)

            val endTable: SizeFormatter = item.b()
            val endOffset: Int = endTable.offset(16)
            // Reads the same field as codepointsLength, so after the check above, endLength - 1 is
            // at least 0.
            val endLength: Int = if (endOffset != 0) {
                val offset: Int = endOffset + endTable.position
                val limit: ByteBuffer = endTable.buffer as ByteBuffer
                limit.getInt(offset + limit.getInt(offset))
            } else {
                0
            }

            (cache as androidx.emoji2.text.o).a(item, 0, endLength - 1)
        }
    }

    /**
     * Returns only the first matching row, or null when there is none.
     */
    fun querySystemIdInfo(id: ActionDatabase): ConfigWidgetCoroutine? {
        val query = app.tracking.SqlQuery.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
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
                info = ConfigWidgetCoroutine(generation, systemId, storedWorkSpecId)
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
            (target as SystemIdInfoInserter).insert(info)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
}
