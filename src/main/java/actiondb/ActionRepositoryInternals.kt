// Methods of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/actiondb/ActionRepository.kt, verbatim.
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
import cache.CacheCleaner
import com.bumptech.glide.load.Key as CacheKey
import cache.CacheListener
import cache.CacheThreadFactory
import cache.CacheValue
import cache.WeakEntry
import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager
import app.support.AppHelper
import datastore.DataState
import datastore.DataStoreCore
import datastore.InitTaskBlock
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
import dpad.layout.LayoutState
import app.layout.ViewHolderLookup
import app.entity.ActionEntity
import androidx.navigation.NavController
import navigation.NavDeepLinkEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import pending.PendingMove
import androidx.recyclerview.widget.RecyclerView.LayoutParams as RecyclerLayoutParams
import androidx.room.coroutines.createFlow
import app.dispatch.ActionDispatcher
import app.data.TriggerActionsEntity
import app.util3.StringBuilderHelper
import androidx.core.app.TaskStackBuilder
import tasks.DelayedRunnable

class ActionRepositoryInternals {
// The moved members, inside a class of the merged class's name so that its constructors stay constructors.
class ActionRepository {
    @Synchronized
    fun register(key: CacheKey?, value: CacheValue?) {
        // The entry is tied to the shared queue so that, once collected, it can be drained by the
        // background task started in the no-arg constructor.
        val entry: WeakEntry = WeakEntry(key, value, source as ReferenceQueue<CacheValue>)

        // Re-registering a key replaces its entry. The old entry's resource is dropped and its
        // reference cleared, so the collector never reports the replaced entry.
        val prior: WeakEntry? = (handle as HashMap<CacheKey?, WeakEntry>).put(key, entry)
        if (prior != null) {
            prior.resource = null
            prior.clear()
        }
    }

    fun expunge(entry: WeakEntry) {
        val cache: CacheCleaner = synchronized(this) {
            (handle as HashMap<CacheKey?, WeakEntry>).remove(entry.key)

            // Entries that are not cacheable, or whose resource is already gone, are removed
            // without notifying the listener.
            if (!entry.cacheable) {
                return
            }

            entry.resource ?: return
        }

        // The listener is called outside the synchronized block, so the callback never runs while
        // this lock is held.
        val action = CacheValue(
            cache, true, false, entry.key, destinations as CacheListener
        )
        (destinations as CacheListener).onRelease(entry.key, action)
    }

    /**
     * A pending move survives only if its view is still offset in its own direction and has a live
     * holder not marked removed. A zero offset, an opposite offset or a missing holder drops it.
     */
    fun trimByDirection(positionStart: Int) {
        val pendingMoves = destinations as LinkedList<PendingMove>
        // 方向改变时丢弃最后一个待处理项
        val last: PendingMove? = pendingMoves.peekLast()
        if (last != null) {
            // signum(0) is 0, so a zero positionStart differs from any nonzero direction and drops
            // the last move.
            val signum = Integer.signum(positionStart)
            if (last.direction != signum) {
                pendingMoves.removeLast()
            }
        }
        val it = pendingMoves.iterator()
        while (it.hasNext()) {
            val pending = it.next()
            val resolver = handle as ViewPositionResolver
            val view = pending.view
            val dist = resolver.offsetOf(view, pending.position)
            if (dist != 0 && Integer.signum(dist) == pending.direction) {
                val holder = (source as ViewHolderLookup).findViewHolder(view)
                val remove: Boolean = if (holder == null) {
                    true
                } else {
                    val lp = holder.itemView.layoutParams as RecyclerLayoutParams
                    lp.isItemRemoved
                }
                if (!remove) {
                    continue
                }
            }
            it.remove()
        }
    }

    suspend fun runInit() {
        val tasks = source as List<*>?
        val store = destinations as DataStoreCore
        // Only with a non-empty init task list does the read go through the coordinator lock.
        val state: DataState = if (tasks != null && !tasks.isEmpty()) {
            store.coordinator().lock(InitTaskBlock(store, this, null))
        } else {
            DataStoreCore.readInitialData(store, false)
        }
        store.cache.tryUpdate(state)
    }

    fun hasValidLimit(): Boolean {
        val state = context as LayoutState
        if (!state.limitEnabled) {
            return false
        }
        // Int.MAX_VALUE counts as no limit even when the limit is enabled.
        return state.limit != Int.MAX_VALUE
    }

    suspend fun runIfNeeded() {
        // Fast path without the lock. Under the lock the check is repeated, so runInit runs at
        // most once for concurrent callers. If runInit throws, the deferred stays incomplete and
        // the next call tries again.
        if ((handle as CompletableDeferred<Unit>).isCompleted) {
            return
        }
        (context as Mutex).withLock {
            if ((handle as CompletableDeferred<Unit>).isCompleted) {
                return
            }
            runInit()
            (handle as CompletableDeferred<Unit>).complete(Unit)
        }
    }

    constructor(state: LayoutState, resolver: ViewPositionResolver, lookup: ViewHolderLookup) {
        context = state
        handle = resolver
        source = lookup
        destinations = LinkedList<PendingMove>()
    }

    constructor() {
        val service: ExecutorService = Executors.newSingleThreadExecutor(CacheThreadFactory(0))
        handle = HashMap<CacheKey?, WeakEntry>()
        source = ReferenceQueue<CacheValue>()
        context = service
        // 在后台线程中清理已回收的引用
        (context as Executor).execute(DelayedRunnable(4, this))
    }

    constructor(store: DataStoreCore, initTasks: List<*>) {
        destinations = store
        context = Mutex()
        handle = CompletableDeferred<Unit>()
        // A copy, so later changes to the caller's list don't affect which init tasks run.
        source = initTasks.toList()
    }
}
}
