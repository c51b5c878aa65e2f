/*
 * Shares four untyped fields across unrelated roles picked by the constructor: a navigation
 * deep-link builder, a weak-reference resource cache, a trigger_actions table accessor, and
 * holders for layout or view objects. Each method casts the fields to the types its role's
 * constructor stored, so it works only on an instance built by the matching constructor, and a
 * mismatch ends in a ClassCastException. The deep-link path runs verifyAllDestinations or
 * createDeepLink over the destinations list, resolving each id against the graph in source through
 * findDestination. The database path hands small query objects to DbRunner, blocking or
 * suspending, against the database held in context.
 */
package actiondb

import layout.ViewPositionResolver
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.engine.Resource as CacheCleaner
import com.bumptech.glide.load.Key as CacheKey
import cache.CacheListener
import cache.CacheThreadFactory
import cache.CacheValue
import cache.WeakEntry
import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager
import app.support.AppHelper as EntityConverter
import dbutil.DbRunner
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.util.DbQueryDispatcher
import actiondb.UidLookupFunction as UidStatement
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
import dpad.layout.LayoutState
import dpadinfo.LayoutInfo as ViewHolderLookup
import app.data.TriggerActionsEntity as ActionEntity
import androidx.navigation.NavController as NavControllerHost
import navigation.NavDeepLinkEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import pending.PendingMove
import androidx.recyclerview.widget.RecyclerView.LayoutParams as RecyclerLayoutParams
import app.bundles.BundleFactory as QueryHelpers
import app.dispatch.ActionDispatcher as ActionRunner
import app.util3.StringBuilderHelper
import androidx.core.app.TaskStackBuilder
import tasks.DelayedRunnable

class ActionRepository {

    /**
     * Holds a different object per constructor: the launch Intent, the cache HashMap, the position
     * resolver, a SparseIntArray, the second button or the insert adapter.
     */
    @JvmField
    val handle: Any?

    @JvmField
    var source: Any? = null

    /**
     * Holds the navigation Context, the cache executor, the LayoutState, the layout manager, the
     * first button or the database; the database getter and every DB method cast it.
     */
    @JvmField
    val context: Any?

    @JvmField
    var destinations: Any? = null

    /** The trigger_actions insert adapter (the db constructor's handle); ActionDispatcher kind 19 reads it. */
    @JvmField
    var insertAdapter: Any? = null

    /** The trigger_actions update adapter (the db constructor's destinations); ActionDispatcher kind 20 reads it. */
    @JvmField
    var updateAdapter: Any? = null

    /** The database of the db constructor (its context), whose trigger_actions table the observers watch. */
    val database: AppDatabase_Impl
        get() = context as AppDatabase_Impl

    /**
     * Builds the launch intent that createDeepLink fills in and copies for every deep link.
     */
    constructor(
        navController: NavControllerHost
    ) {
        val ctx: Context = navController.context
        context = ctx
        val intent: Intent
        // An Activity context relaunches its own class; otherwise the package's launch intent is
        // used, falling back to an empty Intent when none is returned.
        if (ctx is Activity) {
            intent = Intent(ctx, ctx.javaClass)
        } else {
            intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: Intent()
        }
        // The flags are set once here, and the copy made in createDeepLink carries them.
        intent.addFlags(268468224)
        handle = intent
        destinations = ArrayList<NavDeepLinkEntry>()
        source = navController.graph
    }

    /**
     * Replacing an entry under the same key detaches the old one: nulling its resource makes a
     * later expunge of it return early, and clear() drops its referent.
     */
    @Synchronized
    fun register(key: CacheKey?, value: CacheValue?) {
        val entry: WeakEntry = WeakEntry(key, value, source as ReferenceQueue<CacheValue>)

        val prior: WeakEntry? = (handle as HashMap<CacheKey?, WeakEntry>).put(key, entry)
        if (prior != null) {
            prior.resource = null
            prior.clear()
        }
    }

