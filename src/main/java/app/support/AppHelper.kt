/*
 * Adapts one class to several library callbacks: it clears pooled lists, renders SVG documents
 * into PictureDrawable resources for Glide, starts lifecycle listeners as soon as they are added,
 * and prints Room SQL queries. The companion object holds stateless helpers that build integer
 * tuples and convert JSON with Gson. getDatabase lazily builds the Room database, stores it in
 * AppDatabase.instance for later calls, and installs a kind 23 AppHelper as its query logger.
 */
package app.support

import app.model.Action
import androidx.room.Room as ShortcutUtils
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Picture
import android.graphics.RectF
import androidx.datastore.preferences.protobuf.m_2
import androidx.fragment.app.FragmentActivity as K_2
import androidx.fragment.app.FragmentManager as i0_2
import app.serial.HashMapTypeToken
import app.serial.ListTypeToken
import app.serial.MapTypeToken
import androidx.room.RoomDatabase.Builder as DatabaseBuilder
import app.tracking.DatabaseCallback
import dev.talbera.meldalin.data.db.AppDatabase as DialogStateHolder
import app.util2.AppUtils
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.manager.Lifecycle as h
import com.bumptech.glide.manager.LifecycleListener as i_2
import com.google.gson.Gson
import androidx.room.RoomDatabase.QueryCallback as Callback
import dev.talbera.meldalin.data.db.AppDatabase
import com.bumptech.glide.load.engine.Resource as LoadedResource
import com.bumptech.glide.load.resource.SimpleResource as ObjectResource
import com.bumptech.glide.RequestManager as AppRequestManager
import android.graphics.drawable.PictureDrawable as PictureHolder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import java.util.concurrent.Executors
import com.bumptech.glide.load.Options as LoadOptions
import com.caverock.androidsvg.SVG as SvgDocument
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder as Transcoder
import values.IntQuadruple
import values.IntTriple
import com.bumptech.glide.util.pool.FactoryPools.Resetter as PoolResetter

/**
 * kind picks the role an instance plays; getDatabase creates one with kind 23, and
 * buildRequestManager reads it.
 */
class AppHelper(val kind: Int) : PoolResetter<Any>, Transcoder<SvgDocument, PictureHolder>, h, Callback {

    /**
     * Both arguments are ignored, so an instance made this way always has kind 18.
     */
    constructor(
        activityViewModel: Any?,
        window: i0_2
    ) : this(18)

    fun d(fragmentManager: K_2) {}

    override fun removeListener(requestManager: i_2) {}

    /**
     * Calling onStart at registration means each listener runs as if its lifecycle were already
     * started, and removeListener keeps no record to undo.
     */
    override fun addListener(requestManager: i_2) {
        requestManager.onStart()
    }

    /**
     * Pooled objects must be MutableLists; anything else fails the cast with ClassCastException
     * before clear runs.
     */
    override fun reset(collection: Any) {
        (collection as MutableList<*>).clear()
    }

