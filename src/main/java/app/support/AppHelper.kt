package app.support

import actions.Action
import actions.ShortcutUtils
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
import app.tracking.DatabaseBuilder
import app.tracking.DatabaseCallback
import app.tracking.DialogStateHolder
import app.util2.AppUtils
import com.bumptech.glide.manager.g_2
import com.bumptech.glide.manager.h
import com.bumptech.glide.manager.i_2
import com.google.gson.Gson
import common.Callback
import dev.talbera.meldalin.data.db.AppDatabase
import engine.LoadedResource
import holder.ObjectResource
import imaging.AppRequestManager
import imaging.PictureHolder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import java.util.concurrent.Executors
import load.LoadOptions
import svg.SvgDocument
import transcode.Transcoder
import values.IntQuadruple
import values.IntTriple

class AppHelper(val kind: Int) : PoolResetter, Transcoder, h, g_2, Callback {

    constructor(
        activityViewModel: com.bumptech.glide.manager.k_2,
        window: i0_2
    ) : this(18)

    override fun d(fragmentManager: K_2) {}

    override fun e(requestManager: i_2) {}

    override fun c(requestManager: i_2) {
        requestManager.l()
    }

    /**
     * The argument must be a MutableList. Anything else throws ClassCastException.
     */
    override fun clear2(collection: Any) {
        (collection as MutableList<*>).clear()
    }

    fun buildRequestManager(
        context: com.bumptech.glide.b_2,
        requestManagerTreeNode: com.bumptech.glide.manager.h,
        lifecycle: AppHelper,
        fragmentManager: Context
    ): com.bumptech.glide.m_2 {
        // Kind 11 gets the AppRequestManager subclass. Every other kind, including 18 from the
        // secondary constructor, gets the base request manager.
        when (this.kind) {
            11 -> {
                return AppRequestManager(context, requestManagerTreeNode, lifecycle, fragmentManager)
            }
            else -> {
                return com.bumptech.glide.m_2(context, requestManagerTreeNode, lifecycle, fragmentManager)
            }
        }
    }

    override fun decode(
        resource: LoadedResource,
        options: LoadOptions,
    ): LoadedResource {
        val picture: Picture
        val document = resource.get() as SvgDocument
        val docRoot = document.root
        // A document without a root element cannot be measured or rendered, so it is rejected
        // before any box lookup.
        if (docRoot == null) {
            throw IllegalArgumentException("SVG document is empty")
        }
        val vbR = docRoot.viewBox
        if (vbR != null) {
            RectF(vbR.minX, vbR.minY, vbR.maxX(), vbR.maxY())
        }
        if (document.root == null) {
            throw IllegalArgumentException("SVG document is empty")
        }
        // Width and height are truncated to whole pixels and clamped to at least 1. A 0.6 × 0
        // document box therefore renders as a 1 × 1 picture.
        var width = document.documentBox().width.toInt()
        if (width < 1) {
            width = 1
        }
        if (document.root == null) {
            throw IllegalArgumentException("SVG document is empty")
        }
        val height = document.documentBox().height.toInt()
        picture = document.renderToPicture(
            width, if (height < 1) 1 else height
        )
        return ObjectResource(PictureHolder(picture))
    }

