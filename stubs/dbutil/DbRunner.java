package dbutil;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Forwarding class: stands for androidx.room.util.DBUtil in the first commit's names (dbutil.DbRunner, dbutil.TransactionRunner);
// hands each member on to DBUtil.
public final class DbRunner {
    private DbRunner() {
    }

    /** DBUtil.performBlocking(RoomDatabase, boolean, boolean, Function1) */
    public static <R> R performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction,
            Function1<? super SQLiteConnection, ? extends R> block) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }

    /** DBUtil.performSuspending(RoomDatabase, boolean, boolean, Function1, Continuation) (the first commit's order is db, continuation, block, readOnly, inTransaction) */
    public static <R> Object performSuspending(RoomDatabase db, Continuation<? super R> continuation,
            Function1<? super SQLiteConnection, ? extends R> block, boolean readOnly, boolean inTransaction) {
        return DBUtil.performSuspending(db, readOnly, inTransaction, block, continuation);
    }

    /** DBUtil.performBlocking(RoomDatabase, boolean, boolean, Function1) */
    public static <R> R withTransaction(RoomDatabase db, boolean readOnly, boolean inTransaction,
            Function1<? super SQLiteConnection, ? extends R> block) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }

    /** DBUtil.performSuspending(RoomDatabase, boolean, boolean, Function1, Continuation) (the first commit's order is db, continuation, block, readOnly, inTransaction) */
    public static <R> Object withTransactionScope(RoomDatabase db, Continuation<? super R> continuation,
            Function1<? super SQLiteConnection, ? extends R> block, boolean readOnly, boolean inTransaction) {
        return DBUtil.performSuspending(db, readOnly, inTransaction, block, continuation);
    }
}
