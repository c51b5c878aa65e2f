package app.surface

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.view.SurfaceControl
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.shell.Logger2
import app.tasks2.Mode
import app.tasks2.SurfaceFactory
import app.ui.viewtree.SizeFormatter
import androidx.viewbinding.ViewBindings as AppUtils
import dev.talbera.meldalin.R
import emoji.EmojiMetadataTable
import kotlin.jvm.functions.Function0 as ActionCallback
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * The four untyped slots mean different things depending on which constructor or factory filled
 * them. Each method casts them to the type it expects, so it only works on an instance built for
 * that purpose.
 */
class CompatHelper {

    @JvmField var type: Any? = null
    @JvmField var target: Any? = null
    @JvmField var cache: Any? = null
    @JvmField var closer: Any? = null

    @SuppressLint("PrivateApi")
    constructor() {
        var get: Method? = null
        var set: Method? = null

        // From API 29 the Transaction class is public, so it is created directly without
        // reflection.
        if (Build.VERSION.SDK_INT >= 29) {
            type = Mode.TRANSACTION_CLASS
            target = SurfaceFactory.createTransaction()
            cache = null
            closer = null
            return
        } else {
            val clazz: Class<*>? = try {
                Class.forName("android.view.SurfaceControl\$Transaction")
            } catch (e: Exception) {
                null
            }

            if (clazz != null) {
                type = Mode.TRANSACTION_CLASS
                // Below API 29 the class may still exist. It is found by name and built through
                // its no-argument constructor.
                target = clazz.getDeclaredConstructor().newInstance()
                cache = null
                closer = null
                return
            } else {
                // older platforms: global open/close transaction methods
                try {
                    val surfaceControlClass = SurfaceControl::class.java
                    // These are static methods. runInTransaction invokes them with a null receiver
                    // around the action.
                    get = surfaceControlClass.getMethod("openTransaction")
                    set = surfaceControlClass.getMethod("closeTransaction")
                } catch (e: Exception) {
                    set = null
                }
            }
        }

        // Both methods must resolve. If either is missing the mode is NONE, and runInTransaction
        // just runs the action with nothing around it.
        if (get != null && set != null) {
            type = Mode.OPEN_CLOSE
            target = null
            cache = get
            closer = set
        } else {
            type = Mode.NONE
            target = null
            cache = null
            closer = null
        }
    }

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
     * All slots start null. bindViews fills them afterwards.
     */
    constructor(typeface: Int)

    fun applyTransaction() {
        // Only a transaction object has an apply method. The OPEN_CLOSE and NONE modes do nothing
        // here.
        if (type != Mode.TRANSACTION_CLASS) return
        val tx: Any? = target
        try {
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                (tx as SurfaceControl.Transaction).apply()
            } else {
                if (tx != null) {
                    val m: java.lang.reflect.Method? = tx.javaClass.getMethod("apply")
                    if (m != null) {
                        m.invoke(tx)
                    }
                }
            }
        } catch (e: Exception) {
            // Reflection or apply failures are logged and not rethrown.
            app.shell.Logger2.error("apply failed: ${e.message}", e)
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

    fun invokeTransactionMethod(methodName: String, vararg args: Any?) {
        // parameter types of the reflected transaction setter
        val typesClass: Array<Class<*>>
        try {
            val scClass = Class.forName("android.view.SurfaceControl")
            // getMethod matches parameter types exactly, so primitives are used. The args must fit
            // the same signature. An unlisted name is looked up with the SurfaceControl parameter
            // alone.
            typesClass = when (methodName) {
                "setAlpha" -> arrayOf(scClass, Float::class.javaPrimitiveType!!)
                "setPosition" -> arrayOf(scClass, Float::class.javaPrimitiveType!!, Float::class.javaPrimitiveType!!)
                "setBufferSize" -> arrayOf(scClass, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                "setLayer" -> arrayOf(scClass, Int::class.javaPrimitiveType!!)
                "setSecure", "setSkipScreenshot", "setTrustedOverlay" -> arrayOf(scClass, Boolean::class.javaPrimitiveType!!)
                else -> arrayOf(scClass)
            }
        } catch (e: Exception) {
            Logger2.error("$methodName failed: ${e.message}", e)
            return
        }
        try {
            val t = target
            // A null target makes this a no-op.
            val m: Method? = t?.javaClass?.getMethod(methodName, *typesClass)
            m?.invoke(t, *args)
        } catch (e: Exception) {
            Logger2.error("$methodName failed: ${e.message}", e)
        }
    }

    fun runInTransaction(action: ActionCallback) {
        // Resolved before the try so the finally block can still close.
        val close = closer as Method?
        try {
            val open = cache as Method?
            open?.invoke(null)
            action.run()
        } catch (e: Exception) {
            // Exceptions from the action are logged and swallowed, not propagated.
            Logger2.error("Transaction open/action failed", e)
        } finally {
            // Close runs even when open or the action threw, so a global transaction is not left
            // open.
            if (close != null) {
                try {
                    close.invoke(null)
                } catch (e: Exception) {
                    Logger2.error("Transaction close failed", e)
                }
            }
        }
    }

    companion object {
        fun bindViews(view: View): CompatHelper {
            // id of the view being looked up, reported if it is missing
            var id = R.id.buttonAddAction
            val button = AppUtils.findChildViewById(view, R.id.buttonAddAction) as Button?
            if (button != null) {
                id = R.id.buttonAddRoutine
                val button1 = AppUtils.findChildViewById(view, R.id.buttonAddRoutine) as Button?
                if (button1 != null) {
                    id = R.id.buttonRow
                    val linearLayout = AppUtils.findChildViewById(view, R.id.buttonRow) as LinearLayout?
                    if (linearLayout != null) {
                        id = R.id.recyclerViewItems
                        val recyclerView = AppUtils.findChildViewById(view, R.id.recyclerViewItems) as RecyclerView?
                        if (recyclerView != null) {
                            // The root must be a RelativeLayout, otherwise this throws
                            // ClassCastException.
                            val relativeLayout = view as RelativeLayout
                            // Slot mapping: type holds the add-action button, target the
                            // add-routine button, cache the button row, and closer the recycler
                            // view.
                            return CompatHelper(0).apply {
                                type = button
                                target = button1
                                cache = linearLayout
                                closer = recyclerView
                            }
                        }
                    }
                }
            }
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}