    companion object {
        var instance: AppHelper? = null

        /**
         * With only content given, all three values are equal. For example, createRange(3) gives
         * (3, 3, 3).
         */
        fun createRange(content: Int, start: Int = content, endInclusive: Int = content): IntTriple {
            return IntTriple(content, start, endInclusive)
        }

        /**
         * The first argument fills both the first and last slots. Omitted start and endInclusive
         * default to it too, so createRangeWithDefaults(5) gives (5, 5, 5, 5).
         */
        fun createRangeWithDefaults(end: Int, start: Int = end, endInclusive: Int = end): IntQuadruple {
            return IntQuadruple(end, start, endInclusive, end)
        }

        fun toJson(action: Action): String {
            val json = Gson().toJson(action)
            return json
        }

        fun logSql(query: String, args: List<Any?>) {
            println("SQL Query: $query SQL Args: $args")
        }

        fun parseObject(data: String): Action? {
            val `object` = m_2.k(
                Action::class.java,
                m_2.i(),
                data,
            )
            return `object` as Action?
        }

        fun parseHashMap(data: String): HashMap<*, *>? {
            val `object`: Any? = m_2.i().f(data, HashMapTypeToken().type)
            return `object` as HashMap<*, *>?
        }

        fun parseMap(data: String): Map<*, *>? {
            val `object`: Any? = m_2.i().f(data, MapTypeToken().type)
            return `object` as Map<*, *>?
        }

        fun parseArrayList(data: String): ArrayList<*>? {
            val gson = Gson()
            val type = ListTypeToken().type
            // Use the raw type when the type arguments are wildcards
            val typeToken = if (type is ParameterizedType) {
                val rawType = type.rawType as Class<*>
                val typeParameters = rawType.typeParameters
                var hasUnbounded = false
                var hasBounded = false
                var allBounded = true
                for (i in typeParameters.indices) {
                    val actual = type.actualTypeArguments[i]
                    // An argument counts as bounded only when it is a wildcard whose upper bounds
                    // include one of the parameter's declared bounds. A plain class argument
                    // always leaves foundBound null.
                    val foundBound = if (actual is WildcardType) {
                        typeParameters[i].bounds.firstOrNull { it in actual.upperBounds }
                    } else {
                        null
                    }
                    if (foundBound == null) {
                        allBounded = false
                    } else {
                        if (foundBound == Any::class.java) {
                            hasUnbounded = true
                        } else {
                            hasBounded = true
                        }
                    }
                }
                // An Object-bounded wildcard mixed with a concrete argument is rejected. For
                // example, List<?> passes, but a two-parameter type with one ? and one String
                // throws here.
                if (hasUnbounded && !allBounded) {
                    throw IllegalArgumentException("Either none or all type parameters can be wildcard in $type")
                } else if (hasUnbounded || (hasBounded && allBounded)) {
                    type.rawType
                } else {
                    AppUtils.canonicalizeType(type)
                }
            } else {
                AppUtils.canonicalizeType(type)
            }
            val `object` = gson.fromJson(data, typeToken)
            return `object` as ArrayList<*>?
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
        context: PackageManager,
        packageName: String
    ): Array<Signature?>? {
        // Throws NameNotFoundException when the package is not installed. The signatures array
        // itself may be null.
        val packageInfo = context.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES,
        )
        val packageInfoV2 = packageInfo
        return packageInfoV2.signatures
    }

    fun getDatabase(context: Context): AppDatabase? {
        val instanceV2 = AppDatabase.instance
        if (instanceV2 != null) {
            return instanceV2
        }
        // Double-checked creation. The instance is read again under the lock, so two threads that
        // both saw null build the database only once.
        synchronized(this) {
            val instanceV3 = AppDatabase.instance
            if (instanceV3 != null) {
                return instanceV3
            }
            val builder: DatabaseBuilder = ShortcutUtils.databaseBuilder(
                context.getApplicationContext(),
                AppDatabase::class.java,
                "tvqa.db",
            )
            builder.addMigrations(
                AppDatabase.firstMigration,
                AppDatabase.secondMigration,
                AppDatabase.thirdMigration,
                AppDatabase.fourthMigration,
            )
            // With requireMigration false, a version gap not covered by the four migrations does
            // not fail the build. Downgrades drop and recreate the schema.
            builder.requireMigration = false
            builder.allowDestructiveMigrationOnDowngrade = true
            val callback = DatabaseCallback(1, context)
            builder.callbacks.add(callback)
            // A helper with kind 23 acts as the query callback. Its callbacks run on a dedicated
            // single-thread executor, so they stay in order and never block the querying thread.
            val queryCallback = AppHelper(23)
            val executor = Executors.newSingleThreadExecutor()
            builder.queryCallback = queryCallback
            builder.queryCallbackExecutor = executor
            val instance: DialogStateHolder = builder.build()
            // Stored before returning, so later calls take the lock-free path at the top.
            AppDatabase.instance = instance as AppDatabase
            return instance as AppDatabase
        }
    }

    fun isBlank(simpleDateFormat: CharSequence): Boolean {
        return false
    }
}
