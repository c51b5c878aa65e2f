package app.debug

// Grid-layout methods of the merged class, moved here: copies of library internals that nothing calls; left out of the build
// (they read leanback GridLayoutManager / DpadRecyclerView internals: fields J, F, P_3, O_3 ...).

import K0.C0_2
import K0.X_2
import X4.W_2
import X4.i0_2
import androidx.leanback.widget.GridLayoutManager
import androidx.leanback.widget.I_2
import androidx.leanback.widget.V_2
import androidx.leanback.widget.n_2
import androidx.recyclerview.widget.RecyclerView.LayoutParams as e0_2
import androidx.recyclerview.widget.RecyclerView.Recycler as l0_2
import androidx.recyclerview.widget.RecyclerView.State as q0_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as u0_2
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.collection.SparseArrayCompat as j_2

internal class TaggedHolderGrid(@JvmField val kind: Int, @JvmField var payload: Any?) {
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

    fun hasNext(layoutRequest: V2.d_2, state: q0_2): Boolean {
        when (kind) {
            // Kind 11 draws from a recycler. It has a next item only while the requested position
            // lies in [0, item count).
            11 -> {
                val recycler = payload as l0_2?
                var result = false
                if (recycler != null) {
                    val position = layoutRequest.e
                    if (position >= 0 && position < state.b()) {
                        result = true
                    }
                }
                return result
            }

            else -> {
                val scrap = payload as j_2
                val size = scrap.i()
                var result = false
                // The found holder may sit under a different key. It is removed from that key and
                // stored again under the requested position, so next() finds it there.
                if (size != 0) {
                    val holder = findNextViewHolder(layoutRequest)
                    if (holder != null) {
                        scrap.h(holder.d())
                        scrap.g(layoutRequest.e, holder)
                        result = true
                    }
                }
                return result
            }
        }
    }

    fun next(layoutRequest: V2.d_2, state: q0_2): View {
        when (kind) {
            11 -> {
                // Kind 11 requires a recycler; a null payload throws here instead of producing a
                // view.
                val recycler = requireNotNull(payload as l0_2?)
                val view = recycler.d(layoutRequest.e)
                layoutRequest.c()
                return view
            }

            else -> {
                // hasNext must have returned true first; otherwise there is no holder and this
                // throws.
                val holder = findNextViewHolder(layoutRequest) ?: throw IllegalStateException()
                val position = layoutRequest.e
                (payload as j_2).h(position)
                // After the position is taken from the scrap, the request moves on to the next
                // closest holder, or to -1 when none is left.
                updateNextPosition(layoutRequest)
                return holder.l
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

        val pos = holder.b()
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
            if (child != null && child.b() == focus.t.d) {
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
        if (dispatcher.k == null && !view.hasFocus() && layoutParams.l.b() == dpadHolder.d.d) {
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

    fun updateNextPosition(layoutRequest: V2.d_2) {
        val holder = findNextViewHolder(layoutRequest)
        if (holder == null) {
            // -1 marks that no scrap holder is left in this direction.
            layoutRequest.e = -1
            return
        }
        layoutRequest.e = holder.d()
    }

    fun setScrap(holders: List<*>?) {
        // All scrap slots are nulled before the count is reset, so the old holders are not kept
        // reachable.
        val scrap = payload as j_2
        val size = scrap.o
        val values = scrap.n
        for (index in 0 until size) {
            values[index] = null
        }
        scrap.o = 0
        scrap.l = false
        if (holders != null) {
            for (item in holders) {
                val holder = item as u0_2
                val layoutParams = holder.itemView.layoutParams as e0_2
                // Holders whose layout params report l.j() are left out of the scrap.
                if (!layoutParams.l.j()) {
                    scrap.g(holder.d(), holder)
                }
            }
        }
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

    // exact position first, otherwise the nearest scrap entry ahead in the layout direction
    fun findNextViewHolder(layoutRequest: V2.d_2): u0_2? {
        // An exact match wins. Otherwise the distance is scaled by the layout direction
        // (layoutRequest.c.l), so entries behind the position come out negative and are skipped.
        // With an empty scrap the result is null.
        val position = layoutRequest.e
        val scrap = payload as j_2
        val exact = scrap.c(position) as u0_2?
        if (exact != null) {
            return exact
        }
        val size = scrap.i()
        var closest: u0_2? = null
        var closestDistance = Int.MAX_VALUE
        for (index in 0 until size) {
            val key = scrap.e(index)
            val holder = scrap.j(index) as u0_2?
            val distance = (key - layoutRequest.e) * layoutRequest.c.l
            if (distance >= 0 && distance < closestDistance) {
                closestDistance = distance
                closest = holder
            }
        }
        return closest
    }

    fun getItemCount(): Int =
        (payload as GridLayoutManager).I.b() + (payload as GridLayoutManager).J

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
}
