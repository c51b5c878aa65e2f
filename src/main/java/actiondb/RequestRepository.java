/*
 * Combines a requests data-access object with a D-pad focus strategy; which role works depends on
 * what has been stored in its untyped fields, since each method casts them differently. The query
 * methods treat database as the AppDatabase_Impl and run their work in read or write transactions,
 * with state and focusFinder serving as the insert and update adapters. findFocus instead treats
 * state as a LayoutConfig, database as a LayoutInfo and focusFinder as a platform FocusFinder,
 * while addListener treats database as an ArrayList. The static methods convert HttpMethod to and
 * from the text stored in request_type.
 */
package actiondb;

import android.view.FocusFinder;
import android.view.View;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import kotlin.coroutines.Continuation;
import app.util.AppUtils;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import dpadfocus.ActionRunner;
import dpadfocus.FocusDirection;
import dpadinfo.LayoutInfo;
import app.server.InputServer;
import dpadlayout.LayoutConfig;
import app.entity.RequestEntity;
import features.requests.config.HttpMethod;
import observers.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RequestRepository implements ActionRunner {
    public static RequestRepository instance;
    public Object database;
    public Object focusFinder;
    public Object state;
    /** The requests insert adapter (InsertAdapter kind 4), the same object as state; ActionDispatcher reads it. */
    public Object insertAdapter;

    /**
     * Maps by ordinal, so converting back through requestMethodFromString gives the same value
     * only while GET, POST, PUT, DELETE and PATCH keep ordinals 0 to 4.
     */
    public static String requestMethodToString(RequestRepository requestRepository, HttpMethod requestMethod) {
        switch (requestMethod.ordinal()) {
            case 0:
                return "GET";
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            case 4:
                return "PATCH";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + requestMethod);
        }
    }

    /**
     * The match is exact and case-sensitive: "get" throws IllegalArgumentException, and a null
     * string makes the switch throw NullPointerException.
     */
    public static HttpMethod requestMethodFromString(String string) {
        switch (string) {
            case "GET":
                return HttpMethod.GET;
            case "POST":
                return HttpMethod.POST;
            case "PUT":
                return HttpMethod.PUT;
            case "DELETE":
                return HttpMethod.DELETE;
            case "PATCH":
                return HttpMethod.PATCH;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    @Override
    public final View findFocus(DpadRecyclerView recyclerView, View focusedView, int position, int direction) {
        LayoutConfig config = (LayoutConfig) this.state;
        boolean isHorizontal = config.isHorizontal();
        LayoutInfo layoutInfo = (LayoutInfo) this.database;
        boolean isReversed = layoutInfo.isLayoutReversed();
        // The direction is converted using orientation and layout reversal before the platform
        // FocusFinder is asked.
        int absoluteDirection = InputServer.mapDirection(direction, isHorizontal, isReversed);
        View nextView = ((FocusFinder) this.focusFinder).findNextFocus(recyclerView, focusedView, absoluteDirection);
        if (nextView == null) {
            return null;
        }
        RecyclerView.ViewHolder focusedHolder = layoutInfo.findViewHolder(focusedView);
        // A candidate inside the focused view's own holder, other than the view itself, skips this
        // block and is returned at the end.
        if (layoutInfo.findViewHolder(nextView) != focusedHolder || nextView == focusedView) {
            // Grids with more than one span accept the platform's choice; only single-span layouts
            // search further.
            if (config.spanCount != 1) {
                return nextView;
            }
            FocusDirection focusDirection = InputServer.getFocusDirection(direction, config.isHorizontal(), config.reverseLayout);
            if (focusDirection == null) {
                return nextView;
            }
            // When row search is disabled, row moves also accept the platform's choice.
            if (layoutInfo.rowSearchDisabled
                    && (focusDirection == FocusDirection.PREVIOUS_ROW || focusDirection == FocusDirection.NEXT_ROW)) {
                return nextView;
            }
            // Column moves in a single-span layout give no focus target.
            if (focusDirection == FocusDirection.PREVIOUS_COLUMN) {
                return null;
            }
            if (focusDirection == FocusDirection.NEXT_COLUMN) {
                return null;
            }
            // NEXT_ROW and NEXT_COLUMN step forward, and every other direction steps back. Because
            // the column cases already returned, NEXT_ROW from position 5 starts at 6.
            int step = 1;
            if (focusDirection != FocusDirection.NEXT_ROW && focusDirection != FocusDirection.NEXT_COLUMN) {
                step = -1;
            }
            // A first candidate of -1 or itemCount is past an end, so no target exists.
            int candidate = position + step;
            if (candidate < 0) {
                return null;
            }
            RecyclerView.LayoutManager layoutManager = layoutInfo.layoutManager;
            if (candidate == layoutManager.getItemCount()) {
                return null;
            }
            // Walks from the next position until a view that can take focus is found
            while (candidate >= 0 && candidate < layoutManager.getItemCount()) {
                View candidateView = layoutManager.findViewByPosition(candidate);
                // A position with no attached view stops the search instead of being skipped.
                if (candidateView == null) {
                    return null;
                }
                if (LayoutInfo.canTakeFocus(candidateView)) {
                    return candidateView;
                }
                // Views that cannot take focus are skipped: stepping forward from 5, if 6 cannot
                // take focus, 7 is tried next.
                candidate += step;
            }
            return null;
        }
        return nextView;
    }

    public final void addListener(Observer observer) {
        ((ArrayList) this.database).add(observer);
    }

    public final RequestEntity getRequestByUid(String uid) {
        // Blocking lookup with RequestByUidQuery kind 1 in a read transaction; it returns null
        // when no row has the uid.
        return (RequestEntity) AppUtils.withTransaction((AppDatabase_Impl) this.database, true, false, new RequestByUidQuery(this, uid, 1));
    }

    public final Object findRequestByUid(String uid, Continuation suspendLambdaBase) {
        // Suspending lookup with RequestByUidQuery kind 0; the result comes from DbRunner and is
        // passed through unchanged.
        return dbutil.DbRunner.withTransactionScope((AppDatabase_Impl) this.database, suspendLambdaBase, new RequestByUidQuery(this, uid, 0), true, false);
    }

    public final void clearRequests() {
        // Runs DbQueryDispatcher kind 16 in a write transaction.
        AppUtils.withTransaction((AppDatabase_Impl) this.database, false, true, new DbQueryDispatcher(16));
    }

    public final long insertRequest(RequestEntity requestEntity) {
        // DbTransactionFunction kind 1 inserts through state and returns a Long id, which is
        // unboxed here.
        return ((Long) AppUtils.withTransaction((AppDatabase_Impl) this.database, false, true, new DbTransactionFunction(this, requestEntity, 1))).longValue();
    }

    /** Inserts the requests in one write transaction (ActionDispatcher kind 15, the requests insert). */
    public final java.util.List insertAll(java.util.List<RequestEntity> requests) {
        // The input is copied into a new ArrayList before it reaches the dispatcher, so the
        // caller's later changes to its own list do not affect the insert.
        return (java.util.List) AppUtils.withTransaction((AppDatabase_Impl) this.database, false, true, new app.dispatch.ActionDispatcher(15, this, new ArrayList(requests)));
    }
}
