@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.shared

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import app.actions.BackPressedCallback
import androidx.core.content.ContextCompat as ContextHelper
import androidx.core.content.IntentCompat as IntentParcelables
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as Statement
import androidx.work.impl.constraints.trackers.Trackers as ConstraintTrackers
import actiondb.ModeDispatcher
import actiondb.ImageReaderImpl
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import com.mikepenz.iconics.IconicsDrawable as IconDrawable
import com.mikepenz.iconics.IconicsSize
import com.bumptech.glide.module.GlideModule
import app.entity.TapScreenEntity as RecordEntity
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry as FontFamilyEntry
import androidx.core.provider.FontsContractCompat.FontInfo as FontInfoEntry
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase as FrameworkDatabase
import androidx.work.impl.background.greedy.GreedyScheduler as GreedyScheduling
import holder.RefHolder
import androidx.work.impl.background.systemjob.SystemJobScheduler as SystemJobScheduling
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import layout.LayoutSpec
import app.parcel.assets.OverlayConfig
import android.preference.PreferenceManager as PreferenceNames
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ItemHolder
import androidx.room.util.TableInfo.Column as TableColumn
import androidx.room.util.TableInfo.ForeignKey as TableForeignKey
import androidx.room.util.TableInfo.Index as TableIndex
import androidx.room.util.TableInfo as TableSchema
import app.model.ActionItem
import app.model.ShortcutUtils
import androidx.core.graphics.TypefaceCompatUtil as ResourceFiles
import androidx.work.impl.WorkLauncherImpl as WorkLauncher
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor as WorkTaskExecutor
import kotlin.text.MatchResult as MatcherMatch
import androidx.room.util.performSuspending
import androidx.fragment.app.Fragment as BaseFragment
import androidx.work.impl.utils.PackageManagerHelper as ComponentToggler
import androidx.work.Configuration as WorkConfig
import androidx.work.Logger as WorkLogger
import java.io.File
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.Scheduler as WorkScheduler
import androidx.work.impl.WorkManagerImpl as WorkRuntime

/**
 * Base for alignment and typeface helpers; the companion holds shared static utilities.
 */
abstract class RegexUtils(alignment: Int) {
    /**
     * Set once during construction; toString compares it with BASELINE to decide whether to print
     * the alignment name.
     */
    val alignment: Int

    init {
        this.alignment = alignment
    }

