// Members of the merged class that nothing in the app calls: copies of library internals (GridLayout's
// Alignment with TypefaceCompat's font loading, IntentCompat.getParcelableExtra, Room's wrapped-database
// cache and TableInfo reader, Iconics' dp setters, fragment-ktx's setFragmentResultListener, Kotlin's
// ListBuilder toString and closeFinally, WorkManager's runtime set-up). Moved here, left out of the build;
// they are the first commit's lines of src/main/java/app/shared/RegexUtils.kt, verbatim.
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
import builders.BuildableList
import app.actions.BackPressedCallback
import androidx.core.content.ContextCompat as ContextHelper
import compat.IntentParcelables
import connection.DatabaseConnection
import connection.Statement
import constraints.ConstraintTrackers
import actiondb.ModeDispatcher
import actiondb.ResumableContinuation
import dbbuild.CleanupCallback
import dbbuild.DatabaseBuilder
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import drawables.IconDrawable
import entity.RecordEntity
import extract.StyleExtractor
import fontfamily.FontFamilyEntry
import androidx.core.provider.FontsContractCompat.FontInfo as FontInfoEntry
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase as FrameworkDatabase
import greedy.GreedyScheduling
import holder.RefHolder
import jobs.SystemJobScheduling
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import layout.LayoutSpec
import lists.GrowableList
import app.parcel.assets.OverlayConfig
import preference.PreferenceNames
import recycler.ItemHolder
import androidx.room.util.TableInfo.Column as TableColumn
import androidx.room.util.TableInfo.ForeignKey as TableForeignKey
import androidx.room.util.TableInfo.Index as TableIndex
import androidx.room.util.TableInfo as TableSchema
import app.model.ActionItem
import app.model.ShortcutUtils
import androidx.core.graphics.TypefaceCompatUtil as ResourceFiles
import support.WorkLauncher
import tasks.WorkTaskExecutor
import text.MatcherMatch
import transactions.DatabaseTransactions
import ui.BaseFragment
import utils.ComponentToggler
import work.WorkConfig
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

class RegexUtilsInternals {
// The moved members, inside a class of the merged class's name.
abstract class RegexUtils(alignment: Int) {
    val alignment: Int

    init {
        this.alignment = alignment
    }

    /**
     * The no-argument form uses alignment 3.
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
     * By default the offset is returned unchanged.
     */
    open fun adjustOffset(offset: Int, size: Int): Int {
        return offset
    }

    abstract fun performAction(action: String)

    abstract fun createTypeface(context: Context, entry: FontFamilyEntry, resources: Resources, resourceId: Int): Typeface?

    abstract fun createTypefaceFromFonts(context: Context, fonts: Array<FontInfoEntry>, resourceId: Int): Typeface?