    /**
     * Room query callback (the kind 23 helper set in getDatabase): each query is printed by logSql.
     */
    override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
        logSql(sqlQuery, bindArgs)
    }

    /** The app database, built on first use (callers reach it as AppDatabase.versionCallback.getInstance). */
    fun getInstance(context: Context): AppDatabase? = getDatabase(context)

    fun buildRequestManager(
        context: com.bumptech.glide.Glide,
        requestManagerTreeNode: h,
        lifecycle: RequestManagerTreeNode,
        fragmentManager: Context
    ): AppRequestManager {
        when (this.kind) {
            11 -> {
                return AppRequestManager(context, requestManagerTreeNode, lifecycle, fragmentManager)
            }
            else -> {
                return AppRequestManager(context, requestManagerTreeNode, lifecycle, fragmentManager)
            }
        }
    }

    /**
     * Reads the SVG's intrinsic size, renders it once into a Picture of that size, and wraps the
     * result so Glide can hand out a PictureDrawable.
     */
    override fun transcode(
        resource: LoadedResource<SvgDocument>,
        options: LoadOptions,
    ): LoadedResource<PictureHolder> {
        val picture: Picture
        val document = resource.get() as SvgDocument
        // A document whose width cannot be read throws IllegalArgumentException here, which is
        // turned into the "SVG document is empty" error.
        val docRoot: Any? = try { document.documentWidth } catch (e: IllegalArgumentException) { null }
        if (docRoot == null) {
            throw IllegalArgumentException("SVG document is empty")
        }
        val vbR = document.documentViewBox
        if (vbR != null) {
            RectF(vbR.left, vbR.top, vbR.right, vbR.bottom)
        }
        if (docRoot == null) {
            throw IllegalArgumentException("SVG document is empty")
        }
        // Sizes are truncated to whole pixels and raised to at least 1, so a width of 0.6 becomes
        // 0 and is then clamped to 1, because rendering needs a positive canvas.
        var width = document.documentWidth.toInt()
        if (width < 1) {
            width = 1
        }
        if (docRoot == null) {
            throw IllegalArgumentException("SVG document is empty")
        }
        val height = document.documentHeight.toInt()
        picture = document.renderToPicture(
            width, if (height < 1) 1 else height
        )
        return ObjectResource(PictureHolder(picture))
    }

    companion object {
        var instance: AppHelper? = null

        @JvmStatic
        fun createRange(content: Int, start: Int = content, endInclusive: Int = content): IntTriple {
            return IntTriple(content, start, endInclusive)
        }

        @JvmStatic
        fun createRangeWithDefaults(end: Int, start: Int = end, endInclusive: Int = end): IntQuadruple {
            return IntQuadruple(end, start, endInclusive, end)
        }

        @JvmStatic
        fun toJson(action: Action?): String {
            val json = Gson().toJson(action)
            return json
        }

        @JvmStatic
        fun logSql(query: String, args: List<Any?>) {
            println("SQL Query: $query SQL Args: $args")
        }

        @JvmStatic
        fun parseObject(data: String?): Action? {
            val `object` = m_2.k(
                Action::class.java,
                m_2.i(),
                data,
            )
            return `object` as Action?
        }

        @JvmStatic
        fun parseHashMap(data: String?): HashMap<*, *>? {
            // Gson returns null for null input, so the cast also lets null through; a non-map JSON
            // value makes Gson throw.
            val `object`: Any? = m_2.i().fromJson(data, HashMapTypeToken().type)
            return `object` as HashMap<*, *>?
        }

        @JvmStatic
        fun parseMap(data: String?): Map<*, *>? {
            val `object`: Any? = m_2.i().fromJson(data, MapTypeToken().type)
            return `object` as Map<*, *>?
        }

        @JvmStatic
        fun parseArrayList(data: String?): ArrayList<*>? {
            val gson = Gson()
            val type = ListTypeToken().type
            // Use the raw type when the type arguments are wildcards
            val typeToken = if (type is ParameterizedType) {
                // Each type parameter is checked against its actual argument: only a wildcard
                // whose upper bounds contain one of the parameter's declared bounds counts as
                // found.
                val rawType = type.rawType as Class<*>
                val typeParameters = rawType.typeParameters
                var hasUnbounded = false
                var hasBounded = false
                var allBounded = true
                for (i in typeParameters.indices) {
                    val actual = type.actualTypeArguments[i]
                    val foundBound = if (actual is WildcardType) {
                        typeParameters[i].bounds.firstOrNull { it in actual.upperBounds }
                    } else {
                        null
                    }
                    if (foundBound == null) {
                        allBounded = false
                    } else {
                        // A found bound of Object marks an unbounded wildcard such as List<?>; any
                        // other found bound marks a bounded one.
                        if (foundBound == Any::class.java) {
                            hasUnbounded = true
                        } else {
                            hasBounded = true
                        }
                    }
                }
                // Mixing an unbounded wildcard with a concrete argument is rejected. For a single
                // parameter declared as E and written as ?, the found bound is Object, so the raw
                // class is used.
                if (hasUnbounded && !allBounded) {
                    throw IllegalArgumentException("Either none or all type parameters can be wildcard in $type")
                } else if (hasUnbounded || (hasBounded && allBounded)) {
                    type.rawType
                } else {
                    // Concrete type arguments keep the full parameterized type, canonicalized
                    // before Gson reads it.
                    AppUtils.canonicalizeType(type)
                }
            } else {
                AppUtils.canonicalizeType(type)
            }
            val `object` = gson.fromJson<Any?>(data, typeToken)
            return `object` as ArrayList<*>?
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
        context: PackageManager,
        packageName: String
    ): Array<Signature?>? {
        // Throws NameNotFoundException when the package is not installed; otherwise returns the
        // signatures held by its PackageInfo.
        val packageInfo = context.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES,
        )
        val packageInfoV2 = packageInfo
        return packageInfoV2.signatures
    }

    fun getDatabase(context: Context): AppDatabase? {
        val instanceV2 = AppDatabase.instance
        // The fast path skips locking once the database exists.
        if (instanceV2 != null) {
            return instanceV2
        }
        // The second check inside the lock stops two threads that share this helper from each
        // building a database.
        synchronized(this) {
            val instanceV3 = AppDatabase.instance
            if (instanceV3 != null) {
                return instanceV3
            }
            val builder: DatabaseBuilder<AppDatabase> = ShortcutUtils.databaseBuilder(
                context.getApplicationContext(),
                AppDatabase::class.java,
                "tvqa.db",
            )
            // Room uses these registered migrations for the listed schema version steps when it
            // opens an older database.
            builder.addMigrations(
                AppDatabase.migration9To10,
                AppDatabase.migration14To15,
                AppDatabase.migration20To21,
                AppDatabase.migration21To22,
            )
            builder.fallbackToDestructiveMigration(false)
            builder.fallbackToDestructiveMigrationOnDowngrade(false)
            val callback = DatabaseCallback(1, context)
            builder.addCallback(callback)
            // Each executed query is passed to onQuery on a single background thread, so the
            // calling thread does not wait for the printing and messages keep their order.
            val queryCallback = AppHelper(23)
            val executor = Executors.newSingleThreadExecutor()
            builder.setQueryCallback(queryCallback, executor)
            val instance: DialogStateHolder = builder.build()
            // The instance is stored before awaitMove runs, so callers on the fast path can
            // receive it while that call is still in progress.
            AppDatabase.instance = instance as AppDatabase
            callback.awaitMove(instance)
            return instance as AppDatabase
        }
    }

    fun isBlank(simpleDateFormat: CharSequence): Boolean {
        return false
    }
}
