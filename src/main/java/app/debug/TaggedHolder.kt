package app.debug

import androidx.work.Data as ParenSpan
import app.resources.DimenUtils
import app.tasks.DispatchTask
import app.support.ResultCallback as ResultListener
import com.google.android.vending.licensing.LicenseCheckerCallback as e_2
import K0.C0_2
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as OptionsCallback
import androidx.recyclerview.widget.RecyclerView.LayoutParams as e0_2
import androidx.recyclerview.widget.RecyclerView.Recycler as l0_2
import androidx.recyclerview.widget.RecyclerView.State as q0_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as u0_2
import androidx.core.view.DifferentialMotionFlingTarget as i_2
import androidx.core.view.ViewConfigurationCompat
import android.view.ViewConfiguration
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.widget.NestedScrollView
import androidx.leanback.widget.GridLayoutManager
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.leanback.widget.V_2
import androidx.leanback.widget.n_2
import app.adapters.ActionHolderAdapter
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.button.MaterialButton
import dev.talbera.meldalin.NotLicensedActivity
import dev.talbera.meldalin.SettingsActivity
import androidx.collection.SparseArrayCompat as j_2
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.model.ActionItem
import app.layout.LayoutRequest
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Primitive
import timber.log.Timber
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class TaggedHolder : i_2, OnSuccessListener<Any?>, e_2 {
    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(span: ParenSpan) {
        this.kind = 22
        // The span values are copied into a new map and wrapped unmodifiable, so later changes to
        // the span's map are not seen here.
        this.payload = Collections.unmodifiableMap(HashMap(span.keyValueMap))
    }

    constructor(initial: Boolean) {
        this.kind = 27
        this.payload = AtomicBoolean(initial)
    }

    constructor(timestamp: Long, notLicensedActivity: NotLicensedActivity) {
        this.kind = 23
        this.payload = notLicensedActivity
    }

    /**
     * Types not listed in the when get an accessibility node provider, with the API 26 variant
     * chosen on SDK 26 and above.
     */
    constructor(type: Int) {
        this.kind = type
        when (type) {
            4 -> payload = ConcurrentHashMap<Any, Any>(16)
            5 -> payload = ThreadLocal<String?>()
            7 -> payload = null
            12 -> payload = j_2<Any?>(0)
            18 -> payload = AtomicInteger(0)
            else -> payload = if (Build.VERSION.SDK_INT >= 26) {
                AccessibilityNodeProviderCompat().provider
            } else {
                AccessibilityNodeProviderCompat().provider
            }
        }
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        this.kind = 3
        payload = if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfoCompat(contentUri, description, linkUri)
        } else {
            InputContentInfoCompat(contentUri, description, linkUri)
        }
    }

    /**
     * Returns the first index whose key equals the given key, compared with ==, so a null key
     * matches an item whose key is null. Returns -1 when no item matches.
     */
    fun indexOfKey(key: Any?): Int {
        val s = key as String?
        val iterator = (payload as ActionHolderAdapter).items.iterator()
        var index = 0
        while (iterator.hasNext()) {
            if ((iterator.next() as ActionItem).key == s) {
                return index
            }
            index++
        }
        return -1
    }

    fun getChildSize(index: Int): Int {
        // Child views are indexed from the J offset, so the adapter index is shifted before the
        // lookup. The same shift appears in focusChild and getChildEdge.
        val v =
            (payload as GridLayoutManager).u(
                index -
                        (payload as GridLayoutManager).J,
            )
        (payload as GridLayoutManager).D(GridLayoutManager.s0, v)
        // F == 0 selects the width, otherwise the height: the child's size along the main axis.
        return if ((payload as GridLayoutManager).F == 0) {
            GridLayoutManager.s0.width()
        } else {
            GridLayoutManager.s0.height()
        }
    }

    fun hasNext(layoutRequest: LayoutRequest, state: q0_2): Boolean {
        when (kind) {
            // Kind 11 draws from a recycler. It has a next item only while the requested position
            // lies in [0, item count).
            11 -> {
                val recycler = payload as l0_2?
                var result = false
                if (recycler != null) {
                    val position = layoutRequest.currentPosition
                    if (position >= 0 && position < state.itemCount) {
                        result = true
                    }
                }
                return result
            }

            else -> {
                val scrap = payload as j_2<Any?>
                val size = scrap.size()
                var result = false
                // The found holder may sit under a different key. It is removed from that key and
                // stored again under the requested position, so next() finds it there.
                if (size != 0) {
                    val holder = findNextViewHolder(layoutRequest)
                    if (holder != null) {
                        scrap.remove(holder.layoutPosition)
                        scrap.put(layoutRequest.currentPosition, holder)
                        result = true
                    }
                }
                return result
            }
        }
    }

    fun next(layoutRequest: LayoutRequest, state: q0_2): View {
        when (kind) {
            11 -> {
                // Kind 11 requires a recycler; a null payload throws here instead of producing a
                // view.
                val recycler = requireNotNull(payload as l0_2?)
                val view = recycler.getViewForPosition(layoutRequest.currentPosition)
                layoutRequest.advance()
                return view
            }

            else -> {
                // hasNext must have returned true first; otherwise there is no holder and this
                // throws.
                val holder = findNextViewHolder(layoutRequest) ?: throw IllegalStateException()
                val position = layoutRequest.currentPosition
                (payload as j_2<Any?>).remove(position)
                // After the position is taken from the scrap, the request moves on to the next
                // closest holder, or to -1 when none is left.
                updateNextPosition(layoutRequest)
                return holder.itemView
            }
        }
    }

    fun onLayoutCompleted() {
        val focus = (payload as V2.h).e.k
        if (focus != null && focus.q.b.b > 1) {
            val pivotState = focus.t
            val view = focus.n(pivotState.d, focus.s, true)
            if (view != null) {
                val position = V2.c_2.b(view)
                val dispatcher = focus.v
                dispatcher.a.e.f(position, 0)
                dispatcher.a(view)
            }
            if (focus.w.g()) {
                focus.a = pivotState.d
                focus.k()
            }
        }
    }

    fun updateFocusSelection(view: View?) {
        val dpadHolder = payload as V2.h
        val focus = dpadHolder.e.k
        // Returns early when there is no focus, or when the count at q.b.b exceeds one.
        if (focus == null || focus.q.b.b > 1) {
            return
        }
        if (!(focus.w.f())) {
            return
        }
        val holder: u0_2? = focus.q.e(view)
        if (holder == null) {
            return
        }

        val pos = holder.absoluteAdapterPosition
        if (!V2.c_2.o(view) || pos == -1) {
            return
        }
        val pivot = focus.t.d
        if (pos != pivot) {
            val layoutInfo = focus.w.d as V2.c_2
            if (!layoutInfo.i) {
                if (!layoutInfo.p()) {
                    // When the position differs from the pivot, the selection is only updated if
                    // the move runs the way w.c points. The comparison flips when layoutInfo.p()
                    // is true.
                    if ((focus.w.c >= 0 || pos >= pivot) && (focus.w.c <= 0 || pos <= pivot)) {
                        return
                    }
                } else {
                    if ((focus.w.c >= 0 || pos <= pivot) && (focus.w.c <= 0 || pos >= pivot)) {
                        return
                    }
                }
            }
        }
        if ((focus.w.d())) {
            focus.v.a.e.f(pos, 0)
        }
    }

    fun onChildDetached(view: View) {
        val dpadHolder = payload as V2.h
        val focus = dpadHolder.e.k

        if (focus != null && !(focus.q.b.b > 1)) {
            val child: u0_2? = focus.q.e(view)
            if (child != null && child.absoluteAdapterPosition == focus.t.d) {
                focus.v.a(view)
            }
            if (focus.w.g()) {
                focus.a = focus.t.d
                focus.k()
            }
        }

        val layoutParams: e0_2 = view.layoutParams as S2.a_2
        val dispatcher = dpadHolder.e
        // Only runs when nothing holds focus, this view does not have focus, and the view's
        // position equals d.d.
        if (dispatcher.k == null && !view.hasFocus() && layoutParams.absoluteAdapterPosition == dpadHolder.d.d) {
            Z2.d_2.e(dispatcher, dpadHolder.c.o)
        }
        val listeners = dpadHolder.h
        if (!listeners.isEmpty()) {
            val layoutInfo = dpadHolder.f
            if (layoutInfo.k != null && layoutInfo.e(view) != null) {
                val lastIndex = listeners.size - 1
                if (-1 < lastIndex) {
                    // a registered listener fails the cast here
                    throw ClassCastException()
                }
            }
        }
    }

    fun performAccessibilityAction(
        instance: Int,
        action: Int,
        arguments: Bundle?,
    ): Boolean = false

    fun focusChild(index: Int) {
        val child = (payload as GridLayoutManager).u(index - (payload as GridLayoutManager).J)
        if (((payload as GridLayoutManager).P_3 and 3) == 1) {
            (payload as GridLayoutManager).K0(
                (payload as GridLayoutManager).O_3,
                (payload as GridLayoutManager).l_3.w(
                    child
                ), child
            )
            return
        }

        (payload as GridLayoutManager).F0(child, (payload as GridLayoutManager).O_3)
    }

    fun updateNextPosition(layoutRequest: LayoutRequest) {
        val holder = findNextViewHolder(layoutRequest)
        if (holder == null) {
            // -1 marks that no scrap holder is left in this direction.
            layoutRequest.currentPosition = -1
            return
        }
        layoutRequest.currentPosition = holder.layoutPosition
    }

    fun setTagAll(value: String?) {
        value?.let { Timber.tag(it) }
    }

    fun setScrap(holders: List<*>?) {
        // All scrap slots are nulled before the count is reset, so the old holders are not kept
        // reachable.
        val scrap = payload as j_2<Any?>
        scrap.clear()
        if (holders != null) {
            for (item in holders) {
                val holder = item as u0_2
                val layoutParams = holder.itemView.layoutParams as e0_2
                // Holders whose layout params report l.j() are left out of the scrap.
                if (!layoutParams.isItemRemoved) {
                    scrap.put(holder.layoutPosition, holder)
                }
            }
        }
    }

    fun writeByte(b: Int) {
        (payload as OutputStream).write(b)
    }

    fun writeBytes(bytes: ByteArray, offset: Int, length: Int) {
        (payload as OutputStream).write(bytes, offset, length)
    }

    /**
     * Lengths under 128 take one byte; larger ones take a count byte with the high bit set, then
     * the length bytes, most significant first. Example: 300 (0x012C) is written as 0x82 0x01
     * 0x2C.
     */
    fun writeLength(length: Int) {
        if (length < 128) {
            writeByte(length)
            return
        }
        // long form: a count byte followed by the length bytes, most significant first
        var remaining = length
        // The array is filled from the end backwards, so the length bytes need no reversal. One
        // slot before them is left free for the count byte.
        var pos = 5
        val stack = ByteArray(5)
        while (true) {
            val next = pos - 1
            stack[next] = remaining.toByte()
            remaining = remaining ushr 8
            if (remaining == 0) {
                // next is now the first length byte, so the count byte goes one slot before it. 5
                // - next is the number of length bytes, and 6 - next adds the count byte to that.
                pos -= 2
                stack[pos] = ((5 - next) or 0x80).toByte()
                writeBytes(stack, pos, 6 - next)
                return
            }
            pos = next
        }
    }

    fun writeElements(elements: Array<ASN1Encodable>) {
        for (element in elements) {
            element.toASN1Primitive().encodeTo(payload as OutputStream)
        }
    }

    fun writeEncoded(identifier: Int, withId: Boolean, contents: ByteArray) {
        // The identifier, the length, then the contents, in that order. getEncodingLength counts
        // the same parts for a one-byte identifier.
        writeIdentifier(identifier, withId)
        writeLength(contents.size)
        writeBytes(contents, 0, contents.size)
    }

    fun writeEncodedIndefinite(withId: Boolean, identifier: Int, elements: Array<ASN1Encodable>) {
        writeIdentifier(identifier, withId)
        // 0x80 as the length byte means the length is indefinite. The contents then run until the
        // two zero bytes written after the elements.
        writeByte(128)
        writeElements(elements)
        writeByte(0)
        writeByte(0)
    }

    fun writeTagNumber(flags: Int, tagNo: Int) {
        // Tag numbers 0 to 30 fit in the low five bits of the identifier byte. From 31 on, those
        // bits are all set (0x1f) and the number follows in base-128 digits.
        if (tagNo < 31) {
            writeByte(flags or tagNo)
            return
        }
        // tag numbers from 31 on follow the identifier byte in 7-bit groups
        var remaining = tagNo
        val stack = ByteArray(6)
        var pos = 5
        // The last 7-bit group has its high bit clear, which marks the end of the tag number.
        // Every earlier group gets 0x80. Example: tag 200 is written as (flags or 0x1f), 0x81,
        // 0x48.
        stack[5] = (remaining and 0x7f).toByte()
        while (remaining > 127) {
            remaining = remaining ushr 7
            pos--
            stack[pos] = ((remaining and 0x7f) or 0x80).toByte()
        }
        pos--
        stack[pos] = (flags or 0x1f).toByte()
        writeBytes(stack, pos, 6 - pos)
    }

    fun writeIdentifier(identifier: Int, withId: Boolean) {
        if (withId) {
            writeByte(identifier)
        }
    }

    fun writePrimitive(primitive: ASN1Primitive) {
        primitive.encodeTo(payload as OutputStream)
    }

    override fun allow(reason: Int) {
        when (kind) {
            23 -> {
                System.currentTimeMillis()
                (payload as NotLicensedActivity).licensed = true
                val i = Intent(payload as NotLicensedActivity, SettingsActivity::class.java)
                // Clearing the task means the settings screen starts a fresh task, and finish()
                // also closes this screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                (payload as NotLicensedActivity).startActivity(i)
                (payload as NotLicensedActivity).finish()
            }

            else -> (payload as SettingsActivity).allow(reason)
        }
    }

    fun writePrimitives(primitives: Array<ASN1Primitive>) {
        for (primitive in primitives) {
            primitive.encodeTo(payload as OutputStream)
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            9 -> (payload as ResultListener).onResult(result)
            else -> (payload as ResultListener).onResult(result)
        }
    }

    override fun applicationError(errorCode: Int) {
        when (kind) {
            23 -> {
                System.currentTimeMillis()
                logFatal()
                (payload as NotLicensedActivity).licensed = false
                val button = (payload as NotLicensedActivity).binding!!.button as MaterialButton
                // The button update is posted to the main looper, so it runs on the UI thread
                // whatever thread delivers this callback.
                Handler(Looper.getMainLooper()).post(
                    DispatchTask(
                        16,
                        payload as NotLicensedActivity,
                        button,
                    ),
                )
            }

            else -> {
                // Error codes 1 to 6 map to named license errors; any other code becomes UNKNOWN.
                val error = when (errorCode) {
                    1 -> K3.a_2.INVALID_PACKAGE_NAME
                    2 -> K3.a_2.NON_MATCHING_UID
                    3 -> K3.a_2.NOT_MARKET_MANAGED
                    4 -> K3.a_2.CHECK_IN_PROGRESS
                    5 -> K3.a_2.INVALID_PUBLIC_KEY
                    6 -> K3.a_2.MISSING_PERMISSION
                    else -> K3.a_2.UNKNOWN
                }
                SettingsActivity.handleLicenseError(payload as SettingsActivity, error)
            }
        }
    }

    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        // A zero velocity returns false without stopping the running scroll animation.
        if (velocity == 0f) return false

        stopDifferentialMotionFling()
        (payload as NestedScrollView).fling(velocity.toInt())
        return true
    }

    override fun dontAllow(reason: Int) {
        when (kind) {
            23 -> {
                System.currentTimeMillis()
                (payload as NotLicensedActivity).licensed = false
                val button = (payload as NotLicensedActivity).binding!!.button as MaterialButton
                Handler(Looper.getMainLooper()).post(
                    DispatchTask(
                        16,
                        payload as NotLicensedActivity,
                        button,
                    ),
                )
            }

            else -> SettingsActivity.handleLicenseError(payload as SettingsActivity, K3.a_2.NOT_LICENSED)
        }
    }

    /**
     * The vertical scroll factor is negated.
     */
    override fun getScaledScrollFactor(): Float = -ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get((payload as NestedScrollView).context), (payload as NestedScrollView).context)

    override fun stopDifferentialMotionFling() {
        (payload as NestedScrollView).smoothScrollBy(0, 0)
    }

    fun layoutChild(child: Any?, index: Int, length: Int, rowIndex: Int, edge: Int) {
        var edge = edge
        val view = child as View
        val layoutManager = payload as GridLayoutManager
        // The MIN and MAX sentinels mean no edge was given, so the edge is taken from the
        // alignment axis. Which side is used depends on i0.c.
        if (edge == Int.MIN_VALUE || edge == Int.MAX_VALUE) {
            val alignment = layoutManager.k0
            if (!layoutManager.i0.c) {
                edge = (alignment.o as V_2).j
            } else {
                val axis = alignment.o as V_2
                edge = axis.i - axis.k
            }
        }
        val start: Int
        val end: Int
        // When i0.c is false the child extends forward from the edge; when it is true the child
        // ends at the edge.
        if (!layoutManager.i0.c) {
            end = length + edge
            start = edge
        } else {
            start = edge - length
            end = edge
        }
        val secondaryStart = layoutManager.i1(rowIndex) + (layoutManager.k0.p as V_2).j - layoutManager.W
        val childStates = layoutManager.p0
        // Saved view state is looked up under the index as a string and restored before the child
        // is laid out.
        if ((childStates.d as C0_2?) != null) {
            val key = index.toString()
            val states = (childStates.d as C0_2).l(key) as SparseArray<Parcelable>?
            if (states != null) {
                view.restoreHierarchyState(states)
            }
        }
        (payload as GridLayoutManager).n1(view, rowIndex, start, end, secondaryStart)
        if (!layoutManager.I.g) {
            layoutManager.J1()
        }
        if ((layoutManager.P_3 and 3) != 1) {
            val scroller = layoutManager.T
            if (scroller != null) {
                val gridLayoutManager = scroller.u
                if (scroller.s) {
                    val pending = scroller.t
                    if (pending != 0) {
                        scroller.t = gridLayoutManager.t1(pending, true)
                    }
                }
                val pending = scroller.t
                if (pending == 0 ||
                    pending > 0 && gridLayoutManager.l1() ||
                    scroller.t < 0 && (gridLayoutManager.J() == 0 || gridLayoutManager.E.K(0) != null)
                ) {
                    scroller.a = gridLayoutManager.R
                    scroller.k()
                }
            }
        }
    }

    fun getSpanInfo(instance: Int): OptionsCallback? = null

    /**
     * The created view is handed back through items[0]. The return value is its size along the
     * main axis, chosen by F as in getChildSize.
     */
    fun fillItem(i: Int, toEnd: Boolean, items: Array<Any?>, append: Boolean): Int {
        val p = (i - (payload as GridLayoutManager).J)
        val v = (payload as GridLayoutManager).O_3.d(p)
        v.layoutParams as n_2

        (payload as GridLayoutManager).E.R(v)

        if (!((v.layoutParams as n_2).l.j())) {
            if (append) {
                if (toEnd) {
                    (payload as GridLayoutManager).d(-1, v, true)
                } else {
                    (payload as GridLayoutManager).d(0, v, true)
                }
            } else {
                if (toEnd) {
                    (payload as GridLayoutManager).c(v)
                } else {
                    (payload as GridLayoutManager).d(0, v, false)
                }
            }

            if ((payload as GridLayoutManager).V != -1) {
                v.visibility = (payload as GridLayoutManager).V
            }

            val scroller = (payload as GridLayoutManager).T
            if (scroller != null && !scroller.s) {
                val k: Int = scroller.t
                if (k != 0) {
                    val gridLayoutManager = scroller.u
                    var position = if (k > 0) {
                        gridLayoutManager.R + gridLayoutManager.g0
                    } else {
                        gridLayoutManager.R - gridLayoutManager.g0
                    }
                    var newSelected: View? = null
                    // Walks positions in steps of g0 toward the pending move, using up one step of
                    // scroller.t for each visible child it can select. The walk stops early at the
                    // first position with no view.
                    while (scroller.t != 0) {
                        val view = scroller.g(position) ?: break
                        if (view.visibility == View.VISIBLE && (!gridLayoutManager.U() || view.hasFocusable())) {
                            gridLayoutManager.R = position
                            if (scroller.t > 0) {
                                scroller.t--
                            } else {
                                scroller.t++
                            }
                            newSelected = view
                        }
                        if (scroller.t > 0) {
                            position += gridLayoutManager.g0
                        } else {
                            position -= gridLayoutManager.g0
                        }
                    }
                    if (newSelected != null && gridLayoutManager.U()) {
                        // Bit 0x20 is set only while requestFocus runs and is cleared straight
                        // after.
                        gridLayoutManager.P_3 = gridLayoutManager.P_3 or 0x20
                        newSelected.requestFocus()
                        gridLayoutManager.P_3 = gridLayoutManager.P_3 and 0x20.inv()
                    }
                }
            }
            if (v.findFocus() != null) {
                v.layoutParams as n_2
            }

            val flags = (payload as GridLayoutManager).P_3
            if ((flags and 3) != 1) {
                if (i == (payload as GridLayoutManager).R && (payload as GridLayoutManager).T == null) {
                    (payload as GridLayoutManager).a1()
                }
            } else if ((flags and 4) == 0) {
                val flag = flags and 0x10
                if (flag == 0 && i == (payload as GridLayoutManager).R) {
                    (payload as GridLayoutManager).a1()
                } else if (flag != 0 && i >= (payload as GridLayoutManager).R && v.hasFocusable()) {
                    (payload as GridLayoutManager).R = i
                    (payload as GridLayoutManager).P_3 = (payload as GridLayoutManager).P_3 and 0x10.inv()
                    (payload as GridLayoutManager).a1()
                }
            }
            (payload as GridLayoutManager).p1(v)
        }
        items[0] = v
        return if ((payload as GridLayoutManager).F == 0) {
            GridLayoutManager.f1(v)
        } else {
            GridLayoutManager.e1(v)
        }
    }

    fun getSavedHierarchy(position: Int): OptionsCallback? = null

    // exact position first, otherwise the nearest scrap entry ahead in the layout direction
    fun findNextViewHolder(layoutRequest: LayoutRequest): u0_2? {
        // An exact match wins. Otherwise the distance is scaled by the layout direction
        // (layoutRequest.c.l), so entries behind the position come out negative and are skipped.
        // With an empty scrap the result is null.
        val position = layoutRequest.currentPosition
        val scrap = payload as j_2<Any?>
        val exact = scrap.get(position) as u0_2?
        if (exact != null) {
            return exact
        }
        val size = scrap.size()
        var closest: u0_2? = null
        var closestDistance = Int.MAX_VALUE
        for (index in 0 until size) {
            val key = scrap.keyAt(index)
            val holder = scrap.valueAt(index) as u0_2?
            val distance = (key - layoutRequest.currentPosition) * layoutRequest.checkpointDirection.step
            if (distance >= 0 && distance < closestDistance) {
                closestDistance = distance
                closest = holder
            }
        }
        return closest
    }

    fun getItemCount(): Int =
        (payload as GridLayoutManager).I.b() + (payload as GridLayoutManager).J

    fun createSubStream(): TaggedHolder = TaggedHolder(10, payload as OutputStream)

    fun createPlainSubStream(): TaggedHolder = TaggedHolder(10, payload as OutputStream)

    fun getChildEdge(index: Int): Int {
        val v =
            (payload as GridLayoutManager).u(
                index -
                        (payload as GridLayoutManager).J,
            )
        // Bit 262144 of the flags chooses which edge of the child G reports.
        if ((((payload as GridLayoutManager).P_3) and 262144) != 0) {
            return (payload as GridLayoutManager).G.d(v)
        }
        return (payload as GridLayoutManager).G.g(v)
    }

    fun getKey(index: Int): String? =
        ((payload as ActionHolderAdapter).items[index] as ActionItem).key

    companion object {
        // repeats the call once for every entry of T5.a_2.b
        @JvmStatic
        fun logTrace(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.v(null, *args)
            }
        }

        @JvmStatic
        fun horizontalGap(rowCount: Int, columnCount: Int, selectionMode: Int): TaggedHolder {
            return TaggedHolder(
                0,
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode),
            )
        }

        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.v(null, *args)
            }
        }

        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.d(null, *args)
            }
        }

        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.i(null, *args)
            }
        }

        @JvmStatic
        fun logWarning(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.w(null, *args)
            }
        }

        @JvmStatic
        fun logError(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.e(null, *args)
            }
        }

        @JvmStatic
        fun checkIteratorEmpty(list: List<*>) {
            // Throws on the first element, so only an empty list passes.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw DimenUtils.iteratorFailure(iterator)
            }
        }

        @JvmStatic
        fun flush() {
            for (tree in Timber.forest()) {
                tree.e(null as String?)
            }
        }

        @JvmStatic
        fun logFatal(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.wtf(null, *args)
            }
        }

        @JvmStatic
        fun logWtf(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.wtf(null, *args)
            }
        }

        /**
         * This must agree with writeLength byte for byte. For 300 it returns 3: one count byte
         * plus two length bytes.
         */
        @JvmStatic
        fun getLengthOctets(length: Int): Int {
            if (length < 128) {
                return 1
            }
            var remaining = length
            var count = 2
            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) {
                    return count
                }
                count++
            }
        }

        @JvmStatic
        fun getEncodingLength(contentsLength: Int, withTag: Boolean): Int =
            getLengthOctets(contentsLength) + (if (withTag) 1 else 0) + contentsLength

        /**
         * This must agree with writeTagNumber. For 200 it returns 3: the identifier byte plus two
         * 7-bit groups.
         */
        @JvmStatic
        fun getTagNumberOctets(tagNo: Int): Int {
            if (tagNo < 31) {
                return 1
            }
            var remaining = tagNo
            var count = 2
            while (true) {
                remaining = remaining ushr 7
                if (remaining == 0) {
                    return count
                }
                count++
            }
        }
    }
}
