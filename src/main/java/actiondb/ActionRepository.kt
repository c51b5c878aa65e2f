package actiondb

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.Key as CacheKey
import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager
import app.support.AppHelper
import dbutil.DbRunner
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.util.DbQueryDispatcher
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.entity.ActionEntity
import androidx.navigation.NavController
import navigation.NavDeepLinkEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.recyclerview.widget.RecyclerView.LayoutParams as RecyclerLayoutParams
import androidx.room.coroutines.createFlow
import app.dispatch.ActionDispatcher
import app.data.TriggerActionsEntity
import app.util3.StringBuilderHelper
import androidx.core.app.TaskStackBuilder

/**
 * Each constructor gives the four untyped fields different roles, and each method casts them to
 * the types one constructor sets. Calling a method on an instance built by another constructor
 * throws ClassCastException.
 */
class ActionRepository {

    @JvmField
    val handle: Any?

    @JvmField
    var source: Any? = null

    @JvmField
    val context: Any?

    @JvmField
    var destinations: Any? = null

    /** The trigger_actions adapters (handle and destinations of the database constructor), read by ActionDispatcher and TriggerActionSaver. */
    @JvmField
    var insertAdapter: Any? = null

    @JvmField
    var updateAdapter: Any? = null

    constructor(
        navController: NavController
    ) {
        val ctx: Context = navController.context
        context = ctx
        val intent: Intent
        // An Activity relaunches its own class. Otherwise the package's launch intent is used, or
        // an empty Intent if the package has none.
        if (ctx is Activity) {
            intent = Intent(ctx, ctx.javaClass)
        } else {
            intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: Intent()
        }
        intent.addFlags(268468224)
        handle = intent
        destinations = ArrayList<NavDeepLinkEntry>()
        // The graph may still be null here; createDeepLink rejects that.
        source = navController.graph
    }

    /**
     * 构建包含深层链接 ID 与参数的任务栈
     */
    fun createDeepLink(): TaskStackBuilder {
        val graph = source as NavGraph?
        if (graph == null) {
            throw IllegalStateException(
                "You must call setGraph() before constructing the deep link"
            )
        }
        val entries = destinations as ArrayList<NavDeepLinkEntry>
        if (entries.isEmpty()) {
            throw IllegalStateException(
                "You must call setDestination() or addDestination() " +
                        "before constructing the deep link"
            )
        }
        val deepLinkIds: MutableList<Int> = ArrayList()
        val arguments: ArrayList<Bundle?> = ArrayList()
        val ctx = context as Context

        // 迭代此构建器的目的地和参数，以构建 ID 列表和合并的参数堆栈:
        var previousDest: NavDestination? = null
        for (destinationNav: NavDeepLinkEntry in entries) {
            val destId = destinationNav.destinationId
            val destination = findDestination(destId)
            if (destination == null) {
                throw IllegalArgumentException(
                    "Navigation destination " + com.bumptech.glide.d_2.w(ctx, destId) +
                            " cannot be found in the navigation graph " + graph
                )
            }
            val hierarchy = destination.buildDeepLinkIds(previousDest)
            // Ids and arguments stay parallel: every id in a destination's hierarchy gets that
            // destination's arguments. If A expands to [root, A] and B to [B], ids are [root, A,
            // B] and args [argsA, argsA, argsB].
            for (destinationId: Int in hierarchy) {
                deepLinkIds.add(destinationId)
                arguments.add(destinationNav.arguments)
            }
            previousDest = destination
        }

        val intentIds = deepLinkIds.toIntArray()
        val intent = handle as Intent
        intent.putExtra("android-support-nav:controller:deepLinkIds", intentIds)
        intent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", arguments)
        val deepLinkBuilder = TaskStackBuilder.create(ctx)
        // The launched intent is a copy, so putting `intent` into it as an extra at the end
        // doesn't make it contain itself.
        val launchIntent = Intent(intent)
        var component: ComponentName? = launchIntent.component
        // An intent with no component, such as the empty fallback Intent, is resolved through the
        // package manager. The parent stack is added only if one resolves.
        if (component == null) {
            component = launchIntent.resolveActivity(ctx.packageManager)
        }
        if (component != null) {
            deepLinkBuilder.addParentStack(component)
        }
        deepLinkBuilder.addNextIntent(launchIntent)
        val size = deepLinkBuilder.intentCount
        for (index in 0 until size) {
            val stackIntent: Intent? = deepLinkBuilder.editIntentAt(index)
            if (stackIntent != null) {
                stackIntent.putExtra("android-support-nav:controller:deepLinkIntent", intent)
            }
        }
        return deepLinkBuilder
    }

    fun clearTable() {
        val dispatcher = DbQueryDispatcher(24)
        DbRunner.performBlocking(context as AppDatabase_Impl, false, true, dispatcher)
    }