    open fun createFromInputStream(context: Context, stream: InputStream): Typeface? {
        // The temp file is only a carrier for Typeface.createFromFile and is deleted in finally on
        // every path, including success.
        val file: File = ResourceFiles.getTempFile(context) ?: return null
        try {
            if (!ResourceFiles.copyStream(file, stream)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            // A RuntimeException while creating the typeface is reported as null, the same as a
            // failed copy or no temp file.
            return null
        } finally {
            file.delete()
        }
    }

    open fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String, style: Int): Typeface? {
        // Same temp-file lifecycle as createFromInputStream: copy, load, always delete.
        val file: File = ResourceFiles.getTempFile(context) ?: return null
        try {
            if (!ResourceFiles.copyResource(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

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
        StyleExtractor(14)
        var font: FontInfoEntry? = null
        // Bit 0 clear means regular weight 400, set means bold 700.
        val weight = if (style and 1 == 0) 400 else 700
        val italic = (style and 2) != 0
        var bestWeightDiff = Integer.MAX_VALUE
        for (newFont in fonts) {
            // Score is twice the weight distance plus 1 for an italic mismatch, so weight always
            // outweighs slant. For style 3 (bold italic, 700), a 700 upright font scores 1 and a
            // 400 italic one scores 600.
            val currentWeighDiff = Math.abs(newFont.weight - weight) * 2 + if (newFont.italic == italic) 0 else 1
            // The strict comparison keeps the earliest font on ties. An empty array returns null.
            if (font == null || bestWeightDiff > currentWeighDiff) {
                font = newFont
                bestWeightDiff = currentWeighDiff
            }
        }
        return font
    }

    open fun createLayoutSpec(): LayoutSpec {
        return LayoutSpec()
    }

    override fun toString(): String {
        when (alignment) {
            // Only the BASELINE alignment gets the named form.
            BASELINE -> return "Alignment:${getAlignmentName()}"
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun getParcelableExtra(intent: Intent, name: String, clazz: Class<*>): Any? {
            // From API 34 the typed lookup is used. Below it, the untyped extra is read and
            // returned only if it is an instance of clazz, otherwise null.
            if (Build.VERSION.SDK_INT >= 34) {
                return IntentParcelables.getParcelableExtra(intent, name, clazz)
            }
            val parcelableExtra = intent.getParcelableExtra<Parcelable>(name)
            if (clazz.isInstance(parcelableExtra)) {
                return parcelableExtra
            }
            return null
        }

        @JvmStatic
        fun getFrameworkDatabase(refHolder: RefHolder, database: SQLiteDatabase): FrameworkDatabase {
            // The cached wrapper is reused only while it wraps this same SQLiteDatabase. Otherwise
            // a new one replaces it in the holder.
            val existing = refHolder.value as FrameworkDatabase?
            if (existing != null && existing.delegate == database) {
                return existing
            }
            val created = FrameworkDatabase(database)
            refHolder.value = created
            return created
        }

        @JvmStatic
        fun readTableInfo(connection: DatabaseConnection, tableName: String): TableSchema {
            val columns = connection.prepare("PRAGMA table_info(`$tableName`)").use { statement ->
                if (!statement.step()) {
                    emptyMap<String, TableColumn>()
                } else {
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
                            val primaryKeyPosition = statement.getLong(pkIndex).toInt()
                            val defaultValue = if (statement.isNull(defaultValueIndex)) null else statement.getText(defaultValueIndex)
                            put(name, TableColumn(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                        } while (statement.step())
                    }
                }
            }
            val foreignKeys = connection.prepare("PRAGMA foreign_key_list(`$tableName`)").use { statement ->
                val idIndex = com.bumptech.glide.d_2.n(statement, "id")
                val seqIndex = com.bumptech.glide.d_2.n(statement, "seq")
                val tableIndex = com.bumptech.glide.d_2.n(statement, "table")
                val onDeleteIndex = com.bumptech.glide.d_2.n(statement, "on_delete")
                val onUpdateIndex = com.bumptech.glide.d_2.n(statement, "on_update")
                // The foreign key rows are read in one full pass first. The reset rewinds the same
                // statement so the loop below can walk it again.
                val rows = ShortcutUtils.readForeignKeyRows(statement)
                statement.reset()
                buildSet<TableForeignKey> {
                    while (statement.step()) {
                        // A foreign key spanning several columns has one row per column. Only the
                        // seq 0 row starts a constraint, and its columns are gathered from the
                        // rows read earlier with the same id.
                        if (statement.getLong(seqIndex) != 0L) {
                            continue
                        }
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
            val indices = connection.prepare("PRAGMA index_list(`$tableName`)").use { statement ->
                val nameIndex = com.bumptech.glide.d_2.n(statement, "name")
                val originIndex = com.bumptech.glide.d_2.n(statement, "origin")
                val uniqueIndex = com.bumptech.glide.d_2.n(statement, "unique")
                // Without any of these columns the index set is null, not empty.
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    return@use null
                }
                buildSet<TableIndex> {
                    while (statement.step()) {
                        // Only indexes with origin "c" (made by CREATE INDEX) are kept. Those
                        // backing UNIQUE or PRIMARY KEY constraints are skipped.
                        if ("c" != statement.getText(originIndex)) {
                            continue
                        }
                        // If any one index cannot be read, the whole index set becomes null rather
                        // than a partial set.
                        val index = ShortcutUtils.readIndex(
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

        @JvmStatic
        fun IconDrawable.setOffsetDp(value: Int) {
            // Converts dp to pixels with truncation, as in setSizeDp.
            setOffset(TypedValue.applyDimension(1, value.toFloat(), resources.displayMetrics).toInt())
        }

        @JvmStatic
        fun setResultListener(fragment: BaseFragment, requestKey: String, listener: (String, Bundle) -> Unit) {
            // The fragment is the lifecycle owner, so results arrive only while it is at least
            // started, and the listener is removed when it is destroyed.
            fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment) { key, bundle ->
                listener(key, bundle)
            }
        }

        @JvmStatic
        fun IconDrawable.setInsetDp(value: Int) {
            setInset(TypedValue.applyDimension(1, value.toFloat(), resources.displayMetrics).toInt())
        }

        @JvmStatic
        fun IconDrawable.setSizeDp(value: Int) {
            // The dp value is converted with TypedValue unit 1 (dip) and truncated, so 8 dp at
            // density 1.5 gives 12 px.
            val size = TypedValue.applyDimension(1, value.toFloat(), resources.displayMetrics).toInt()
            width = size
            // Width is stored and applied to the bounds before height. After both steps the bounds
            // are (0, 0, size, size).
            setBounds(0, 0, size, height)
            height = size
            setBounds(0, 0, width, size)
        }

        @JvmStatic
        fun rangeToString(array: Array<Any?>, offset: Int, length: Int, owner: GrowableList): String {
            // The capacity is only an estimate of three characters per element plus the brackets.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                // An element that is the owning list itself prints as a placeholder, which keeps
                // toString from recursing forever.
                if (element === owner) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun closeFinally(statement: Statement?, cause: Throwable?) {
            if (statement != null) {
                // With no pending cause, a close failure propagates. With one, the close failure
                // is added to it as suppressed so the first error is kept.
                if (cause == null) {
                    statement.close()
                    return
                }
                try {
                    statement.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        @JvmStatic
        fun createWorkRuntime(context: Context, configuration: WorkConfig): WorkRuntime {
            val executor = configuration.executor
            val taskExecutor = WorkTaskExecutor(executor)
            val applicationContext = context.applicationContext
            val serialExecutor = taskExecutor.serialExecutor
            val useInMemoryDatabase = context.resources.getBoolean(2131034122)
            val clock = configuration.clock
            val builder: DatabaseBuilder
            if (useInMemoryDatabase) {
                // When the boolean resource is set, the database is unnamed, so it lives in
                // memory, and main-thread queries are allowed.
                builder = DatabaseBuilder(applicationContext, WorkDatabase::class.java, null)
                builder.allowMainThreadQueries = true
            } else {
                builder = ShortcutUtils.databaseBuilder(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
                builder.factory = WorkDbHelperFactory(applicationContext, 0)
            }
            // All database queries go through the serial executor of the task executor.
            builder.queryExecutor = serialExecutor
            builder.callbacks.add(CleanupCallback(clock))
            builder.addMigrations(WorkMigrations.MIGRATION_1_2)
            builder.addMigrations(ContextMigration(applicationContext, 2, 3))
            builder.addMigrations(WorkMigrations.MIGRATION_3_4)
            builder.addMigrations(WorkMigrations.MIGRATION_4_5)
            builder.addMigrations(ContextMigration(applicationContext, 5, 6))
            builder.addMigrations(WorkMigrations.MIGRATION_6_7)
            builder.addMigrations(WorkMigrations.MIGRATION_7_8)
            builder.addMigrations(WorkMigrations.MIGRATION_8_9)
            builder.addMigrations(ContextMigration(applicationContext))
            builder.addMigrations(ContextMigration(applicationContext, 10, 11))
            builder.addMigrations(WorkMigrations.MIGRATION_11_12)
            builder.addMigrations(WorkMigrations.MIGRATION_12_13)
            builder.addMigrations(WorkMigrations.MIGRATION_15_16)
            builder.addMigrations(WorkMigrations.MIGRATION_16_17)
            // An upgrade with no matching migration is not required to fail, and a downgrade may
            // drop and recreate the database.
            builder.requireMigration = false
            builder.allowDestructiveMigrationOnDowngrade = true
            val database = builder.build() as WorkDatabase
            val trackers = ConstraintTrackers(context.applicationContext, taskExecutor)
            val processor = WorkProcessor(context.applicationContext, configuration, taskExecutor, database)
            val jobScheduler = SystemJobScheduling(context, database, configuration)
            // SystemJobService is enabled before the schedulers are built so jobs scheduled
            // through it can run.
            ComponentToggler.setEnabled(context, SystemJobService::class.java, true)
            WorkLogger.get().debug(JobSchedulers.TAG, "Created SystemJobScheduler and enabled SystemJobService")
            // The job scheduler is listed before the greedy scheduler.
            val schedulers = listOf<WorkScheduler>(
                jobScheduler,
                GreedyScheduling(context, configuration, trackers, processor, WorkLauncher(processor, taskExecutor), taskExecutor)
            )
            return WorkRuntime(context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers)
        }

    }
}
}
