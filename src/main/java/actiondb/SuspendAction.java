/*
 * Runs one CommandRepository write for a TcpEntity as a function of a connection or continuation.
 * Mode 2 inserts through the owner's insertion adapter and returns the id. Mode 1 hands the entity
 * to the delete/update adapter. Mode 0 combines them: it inserts synchronously via mode 2, and
 * only when the id is -1 does it run mode 1 through the suspending a.a_2.C.
 */
package actiondb;

import dev.talbera.meldalin.data.db.AppDatabase_Impl;

import app.entity.TcpEntity;

@SuppressWarnings({"unchecked", "deprecated"})
public final class SuspendAction implements kotlin.jvm.functions.Function1 {
  public final int mode;
  public final CommandRepository owner;
  public final TcpEntity value;

  public SuspendAction(CommandRepository commandRepository, TcpEntity appsRepository, int mode) {
    this.mode = mode;
    this.owner = commandRepository;
    this.value = appsRepository;
  }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                final kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;

                SuspendAction commandRepositoryInsertAndGetIdLambda = new SuspendAction(this.owner, this.value, 2);
                // For example, an id of 5 skips the fallback and returns Unit. An id of -1
                // triggers the mode 1 call below.
                long rowId = ((Long) a.a_2.A((AppDatabase_Impl) this.owner.first, false, true, commandRepositoryInsertAndGetIdLambda)).longValue();

                Object result = kotlin.Unit.INSTANCE;
                // -1 means the row was not inserted; fall back to the suspending call
                if (rowId == -1L) {
                    Object suspended = a.a_2.C((AppDatabase_Impl) this.owner.first, continuation, new SuspendAction(this.owner, this.value, 1), false, true);
                    // Only the suspension marker is passed back; any other value from a.a_2.C is
                    // dropped and Unit is returned.
                    if (suspended == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = suspended;
                    }
                }
                return result;
            }
            case 1: {
                ((DeleteUpdateAdapter) this.owner.third).handle((androidx.sqlite.SQLiteConnection) obj, this.value);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                return ((EntityInsertionAdapter) this.owner.second).insertAndReturnId((androidx.sqlite.SQLiteConnection) obj, this.value);
            }
        }
    }
}