    /**
     * The map removal and resource check run under the lock, while the CacheValue is built and the
     * listener called after it is released, so listener code never runs with the map locked.
     */
    fun expunge(entry: WeakEntry) {
        val cache: CacheCleaner<*> = synchronized(this) {
            (handle as HashMap<CacheKey?, WeakEntry>).remove(entry.key)

            // A non-cacheable entry, or one whose resource register already nulled, returns from
            // inside the synchronized block and the listener is not told.
            if (!entry.cacheable) {
                return
            }

            entry.resource ?: return
        }

        val action = CacheValue(
            cache, true, false, entry.key, destinations as CacheListener
        )
        (destinations as CacheListener).onRelease(entry.key, action)
    }


    /**
     * 构建包含深层链接 ID 与参数的任务栈
     */
    fun createDeepLink(): TaskStackBuilder {
        // Both preconditions and every lookup in the loop are checked before the shared intent is
        // touched, so a thrown exception leaves it unchanged.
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
            // Each id from the hierarchy gets the entry's own arguments, keeping the two lists the
            // same length: if A yields two ids and B one, ids are [a1, a2, b] and arguments
            // [argsA, argsA, argsB].
            val hierarchy = destination.buildDeepLinkIds(previousDest)
            for (destinationId: Int in hierarchy) {
                deepLinkIds.add(destinationId)
                arguments.add(destinationNav.arguments)
            }
            // The next entry's hierarchy is built relative to this destination.
            previousDest = destination
        }