    fun deleteByUid(uid: String, continuation: Continuation<Any?>): Any? {
        val statement = UidLookupFunction(uid, 3)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation, statement, false, true)
    }

    fun findDestination(destinationId: Int): NavDestination? {
        val possibleDestinations = ArrayDeque<NavDestination>()
        // Breadth-first from the root graph, so the shallowest match wins. This needs a graph:
        // with none set, `!!` throws. createDeepLink checks for this first, but
        // verifyAllDestinations does not.
        possibleDestinations.addLast((source as NavGraph?)!!)
        while (!possibleDestinations.isEmpty()) {
            val node = possibleDestinations.removeFirst()
            if (node.id == destinationId) {
                return node
            }
            if (node is NavGraph) {
                val it = node.iterator()
                while (it.hasNext()) {
                    possibleDestinations.addLast(it.next())
                }
            }
        }
        return null
    }

    fun getAll(): List<*>? {
        val query = TriggerActionQuery(this, 1)
        return DbRunner.performBlocking(context as AppDatabase_Impl, true, false, query) as List<*>?
    }

    fun observeAll(): Flow<*> {
        // These are the tables the flow is built to observe.
        val tables = arrayOf("trigger_actions")
        val query = TriggerActionQuery(this, 0)
        return createFlow(context as AppDatabase_Impl, false, tables, query)
    }

    /**
     * 通过uid查找操作实体
     * @param uid uid
     */
    fun findByUid(uid: String, continuation: Continuation<Any?>): Any? {
        val lookup = TriggerActionQuery2(this, uid, 1)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation, lookup, true, false)
    }

    fun getByUid(uid: String): TriggerActionsEntity? {
        val lookup = TriggerActionQuery2(this, uid, 0)
        return DbRunner.performBlocking(context as AppDatabase_Impl, true, false, lookup) as TriggerActionsEntity?
    }

    fun insert(entity: TriggerActionsEntity): Long {
        val saver = TriggerActionSaver(this, entity, 0)
        return DbRunner.performBlocking(context as AppDatabase_Impl, false, true, saver) as Long
    }

    fun insertAll(entities: Array<TriggerActionsEntity>, continuation: Continuation<Any?>): Any? {
        val runner = ActionDispatcher(20, this, entities)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation, runner, false, true)
    }

    /** Inserts (or replaces) every macro of the list; the restore reads it as triggerActionDao().insertAll(list). */
    fun insertAll(entities: List<TriggerActionsEntity>) {
        DbRunner.performBlocking(context as AppDatabase_Impl, false, true, ActionDispatcher(19, this, ArrayList(entities)))
    }

    /** Writes the given macros back, as DatabaseViewModel calls it (insertAll updates the stored rows). */
    fun update(entities: Array<TriggerActionsEntity>, continuation: Continuation<Any?>): Any? =
        insertAll(entities, continuation)

    /** The macro stored under [uid], or null; the suspending form of findByUid that VariableDialogs reads. */
    @Suppress("UNCHECKED_CAST")
    suspend fun findById(uid: String): TriggerActionsEntity? =
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { cont: Continuation<TriggerActionsEntity?> ->
            findByUid(uid, cont as Continuation<Any?>)
        }

    fun updateEnabled(enabled: Boolean, uids: Array<String>, continuation: Continuation<Any?>): Any? {
        // One placeholder per uid; the uids and the enabled flag are bound as arguments, never
        // spliced into the SQL.
        val builder = StringBuilderHelper.toBuilder("UPDATE trigger_actions SET is_enabled = (?) WHERE uid in (")
        androidx.room.util.appendPlaceholders(builder, uids.size)
        val sql = builder.append(")").toString()
        val update = BooleanArgsUpdate(sql, enabled, uids, 1)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation, update, false, true)
    }

    fun verifyAllDestinations() {
        for (destinationNav in destinations as ArrayList<NavDeepLinkEntry>) {
            val destId = destinationNav.destinationId
            if (findDestination(destId) == null) {
                val name = com.bumptech.glide.d_2.w(context as Context, destId)
                throw IllegalArgumentException(
                    "Navigation destination " + name +
                            " cannot be found in the navigation graph " + (source as NavGraph?)
                )
            }
        }
    }

    constructor(layoutManager: PivotLayoutManager) {
        context = layoutManager
        handle = SparseIntArray()
        source = SparseIntArray()
        destinations = SparseIntArray()
    }

    constructor(layout: LinearLayout, firstButton: Button, secondButton: Button, thirdButton: Button, pager: ViewPager2) {
        context = firstButton
        handle = secondButton
        source = thirdButton
        destinations = pager
    }

    constructor(db: AppDatabase_Impl) {
        source = AppHelper(22)
        context = db
        handle = InsertAdapter(5, this)
        destinations = UpdateAdapter(5, this)
        insertAdapter = handle
        updateAdapter = destinations
    }

}