    /**
     * The no-argument constructor fixes the alignment at 3, which differs from BASELINE, so
     * toString on such instances falls back to the default Object form.
     */
    constructor() : this(3) {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * Get the alignment as a string name.
     *
     * @return a string name for this alignment value
     */
    abstract fun getAlignmentName(): String?

    abstract fun computeOffset(view: View, viewSize: Int, flowSize: Int): Int

    abstract fun measureOffset(view: View, size: Int): Int

    /**
     * The default returns the offset unchanged and ignores size; open so a subclass may shift it.
     */
    open fun adjustOffset(offset: Int, size: Int): Int {
        return offset
    }

    abstract fun performAction(action: String)

    abstract fun createTypeface(context: Context, entry: FontFamilyEntry, resources: Resources, resourceId: Int): Typeface?

    abstract fun createTypefaceFromFonts(context: Context, fonts: Array<FontInfoEntry>, resourceId: Int): Typeface?

    open fun createFromInputStream(context: Context, stream: InputStream): Typeface? {
        // Returns null when no temp file can be obtained; otherwise the stream is copied into it
        // so Typeface.createFromFile can read the font from a path.
        val file: File = ResourceFiles.getTempFile(context) ?: return null
        try {
            // A failed copy yields null rather than an exception; the finally block still deletes
            // the file.
            if (!ResourceFiles.copyToFile(file, stream)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            // A RuntimeException while reading the file as a font turns into a null result instead
            // of propagating.
            return null
        } finally {
            // Deletion runs on every path, success included, because the file serves only as a
            // staging copy for createFromFile.
            file.delete()
        }
    }

    open fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String, style: Int): Typeface? {
        // Same staging flow as createFromInputStream, but the bytes come from the resource with
        // the given id.
        val file: File = ResourceFiles.getTempFile(context) ?: return null
        try {
            if (!ResourceFiles.copyToFile(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Every holder counts as reusable in the base implementation.
     */
    open fun canReuseHolder(holder: ItemHolder): Boolean {
        return true
    }

    /**
     * Find the closest font, out of the provided fonts, for the given style.
     *
     * @param style bit 0 selects bold, bit 1 selects italic
     * @param fonts fonts to match to the provided style
     * @return best matching font
     */
    open fun findClosestFont(style: Int, fonts: Array<FontInfoEntry>): FontInfoEntry? {
        // Scores each font as twice its weight distance plus 1 for an italic mismatch, so weight
        // dominates and italic only breaks ties between equal weight distances. Example: style 3
        // asks for weight 700 and italic; a 700 upright font scores 1 and a 400 italic font scores
        // 600, so the upright bold wins.
        var font: FontInfoEntry? = null
        // Bit 0 clear means regular weight 400; set means bold 700.
        val weight = if (style and 1 == 0) 400 else 700
        val italic = (style and 2) != 0
        var bestWeightDiff = Integer.MAX_VALUE
        for (newFont in fonts) {
            val currentWeighDiff = Math.abs(newFont.weight - weight) * 2 + if (newFont.isItalic == italic) 0 else 1
            // The strict comparison keeps the earliest font among equal scores, and the null check
            // lets the first font win the opening round. An empty array leaves font null, which is
            // returned.
            if (font == null || bestWeightDiff > currentWeighDiff) {
                font = newFont
                bestWeightDiff = currentWeighDiff
            }
        }
        return font
    }

    /**
     * Returns a fresh LayoutSpec on every call, so callers never share one instance.
     */
    open fun createLayoutSpec(): LayoutSpec {
        return LayoutSpec()
    }

    override fun toString(): String {
        // Only an alignment equal to BASELINE prints the subclass's name; every other value uses
        // Object.toString.
        when (alignment) {
            BASELINE -> return "Alignment:${getAlignmentName()}"
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * The one alignment value toString treats specially.
         */
        internal val BASELINE = 21

        /** Cached salt, loaded or generated by [getSalt]. */
        var salt: ByteArray? = null

        /** Cleared once suppressLayout turns out to be missing on older platforms. */
        var suppressLayoutSupported = true

        /**
         * Maps an action key to a drawable resource id; null or an unknown key gives 0, which
         * createActionItem reads as no icon. The swipe keys used in buildActionList are not in
         * this table, and those items take their drawables directly.
         */
        @JvmStatic
        fun iconForAction(action: String?): Int {
            return when (action) {
                "go_to_sleep" -> 2131231307
                "power_dialog" -> 2131231471
                "open_screensaver" -> 2131231495
                "technozon_stefania" -> 2131231519
                "bluetooth_on" -> 2131231190
                "wifi_off" -> 2131231542
                "technozon_start_voice" -> 2131231517
                "clean_all_apps_cache" -> 2131231170
                "previous_app" -> 2131231435
                "reboot" -> 2131231454
                "open_settings" -> 2131231472
                "toggle_wifi" -> 2131231544
                "bluetooth_off" -> 2131231189
                "google_tv_smart_home" -> 2131231305
                "shutdown" -> 2131231434
                "open_recent" -> 2131231455
                "back" -> 2131231521
                "profile_switcher" -> 2131231488
                "voice" -> 2131231383
                "go_home" -> 2131231306
                "toggle_bluetooth" -> 2131231191
                "keyboard" -> 2131231353
                "take_screenshot" -> 2131231235
                "open_notifications" -> 2131231382
                "wifi_on" -> 2131231543
                "open_apps" -> 2131231161
                "technozon_open" -> 2131231518
                "change_orientation" -> 2131231461
                else -> 0
            }
        }

        /**
         * From API 34 the typed lookup is used directly. Below that, the extra is fetched untyped
         * and kept only if it is an instance of clazz, so a missing extra and one of another type
         * both return null.
         */
        @JvmStatic
        fun getParcelableExtra(intent: Intent, name: String, clazz: Class<*>): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return IntentParcelables.getParcelableExtra(intent, name, clazz)
            }
            val parcelableExtra = intent.getParcelableExtra<Parcelable>(name)
            if (clazz.isInstance(parcelableExtra)) {
                return parcelableExtra
            }
            return null
        }

        /**
         * Loads the salt from preferences, or generates and stores a new one.
         * It is stored as space-separated byte values.
         */
        @JvmStatic
        fun getSalt(context: Context?): ByteArray? {
            // Preferences are consulted only while the cache is empty; later calls return the same
            // array without touching storage.
            if (salt == null) {
                var parsed: ByteArray? = null
                if (context != null) {
                    try {
                        // Opens the app's default preferences file in private mode 0. Any
                        // exception while reading or parsing, such as a NumberFormatException from
                        // a malformed value, leaves parsed null, so a fresh salt is generated
                        // below.
                        val preferences = context.getSharedPreferences(PreferenceNames.getDefaultSharedPreferencesName(context), 0)
                        if (preferences.contains("salty-salt")) {
                            val stored = preferences.getString("salty-salt", null)
                            if (stored != null) {
                                // An empty stored string parses to a zero-length array, which is
                                // not null, so no new salt replaces it.
                                parsed = parseBytes(stored)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // The cache takes the parsed result first; when parsing produced nothing, the
                // generated array overwrites it just below.
                salt = parsed
                if (parsed == null) {
                    // Twenty random bytes: nextInt(600) - 300 spans -300..299 and toByte keeps the
                    // low 8 bits, so 299 becomes 43 and -300 becomes -44.
                    val generated = ByteArray(20)
                    salt = generated
                    val random = SecureRandom()
                    for (i in 0 until 20) {
                        generated[i] = (random.nextInt(600) - 300).toByte()
                    }
                    // Without a context the salt lives only in this process's cache, and a
                    // different one is generated in the next process.
                    if (context != null) {
                        val editor = context.getSharedPreferences(PreferenceNames.getDefaultSharedPreferencesName(context), 0).edit()
                        // Writes decimal values joined by single spaces, the format parseBytes
                        // reads back; bytes 12 and -5 become "12 -5".
                        val builder = StringBuilder()
                        for (i in generated.indices) {
                            if (i > 0) {
                                builder.append(" ")
                            }
                            builder.append(generated[i].toString())
                        }
                        // apply() stores asynchronously; the cached array is already in place for
                        // the rest of this process.
                        editor.putString("salty-salt", builder.toString()).apply()
                    }
                }
            }
            // Non-null after the first call, since either a parsed or a generated array has been
            // cached.
            return salt
        }

        @JvmStatic
        internal fun getFrameworkDatabase(refHolder: RefHolder, database: SQLiteDatabase): FrameworkDatabase {
            // Reuses the wrapper cached in the holder only when it wraps this same SQLiteDatabase;
            // otherwise a new wrapper replaces it, so the holder ends up pointing at a wrapper for
            // the database last passed in.
            val existing = refHolder.value as FrameworkDatabase?
            if (existing != null && existing.isDelegate(database)) {
                return existing
            }
            val created = FrameworkDatabase(database)
            refHolder.value = created
            return created
        }

        @JvmStatic
        suspend fun insertWithFallback(dao: ImageReaderImpl, entity: RecordEntity): Long {
            // An id of -1 from the first insert sends the work through performSuspending on the
            // DAO's payload database with a ModeDispatcher built from the same DAO and entity; the
            // caller still receives the first id, -1 included.
            val id = dao.insertAndGetId(entity)
            if (id == -1L) {
                performSuspending(dao.payload as AppDatabase_Impl, false, true, ModeDispatcher(dao, entity, 0))
            }
            return id
        }

        @JvmStatic
        fun singletonList(item: Any?): List<Any?> {
            // Returns an immutable one-element list; null is accepted as the element.
            return Collections.singletonList(item)
        }

        @JvmStatic
        fun parseModule(className: String): GlideModule {
            // A missing class surfaces as IllegalArgumentException with the original cause
            // attached.
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any = try {
                // Needs an accessible no-argument constructor. Each reflective failure is rethrown
                // as RuntimeException by throwInstantiateException, whose Nothing return type lets
                // it stand as a branch of these try expressions.
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiateException(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiateException(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiateException(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiateException(clazz, e)
            }
            // A loaded class that is not a GlideModule fails with its instance in the message.
            if (module is GlideModule) {
                return module
            }
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        @JvmStatic
        fun readTableInfo(connection: DatabaseConnection, tableName: String): TableSchema {
            // step() must run once before the first row can be read, so this call both tests for
            // an empty result and positions on row one; the do-while then reads that row before
            // stepping again. No rows from table_info yield an empty column map.
            val columns = connection.prepare("PRAGMA table_info(`$tableName`)").use { statement ->
                if (!statement.step()) {
                    emptyMap<String, TableColumn>()
                } else {
                    // Column positions are looked up by name once per statement instead of being
                    // assumed from result column order.
                    val nameIndex = com.bumptech.glide.d_2.n(statement, "name")
                    val typeIndex = com.bumptech.glide.d_2.n(statement, "type")
                    val notNullIndex = com.bumptech.glide.d_2.n(statement, "notnull")
                    val pkIndex = com.bumptech.glide.d_2.n(statement, "pk")
                    val defaultValueIndex = com.bumptech.glide.d_2.n(statement, "dflt_value")
                    buildMap<String, TableColumn> {
                        do {
                            val name = statement.getText(nameIndex)
                            val type = statement.getText(typeIndex)
                            val notNull = statement.getLong(notNullIndex) != 0L
                            // pk is 0 for columns outside the primary key and the 1-based position
                            // within it otherwise.
                            val primaryKeyPosition = statement.getLong(pkIndex).toInt()
                            // dflt_value is SQL NULL when the column has no default, and that
                            // becomes a Kotlin null.
                            val defaultValue = if (statement.isNull(defaultValueIndex)) null else statement.getText(defaultValueIndex)
                            put(name, TableColumn(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                        } while (statement.step())
                    }
                }
            }
            // foreign_key_list returns one row per column pair, with seq counting the pairs inside
            // one constraint.
            val foreignKeys = connection.prepare("PRAGMA foreign_key_list(`$tableName`)").use { statement ->
                val idIndex = com.bumptech.glide.d_2.n(statement, "id")
                val seqIndex = com.bumptech.glide.d_2.n(statement, "seq")
                val tableIndex = com.bumptech.glide.d_2.n(statement, "table")
                val onDeleteIndex = com.bumptech.glide.d_2.n(statement, "on_delete")
                val onUpdateIndex = com.bumptech.glide.d_2.n(statement, "on_update")
                // readForeignKeyRows steps through every row, so reset rewinds the statement
                // before the second pass; without it the loop below would see no rows.
                val rows = readForeignKeyRows(statement)
                statement.reset()
                buildSet<TableForeignKey> {
                    while (statement.step()) {
                        // Only the seq 0 row of each constraint produces a key, so a composite key
                        // with three column pairs is added once, not three times.
                        if (statement.getLong(seqIndex) != 0L) {
                            continue
                        }
                        // Column pairs come from the sorted rows with the same id, so from and to
                        // columns stay aligned in declared order. Example: rows (id 0, seq 1, b to
                        // y) and (id 0, seq 0, a to x) yield from [a, b] and to [x, y].
                        val id = statement.getLong(idIndex).toInt()
                        val myColumns = ArrayList<String>()
                        val refColumns = ArrayList<String>()
                        for (row in rows.filter { it.id == id }) {
                            myColumns.add(row.from)
                            refColumns.add(row.to)
                        }
                        add(
                            TableForeignKey(
                                statement.getText(tableIndex),
                                statement.getText(onDeleteIndex),
                                statement.getText(onUpdateIndex),
                                myColumns,
                                refColumns
                            )
                        )
                    }
                }
            }
            // index_list lists every index on the table; if any of the three needed result columns
            // is missing, the whole index set becomes null.
            val indices = connection.prepare("PRAGMA index_list(`$tableName`)").use { statement ->
                val nameIndex = com.bumptech.glide.d_2.n(statement, "name")
                val originIndex = com.bumptech.glide.d_2.n(statement, "origin")
                val uniqueIndex = com.bumptech.glide.d_2.n(statement, "unique")
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    return@use null
                }
                buildSet<TableIndex> {
                    while (statement.step()) {
                        // origin "c" marks indices made by CREATE INDEX; those SQLite creates for
                        // UNIQUE or PRIMARY KEY constraints are skipped.
                        if ("c" != statement.getText(originIndex)) {
                            continue
                        }
                        // One unreadable index turns the whole index set into null instead of a
                        // partial set.
                        val index = readIndex(
                            connection,
                            statement.getText(nameIndex),
                            statement.getLong(uniqueIndex) == 1L
                        ) ?: return@use null
                        add(index)
                    }
                }
            }
            return TableSchema(tableName, columns, foreignKeys, indices)
        }

        /** One row of PRAGMA foreign_key_list: the column pair [from] -> [to] of constraint [id] at position [sequence]. */
        class ForeignKeyRow(val id: Int, val sequence: Int, val from: String, val to: String) : Comparable<ForeignKeyRow> {
            override fun compareTo(other: ForeignKeyRow): Int {
                // Rows sort by constraint id, then by column position, so the columns of one
                // constraint come out in their declared order.
                val idCmp = id - other.id
                return if (idCmp == 0) sequence - other.sequence else idCmp
            }
        }

        /**
         * Reads every remaining row of a foreign_key_list statement, leaving it exhausted, and
         * returns the rows sorted by id and then seq through ForeignKeyRow.compareTo. The caller
         * must reset the statement before stepping it again.
         */
        @JvmStatic
        fun readForeignKeyRows(statement: Statement): List<ForeignKeyRow> {
            val idIndex = com.bumptech.glide.d_2.n(statement, "id")
            val seqIndex = com.bumptech.glide.d_2.n(statement, "seq")
            val fromIndex = com.bumptech.glide.d_2.n(statement, "from")
            val toIndex = com.bumptech.glide.d_2.n(statement, "to")
            val rows = ArrayList<ForeignKeyRow>()
            while (statement.step()) {
                rows.add(
                    ForeignKeyRow(
                        statement.getLong(idIndex).toInt(),
                        statement.getLong(seqIndex).toInt(),
                        statement.getText(fromIndex),
                        statement.getText(toIndex)
                    )
                )
            }
            return rows.sorted()
        }

        /**
         * index_xinfo lists key columns and auxiliary ones. Entries are collected by seqno in maps
         * and then sorted, so column names and ASC or DESC orders line up by position whatever
         * order the rows arrive in.
         */
        @JvmStatic
        fun readIndex(connection: DatabaseConnection, name: String, unique: Boolean): TableIndex? {
            return connection.prepare("PRAGMA index_xinfo(`$name`)").use { statement ->
                val seqnoIndex = com.bumptech.glide.d_2.n(statement, "seqno")
                val cidIndex = com.bumptech.glide.d_2.n(statement, "cid")
                val nameIndex = com.bumptech.glide.d_2.n(statement, "name")
                val descIndex = com.bumptech.glide.d_2.n(statement, "desc")
                // Without any of these columns the index cannot be read.
                if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                    return@use null
                }
                val columnsBySeq = HashMap<Int, String>()
                val ordersBySeq = HashMap<Int, String>()
                while (statement.step()) {
                    // A negative cid is the rowid or an expression, not a table column.
                    if (statement.getLong(cidIndex).toInt() < 0) {
                        continue
                    }
                    val seq = statement.getLong(seqnoIndex).toInt()
                    columnsBySeq[seq] = statement.getText(nameIndex)
                    // desc is 1 for descending key columns and 0 for ascending ones.
                    ordersBySeq[seq] = if (statement.getLong(descIndex) > 0) "DESC" else "ASC"
                }
                // Both lists are sorted by the same keys, so columns[i] and orders[i] describe the
                // same index column.
                val columns = columnsBySeq.entries.sortedBy { it.key }.map { it.value }
                val orders = ordersBySeq.entries.sortedBy { it.key }.map { it.value }
                TableIndex(name, unique, columns, orders)
            }
        }

        @JvmStatic
        fun <E> Array<E?>.clearRange(fromIndex: Int, toIndex: Int) {
            // Nulls the half-open range fromIndex until toIndex. An index outside the array throws
            // ArrayIndexOutOfBoundsException, and fromIndex >= toIndex changes nothing.
            for (index in fromIndex until toIndex) {
                this[index] = null
            }
        }

        @JvmStatic
        fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
            // Thread.interrupted clears the current thread's interrupt flag, so an interrupt that
            // arrived earlier does not cut the blocking wait short; the flag is not restored
            // afterwards.
            Thread.interrupted()
            return runBlocking { block() }
        }

        @JvmStatic
        fun IconDrawable.setOffsetDp(value: Int) {
            // One dp value sets both the horizontal and the vertical icon offset.
            iconOffsetX(IconicsSize.dp(value)).iconOffsetY(IconicsSize.dp(value))
        }

        @JvmStatic
        fun setResultListener(fragment: BaseFragment, requestKey: String, listener: (String, Bundle) -> Unit) {
            // The fragment is passed as the lifecycle owner, so results are delivered only while
            // it is at least started, and the listener is dropped when it is destroyed.
            fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment) { key, bundle ->
                listener(key, bundle)
            }
        }

        @JvmStatic
        fun IconDrawable.setInsetDp(value: Int) {
            // Applies the dp value as the icon's padding.
            padding(IconicsSize.dp(value))
        }

        @JvmStatic
        fun IconDrawable.setSizeDp(value: Int) {
            // Width and height get the same dp size, giving a square icon.
            val size = IconicsSize.dp(value)
            sizeX(size)
            sizeY(size)
        }

        @JvmStatic
        fun suppressLayoutCompat(group: ViewGroup, suppress: Boolean) {
            // From API 29 the method is part of the public API and is called directly.
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
                return
            }
            // Below 29 the call is attempted until it fails once. NoSuchMethodError clears the
            // companion flag, so later calls skip the attempt and do nothing.
            if (suppressLayoutSupported) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        @JvmStatic
        fun throwInstantiateException(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            // Declared Nothing so callers can use it as an expression branch; the reflective cause
            // is kept.
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        @JvmStatic
        fun findNext(matcher: Matcher, from: Int, input: String): MatcherMatch? {
            // Matcher.find(from) resets the matcher and searches from that index; a miss returns
            // null with no further work.
            if (!matcher.find(from)) {
                return null
            }
            // On a hit the search is repeated from the same index with the matcher's pattern as a
            // Kotlin Regex over input, so the result describes input rather than the matcher's own
            // state.
            return matcher.pattern().toRegex().find(input, from)
        }

        @JvmStatic
        fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
            // Different lengths fail at once. Otherwise elements are compared with equals,
            // null-safe, position by position from offset.
            if (length != other.size) {
                return false
            }
            for (i in 0 until length) {
                if (array[offset + i] != other[i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun rangeToString(array: Array<Any?>, offset: Int, length: Int, owner: List<*>): String {
            // Capacity assumes about three characters per element plus the brackets and grows as
            // needed.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                // An element that is the owning list itself prints as a placeholder, which avoids
                // endless recursion when a list contains itself.
                if (element === owner) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        @JvmName("addCallback")
        fun OnBackPressedDispatcher.addOnBackPressedCallback(owner: LifecycleOwner?, onBackPressed: (Any?) -> Unit) {
            // The lambda is wrapped in a BackPressedCallback. A null owner registers it with no
            // lifecycle, so it stays registered until removed explicitly.
            val callback = BackPressedCallback(3, onBackPressed)
            if (owner != null) {
                addCallback(owner, callback)
            } else {
                addCallback(callback)
            }
        }

        @JvmStatic
        @JvmName("seal")
        fun build(list: MutableList<Any?>): List<Any?> {
            // Marks the list read-only after checkIsMutable has run on it.
            // Empty lists are swapped for the shared EMPTY instance, so the caller may not get
            // back the list it passed.
            return if (list.size > 0) Collections.unmodifiableList(list) else emptyList()
        }

        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            // %02x on a Byte prints its unsigned two-digit form, so 10 gives "0a" and -1 gives
            // "ff"; the array {10, -1} becomes "0aff".
            val builder = StringBuilder(bytes.size * 2)
            for (i in bytes.indices) {
                builder.append(String.format("%02x", bytes[i]))
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseBytes(value: String): ByteArray {
            // Splits on single spaces and drops trailing empty parts. Each part must be a decimal
            // in -128..127 or toByte throws NumberFormatException. Example: "12 -5 7" gives [12,
            // -5, 7]. Two adjacent spaces leave an empty part in the middle, which also throws.
            val parts = Regex(" ").split(value, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            val bytes = ByteArray(parts.size)
            for (i in parts.indices) {
                bytes[i] = parts[i].toByte()
            }
            return bytes
        }

        @JvmStatic
        fun closeFinally(statement: Statement?, cause: Throwable?) {
            if (statement != null) {
                // With no pending exception, a failure in close propagates to the caller.
                if (cause == null) {
                    statement.close()
                    return
                }
                // When a body exception is already in flight, a close failure is attached to it as
                // suppressed, so the caller still rethrows the original.
                try {
                    statement.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            // An IntArray is widened into a new LongArray, and a LongArray is returned as the same
            // instance. Anything else, null included, yields null.
            if (serializable is IntArray) {
                val longs = LongArray(serializable.size)
                for (i in serializable.indices) {
                    longs[i] = serializable[i].toLong()
                }
                return longs
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        @JvmStatic
        fun createList(): MutableList<Any?> {
            // Starts with room for 10 elements.
            return ArrayList(10)
        }

        @JvmStatic
        fun createWorkRuntime(context: Context, configuration: WorkConfig): WorkRuntime {
            // The configured executor backs the task executor, whose serial executor is handed to
            // the database builder.
            val executor = configuration.executor
            val taskExecutor = WorkTaskExecutor(executor)
            val applicationContext = context.applicationContext
            val serialExecutor = taskExecutor.serialTaskExecutor
            // A boolean resource decides whether WorkDatabase is created in memory.
            val useInMemoryDatabase = context.resources.getBoolean(2131034122)
            val clock = configuration.clock
            val database = WorkDatabase.create(applicationContext, serialExecutor, clock, useInMemoryDatabase)
            val trackers = ConstraintTrackers(context.applicationContext, taskExecutor)
            val processor = WorkProcessor(context.applicationContext, configuration, taskExecutor, database)
            // The SystemJobService component is switched on here, before the scheduler list is
            // built, and the step is logged.
            val jobScheduler = SystemJobScheduling(context, database, configuration)
            ComponentToggler.setComponentEnabled(context, SystemJobService::class.java, true)
            WorkLogger.get().debug(JobSchedulers.TAG, "Created SystemJobScheduler and enabled SystemJobService")
            // Two schedulers: the system job scheduler and a greedy scheduler sharing the same
            // processor, trackers and task executor.
            val schedulers = listOf<WorkScheduler>(
                jobScheduler,
                GreedyScheduling(context, configuration, trackers, processor, WorkLauncher(processor, taskExecutor), taskExecutor)
            )
            return WorkRuntime(context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers)
        }

        // ==== Utils ====
        @JvmStatic
        fun readOverlaySettings(preferences: SharedPreferences, context: Context): OverlayConfig {
            // 1. Odczyty Preferencji silnika nakładki
            val intPosition = preferences.getString("info_overlay_window_position", null)?.toIntOrNull() ?: preferences.getInt("info_overlay_window_position", 8388661)
            // When the key holds an Int, getLong throws ClassCastException. The Int, or a default
            // if that read also fails, is then widened and written back as a Long, so later calls
            // take the first branch.
            val lConf = try {
                preferences.getLong("info_overlay_configuration", 2336469612383L)
            } catch (e: Exception) {
                val intC = try { preferences.getInt("info_overlay_configuration", 7403359).toLong() } catch (e1: Exception) { 7403359L }
                preferences.edit().putLong("info_overlay_configuration", intC).apply()
                intC
            }

            // The language code comes from the default locale at call time, so a config built
            // earlier keeps the code from when it was read.
            val deviceLangCode = Locale.getDefault().language
            val useFahrenheit = preferences.getBoolean("clock_use_fahrenheit", false)

            val showIcons = preferences.getBoolean("show_icons_key", true)
            // Numeric settings are stored as strings; a value that fails to parse falls back to
            // the same default as a missing key.
            val layoutMode = preferences.getString("layout_mode_key", "0")?.toIntOrNull() ?: 0
            val memoryDisplayMode = preferences.getString("memory_display_mode_key", "0") ?: "0"
            val storageDisplayMode = preferences.getString("storage_display_mode_key", "0") ?: "0"

            // 2. Odczyty Wyglądu popupa z preferencji
            val textSizeSp = preferences.getString("text_size_key", "12")?.toFloatOrNull() ?: 12f
            val iconSizeDp = preferences.getString("icon_size_dp_key", "5")?.toFloatOrNull() ?: 5f
            val textPaddingDp = preferences.getString("text_padding_key", "12")?.toFloatOrNull() ?: 12f
            val pillOuterPaddingDp = preferences.getString("pill_outer_padding_key", "12")?.toFloatOrNull() ?: 12f

            val textFontKey = preferences.getString("text_font_key", "default") ?: "default"

            val bgColorHex = preferences.getString("background_color_right_key", "#000000") ?: "#000000"
            // Alpha is clamped to 0..1 before use; an unparseable value falls back to 0.753.
            val bgAlpha = preferences.getString("background_alpha_right_key", "0.753")?.toFloatOrNull()?.coerceIn(0f, 1f) ?: 0.753f
            val textColorHex = preferences.getString("text_color_right_key", "#FFFFFF") ?: "#FFFFFF"
            val rCorners = preferences.getString("rounded_corners_right_key", "18")?.toFloatOrNull() ?: 18f

            // Margins
            val marginWidthDp = preferences.getString("margin_width_key", "14")?.toIntOrNull() ?: 14
            val marginHeightDp = preferences.getString("margin_height_key", "14")?.toIntOrNull() ?: 14
            val ignoreSystemBars = preferences.getBoolean("ignore_system_bars_key", false)

            val statOrderPref = preferences.getString("stat_order_key", "") ?: ""
            val datePattern = preferences.getString("date_pattern_key", "") ?: ""
            val timePattern = preferences.getString("time_pattern_key", "") ?: ""

            // The modes are parsed only to choose labels; the raw strings still go to
            // OverlayConfig.
            val memoryMode = memoryDisplayMode.toIntOrNull() ?: 0
            val storageMode = storageDisplayMode.toIntOrNull() ?: 0

            // Modes 1 and 3 share one label, 2 and unrecognised values share another, and 4 has
            // its own. The two storage label choices below follow the same pattern.
            val ramLabel = when (memoryMode) {
                1 -> context.getString(2132083927)
                2 -> context.getString(2132083929)
                3 -> context.getString(2132083927)
                4 -> context.getString(2132083928)
                else -> context.getString(2132083929)
            }
            val ssdLabel = when (storageMode) {
                1 -> context.getString(2132084435)
                2 -> context.getString(2132084437)
                3 -> context.getString(2132084435)
                4 -> context.getString(2132084436)
                else -> context.getString(2132084437)
            }
            val ssdShortLabel = when (storageMode) {
                1 -> context.getString(2132083328)
                2 -> context.getString(2132083330)
                3 -> context.getString(2132083328)
                4 -> context.getString(2132083329)
                else -> context.getString(2132083330)
            }

            // === Dekodowanie HEX ===
            val sideColorInt = try { Color.parseColor(bgColorHex) } catch (e: Throwable) { Color.BLACK }
            // Keeps the RGB of the parsed background colour and sets its alpha to bgAlpha * 255
            // truncated; 0.753 * 255 = 192.015 gives alpha 192. A colour string that fails to
            // parse falls back to black.
            val sideColor = Color.argb((bgAlpha * 255).toInt(), Color.red(sideColorInt), Color.green(sideColorInt), Color.blue(sideColorInt))
            // Text and icon colours fall back to white when their strings are not valid colours.
            val resolvedTextColorInt = try { Color.parseColor(textColorHex) } catch (e: Throwable) { Color.WHITE }
            val iconColorHex = preferences.getString("icon_color_key", "#FFFFFF") ?: "#FFFFFF"
            val resolvedIconColorInt = try { Color.parseColor(iconColorHex) } catch (e: Throwable) { Color.WHITE }

            // Arguments are positional, so their order must match OverlayConfig's constructor
            // exactly. The strings are resolved from resources at call time in the current
            // configuration's language.
            return OverlayConfig(
                intPosition, marginWidthDp, marginHeightDp, lConf, deviceLangCode,
                context.getString(2132084749), context.getString(2132083242), context.getString(2132083365),
                context.getString(2132083131), context.getString(2132083136), context.getString(2132083134),
                context.getString(2132083135), context.getString(2132083133), context.getString(2132084147),
                context.getString(2132084517), context.getString(2132083119), context.getString(2132084832),
                context.getString(2132083122), ramLabel,
                context.getString(2132082882), context.getString(2132082886), context.getString(2132083362),
                context.getString(2132084872), context.getString(2132083319), context.getString(2132083020),
                context.getString(2132084071), context.getString(2132084835), context.getString(2132084834),
                context.getString(2132084624), context.getString(2132083181), context.getString(2132084837),
                context.getString(2132084094), context.getString(2132084101), context.getString(2132084100),
                context.getString(2132084101), context.getString(2132084095), context.getString(2132084171),
                context.getString(2132084099), context.getString(2132084097), context.getString(2132084096),
                context.getString(2132083120), context.getString(2132083121), ssdLabel, ssdShortLabel,
                context.getString(2132082954), context.getString(2132084234), context.getString(2132084236),
                context.getString(2132084833), context.getString(2132083243), context.getString(2132083755),
                context.getString(2132083459), context.getString(2132084877), context.getString(2132082904),
                useFahrenheit, showIcons, layoutMode, memoryDisplayMode, storageDisplayMode,
                textSizeSp, iconSizeDp, textPaddingDp, pillOuterPaddingDp, rCorners,
                sideColor, resolvedTextColorInt, resolvedIconColorInt, textFontKey, ignoreSystemBars,
                statOrderPref, datePattern, timePattern, 0, 67108864, 0
            )
        }

        @JvmStatic
        fun buildActionList(context: Context): ArrayList<ActionItem> {
            // Items appear in the order they are added, with header entries (null icon, type
            // "header") opening each group. Several entries depend on the API level, on a system
            // feature, on an installed package or on an activity resolving for an intent, so the
            // list varies between devices.
            val list = ArrayList<ActionItem>()
            val resources = context.resources
            val sdkInt = Build.VERSION.SDK_INT
            // The Wi-Fi group is added only below API 29; its parent item repeats the toggle
            // action as its first child.
            if (sdkInt < 29) {
                val wifiItem = createActionItem(context, resources, "toggle_wifi", 2132084564, "system")
                wifiItem.children = arrayListOf(
                    createActionItem(context, resources, "toggle_wifi", 2132084564, "system"),
                    createActionItem(context, resources, "wifi_on", 2132084876, "system"),
                    createActionItem(context, resources, "wifi_off", 2132084875, "system")
                )
                list.add(wifiItem)
            }
            // The Bluetooth group is always added and, like the Wi-Fi group, repeats the toggle as
            // its first child.
            val bluetoothItem = createActionItem(context, resources, "toggle_bluetooth", 2132084559, "system")
            bluetoothItem.children = arrayListOf(
                createActionItem(context, resources, "toggle_bluetooth", 2132084559, "system"),
                createActionItem(context, resources, "bluetooth_on", 2132082962, "system"),
                createActionItem(context, resources, "bluetooth_off", 2132082961, "system")
            )
            list.add(bluetoothItem)
            list.add(createActionItem(context, resources, "go_home", 2132083465))
            list.add(createActionItem(context, resources, "power_dialog", 2132084178))
            list.add(createActionItem(context, resources, "open_notifications", 2132084136))
            list.add(createActionItem(context, resources, "take_screenshot", 2132084495))
            list.add(createActionItem(context, resources, "open_settings", 2132084139, "system"))
            // Offered only on API 26 and later, with the leanback feature present and an activity
            // that handles ALL_APPS.
            if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.software.leanback")
                && context.packageManager.resolveActivity(Intent("android.intent.action.ALL_APPS"), 65536) != null
            ) {
                list.add(createActionItem(context, resources, "open_apps", 2132084131, "system"))
            }
            // These two items carry a summary string as well as a title.
            list.add(createActionItem(context, resources, "open_recent", 2132084138, "accessibility", 2132084254))
            list.add(createActionItem(context, resources, "previous_app", 2132084230, "accessibility", 2132084254))
            if (sdkInt >= 28) {
                list.add(createActionItem(context, resources, "go_to_sleep", 2132083466))
            }
            list.add(createActionItem(context, resources, "back", 2132082941))
            list.add(createActionItem(context, resources, "change_orientation", 2132083024, "system", 2132083025))
            list.add(createActionItem(context, resources, "open_screensaver", 2132084418, "system"))
            // Both intents are resolved first to decide whether the group header is needed and
            // then again for each item, so the header appears only when at least one item follows
            // it.
            val profileIntent = Intent()
            profileIntent.setClassName(
                "com.google.android.apps.tv.launcherx",
                "com.google.android.apps.tv.launcherx.profile.chooser.ProfileChooserActivity"
            )
            val smartHomeIntent = Intent()
            smartHomeIntent.action = "com.google.android.libraries.tv.smarthome.intent.action.OPEN_SMART_HOME"
            if (context.packageManager.resolveActivity(profileIntent, 65536) != null
                || context.packageManager.resolveActivity(smartHomeIntent, 65536) != null
            ) {
                list.add(ActionItem(null, resources.getString(2132083471), "header", ""))
            }
            if (context.packageManager.resolveActivity(profileIntent, 65536) != null) {
                list.add(createActionItem(context, resources, "profile_switcher", 2132084671, "system", 2132084672))
            }
            if (context.packageManager.resolveActivity(smartHomeIntent, 65536) != null) {
                list.add(createActionItem(context, resources, "google_tv_smart_home", 2132084133, "system", 2132084134))
            }
            val packageManager = context.packageManager
            // getPackageInfo throws NameNotFoundException when the package is absent, which skips
            // this whole group, header included. These items build their drawables directly rather
            // than through createActionItem.
            try {
                packageManager.getPackageInfo("ua.tvsearch.app", 0)
                list.add(ActionItem(null, resources.getString(2132084614), "header", ""))
                list.add(ActionItem(ContextHelper.getDrawable(context, 2131231518), resources.getString(2132084615), "system", "technozon_open", 0))
                list.add(ActionItem(ContextHelper.getDrawable(context, 2131231517), resources.getString(2132084616), "system", "technozon_start_voice", 0))
                list.add(ActionItem(ContextHelper.getDrawable(context, 2131231519), resources.getString(2132084617), "system", "technozon_stefania", 0))
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // This header and everything below it are added on every device.
            list.add(ActionItem(null, resources.getString(2132084213), "header", ""))
            list.add(ActionItem(ContextHelper.getDrawable(context, 2131231454), resources.getString(2132084250), "adb", "reboot", 0))
            list.add(ActionItem(ContextHelper.getDrawable(context, 2131231434), resources.getString(2132084401), "adb", "shutdown", 0))
            list.add(ActionItem(null, resources.getString(2132084486), "header", ""))
            // Swipe entries take drawables directly because iconForAction has no keys for them.
            list.add(ActionItem(ContextHelper.getDrawable(context, 2131231335), resources.getString(2132084485), "features", "swipe_up", 0))
            list.add(ActionItem(ContextHelper.getDrawable(context, 2131231333), resources.getString(2132084484), "features", "swipe_right", 0))
            list.add(ActionItem(ContextHelper.getDrawable(context, 2131231330), resources.getString(2132084478), "features", "swipe_down", 0))
            list.add(ActionItem(ContextHelper.getDrawable(context, 2131231331), resources.getString(2132084483), "features", "swipe_left", 0))
            list.add(ActionItem(null, resources.getString(2132082893), "header", ""))
            list.add(createActionItem(context, resources, "voice", 2132082896, "assistant"))
            list.add(createActionItem(context, resources, "keyboard", 2132082895, "assistant"))
            return list
        }

        @JvmStatic
        fun createActionItem(
            context: Context?,
            resources: Resources,
            action: String,
            titleRes: Int,
            type: String = "accessibility",
            subtitleRes: Int = -1
        ): ActionItem {
            // The id from iconForAction serves both as the icon source and as the item's
            // sortOrder.
            val iconRes = iconForAction(action)
            val drawableRes = iconForAction(action)
            // A zero id means no icon. A null context fails at the !! inside the try, and that
            // NullPointerException is caught with the other exceptions, so the item gets a null
            // drawable instead of crashing.
            val drawable: Drawable? = if (drawableRes != 0) {
                try {
                    ContextHelper.getDrawable(context!!, drawableRes)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            val title = resources.getString(titleRes)
            val item = ActionItem(drawable, title, type, action)
            item.sortOrder = iconRes
            // -1 means no summary; any other value must be a valid string id.
            if (subtitleRes != -1) {
                item.summary = resources.getString(subtitleRes)
            }
            return item
        }

        @JvmStatic
        fun toUtf8Bytes(value: String): ByteArray {
            return value.toByteArray(Charset.forName("UTF-8"))
        }

        @JvmStatic
        fun copyCalendar(calendar: Calendar?, locale: Locale): Calendar {
            // A null calendar yields a calendar for the current time in the given locale.
            if (calendar == null) {
                return Calendar.getInstance(locale)
            }
            val timeInMillis = calendar.timeInMillis
            // Only the instant is copied; the new calendar uses the default time zone and the
            // given locale, not the source's zone or settings.
            val instance = Calendar.getInstance(locale)
            instance.timeInMillis = timeInMillis
            return instance
        }
    }
}
