/*
 * Wraps the actions table behind blocking and coroutine calls. Each method builds a small task
 * object or an SQL string and hands it, together with the AppDatabase_Impl, to a DbRunner helper.
 * Reads pass the flag pair (true, false) and writes pass (false, true). Methods taking a
 * Continuation go through withTransactionScope instead of withTransaction. The converters and
 * adapters are built once in the constructor, and the tasks and two of the adapters receive this
 * DAO as their owner.
 */
package actiondb;

import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;

import callbacks.SqlArgsCallback;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import dbutil.DbRunner;
import app.entity.ActionEntity;
import kotlinx.coroutines.flow.Flow;
import app.bundles.BundleFactory;
import app.support.AppHelper;
import app.util3.StringBuilderHelper;

import java.util.List;

// Data access for the actions table; every call runs through the database's transaction helpers.
public final class ActionDao {
    /**
     * Kept as a field so code holding the DAO can reach it; UpdateAdapter kind 0 reads it through
     * its owner.
     */
    public final AppHelper listConverter;
    public final AppHelper typeConverter;
    public final AppDatabase_Impl database;
    public final InsertAdapter insertAdapter;
    public final DeleteUpdateAdapter deleteAdapter;
    public final UpdateAdapter updateAdapter;

    public ActionDao(AppDatabase_Impl appDatabase) {
        listConverter = new AppHelper(21);
        typeConverter = new AppHelper(28);
        database = appDatabase;
        // The insert and update adapters take this DAO as their owner. UpdateAdapter kind 0 casts
        // that owner back to ActionDao, so the kind number and the owner passed here must agree.
        insertAdapter = new InsertAdapter(0, this);
        deleteAdapter = new DeleteUpdateAdapter(0);
        updateAdapter = new UpdateAdapter(0, this);
    }

    /**
     * Runs the dispatcher task inside a write transaction; clearMenuTables differs only in the
     * number given to the dispatcher.
     */
    public final void clearActionTables() {
        DbQueryDispatcher dispatcher = new DbQueryDispatcher(4);
        DbRunner.withTransaction(database, false, true, dispatcher);
    }

    public final void clearMenuTables() {
        DbQueryDispatcher dispatcher = new DbQueryDispatcher(3);
        DbRunner.withTransaction(database, false, true, dispatcher);
    }

    public final Object deleteActionsByUids(String[] uids, Continuation continuation) {
        // The placeholders appended for uids.length must line up with the uids array, which
        // SqlArgsCallback receives as its bind arguments together with the finished SQL.
        StringBuilder builder = StringBuilderHelper.toBuilder("DELETE FROM actions WHERE uid in (");
        BundleFactory.appendPlaceholders(uids.length, builder);
        String sql = builder.append(")").toString();
        SqlArgsCallback callback = new SqlArgsCallback(6, sql, uids);
        // Suspend form: the caller's Continuation is passed through, so withTransactionScope
        // produces the Object result.
        return DbRunner.withTransactionScope(database, continuation, callback, false, true);
    }

    public final void insertActions(ActionEntity... actionEntityArr) {
        // Mode 2 inserts the entities; updateActions uses the same task with mode 0.
        ActionBatchFunction task = new ActionBatchFunction(this, actionEntityArr, 2);
        DbRunner.withTransaction(database, false, true, task);
    }

    /**
     * The table array ties the returned Flow to the actions table, and the ActionLoader supplies
     * the rows.
     */
    public final Flow observeActions() {
        String[] tables = {"actions"};
        ActionLoader actionLoader = new ActionLoader(this, 2);
        return BundleFactory.createFlow(database, tables, actionLoader);
    }

    public final List getAllActions() {
        ActionLoader actionLoader = new ActionLoader(this, 0);
        // The untyped transaction result is cast to List; getAction below casts the same kind of
        // result to ActionEntity.
        return (List) DbRunner.withTransaction(database, true, false, actionLoader);
    }

    public final ActionEntity getAction() {
        ActionLoader actionLoader = new ActionLoader(this, 1);
        return (ActionEntity) DbRunner.withTransaction(database, true, false, actionLoader);
    }

    /**
     * Uses the same query class as getActionById, but with mode 0 and through the suspend path.
     */
    public final Object findActionById(String id, Continuation continuation) {
        ActionByUidLoader query = new ActionByUidLoader(this, id, 0);
        return DbRunner.withTransactionScope(database, continuation, query, true, false);
    }

    public final ActionEntity getActionById(String id) {
        ActionByUidLoader query = new ActionByUidLoader(this, id, 1);
        return (ActionEntity) DbRunner.withTransaction(database, true, false, query);
    }

    public final long insertAction(ActionEntity actionEntity) {
        ActionInsertFunction task = new ActionInsertFunction(this, actionEntity, 1);
        // The task's result is cast to Long and then unboxed into the returned long.
        return (Long) DbRunner.withTransaction(database, false, true, task);
    }

    public final Object updateActions(ActionEntity[] actionEntityArr, Continuation continuation) {
        ActionBatchFunction task = new ActionBatchFunction(this, actionEntityArr, 0);
        return DbRunner.withTransactionScope(database, continuation, task, false, true);
    }

    public final Object setActionsEnabled(boolean z, String[] uids, Continuation toggleMappingJob) {
        // The first placeholder is is_enabled and the appended ones are the uids, so
        // BooleanArgsUpdate must bind z before the uid values.
        StringBuilder builder = StringBuilderHelper.toBuilder("UPDATE actions SET is_enabled = (?) WHERE uid in (");
        BundleFactory.appendPlaceholders(uids.length, builder);
        String sql = builder.append(")").toString();
        BooleanArgsUpdate callback = new BooleanArgsUpdate(sql, z, uids, 0);
        return DbRunner.withTransactionScope(database, toggleMappingJob, callback, false, true);
    }

    /** Deletes this action's row, matched on its id (keyActionDao().delete(action)). */
    public final int delete(ActionEntity actionEntity) {
        // Runs deleteAdapter against the connection handed to the lambda and returns its int
        // result.
        return DbRunner.performBlocking(database, false, true, connection -> deleteAdapter.handle(connection, actionEntity));
    }
}