        val intentIds = deepLinkIds.toIntArray()
        val intent = handle as Intent
        // The extras go onto the intent in handle itself, so each call overwrites the ids and
        // arguments of the previous one.
        intent.putExtra("android-support-nav:controller:deepLinkIds", intentIds)
        intent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", arguments)
        val deepLinkBuilder = TaskStackBuilder.create(ctx)
        val launchIntent = Intent(intent)
        var component: ComponentName? = launchIntent.component
        // With no explicit component the intent is resolved through the package manager; if
        // nothing resolves, no parent stack is added and the builder holds just the launch intent.
        if (component == null) {
            component = launchIntent.resolveActivity(ctx.packageManager)
        }
        if (component != null) {
            deepLinkBuilder.addParentStack(component)
        }
        deepLinkBuilder.addNextIntent(launchIntent)
        val size = deepLinkBuilder.intentCount
        // Every intent in the stack, parents included, carries the filled-in original intent as an
        // extra.
        for (index in 0 until size) {
            val stackIntent: Intent? = deepLinkBuilder.editIntentAt(index)
            if (stackIntent != null) {
                stackIntent.putExtra("android-support-nav:controller:deepLinkIntent", intent)
            }
        }
        return deepLinkBuilder
    }

    /**
     * Uses the same flag pair (false, true) as insert and the blocking insertAll; the reads getAll
     * and getByUid pass (true, false).
     */
    fun clearTable() {
        val dispatcher = DbQueryDispatcher(24)
        DbRunner.performBlocking(context as AppDatabase_Impl, false, true, dispatcher)
    }

    /**
     * The caller's continuation goes to DbRunner, and whatever DbRunner returns is handed back
     * unchanged.
     */
    fun deleteByUid(uid: String, continuation: Continuation<*>): Any? {
        val statement = UidStatement(uid, 3)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation as Continuation<Any?>, statement, false, true)
    }


    /**
     * Breadth-first search from the root graph: nested graphs append their children to the queue,
     * so the match nearest the root wins, and the root matches its own id. A null graph in source
     * fails at the !!.
     */
    fun findDestination(destinationId: Int): NavDestination? {
        val possibleDestinations = ArrayDeque<NavDestination>()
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
        // Shares TriggerActionQuery with observeAll; only the second argument differs.
        val query = TriggerActionQuery(this, 1)
        return DbRunner.performBlocking(context as AppDatabase_Impl, true, false, query) as List<*>?
    }

    fun observeAll(): Flow<*> {
        // Names the one table the returned flow is tied to.
        val tables = arrayOf("trigger_actions")
        val query = TriggerActionQuery(this, 0)
        return QueryHelpers.createFlow(context as AppDatabase_Impl, tables, query)
    }

    /**
     * 通过uid查找操作实体
     * @param uid uid
     */
    fun findByUid(uid: String, continuation: Continuation<*>): Any? {
        // Suspending counterpart of getByUid, with a different second argument to the same query
        // class.
        val lookup = TriggerActionQuery2(this, uid, 1)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation as Continuation<Any?>, lookup, true, false)
    }

    fun getByUid(uid: String): ActionEntity? {
        val lookup = TriggerActionQuery2(this, uid, 0)
        return DbRunner.performBlocking(context as AppDatabase_Impl, true, false, lookup) as ActionEntity?
    }


    fun insert(entity: ActionEntity): Long {
        // DbRunner's result is cast to a non-null Long.
        val saver = TriggerActionSaver(this, entity, 0)
        return DbRunner.performBlocking(context as AppDatabase_Impl, false, true, saver) as Long
    }


    fun insertAll(entities: Array<ActionEntity>, continuation: Continuation<*>): Any? {
        // Suspending overload for arrays; the List overload below runs blocking.
        val runner = ActionRunner(20, this, entities)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation as Continuation<Any?>, runner, false, true)
    }

    /** Inserts the trigger actions in one blocking write (ActionDispatcher kind 19, the trigger_actions insert; the backup restore). */
    fun insertAll(entities: List<ActionEntity>) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the dispatcher.
        DbRunner.performBlocking(context as AppDatabase_Impl, false, true, app.dispatch.ActionDispatcher(19, this, ArrayList(entities)))
    }

    fun updateEnabled(enabled: Boolean, uids: Array<String>, continuation: Continuation<*>): Any? {
        val builder = StringBuilderHelper.toBuilder("UPDATE trigger_actions SET is_enabled = (?) WHERE uid in (")
        // The statement gets one placeholder for is_enabled and one per uid: two uids give three
        // in total; an empty array leaves the list in parentheses empty.
        QueryHelpers.appendPlaceholders(uids.size, builder)
        val sql = builder.append(")").toString()
        val update = BooleanArgsUpdate(sql, enabled, uids, 1)
        return DbRunner.performSuspending(context as AppDatabase_Impl, continuation as Continuation<Any?>, update, false, true)
    }

    /**
     * Runs the same lookups as createDeepLink without building anything and throws on the first
     * missing destination; an empty list passes.
     */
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

    /**
     * Layout role: destinations starts as an empty LinkedList of PendingMove.
     */
    constructor(state: LayoutState, resolver: ViewPositionResolver, lookup: ViewHolderLookup) {
        context = state
        handle = resolver
        source = lookup
        destinations = LinkedList<PendingMove>()
    }

    /**
     * Three separate SparseIntArray instances, each empty at the start.
     */
    constructor(layoutManager: PivotLayoutManager) {
        context = layoutManager
        handle = SparseIntArray()
        source = SparseIntArray()
        destinations = SparseIntArray()
    }

    /**
     * handle and source are set before the task starts because the task is given this instance;
     * the task runs on the executor's single thread from CacheThreadFactory.
     */
    constructor() {
        val service: ExecutorService = Executors.newSingleThreadExecutor(CacheThreadFactory(0))
        handle = HashMap<CacheKey?, WeakEntry>()
        source = ReferenceQueue<CacheValue>()
        context = service
        // 在后台线程中清理已回收的引用
        (context as Executor).execute(DelayedRunnable(4, this))
    }

    /**
     * The first, second and third buttons go to context, handle and source, and the pager to
     * destinations.
     */
    constructor(layout: LinearLayout, firstButton: Button, secondButton: Button, thirdButton: Button, pager: ViewPager2) {
        context = firstButton
        handle = secondButton
        source = thirdButton
        destinations = pager
    }

    /**
     * insertAdapter and updateAdapter point at the same objects as handle and destinations, so
     * either name reaches one adapter.
     */
    constructor(db: AppDatabase_Impl) {
        source = EntityConverter(22)
        context = db
        handle = InsertAdapter(5, this)
        destinations = UpdateAdapter(5, this)
        insertAdapter = handle
        updateAdapter = destinations
    }

}
