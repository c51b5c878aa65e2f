/*
 * Executes a caller-supplied write statement whose first placeholder receives a boolean as 1 or 0
 * and whose next placeholders receive the given strings in order. invoke casts its argument to
 * SQLiteConnection and picks a method by kind: 0 calls execute, and any other value calls
 * executeUpdate. Both methods prepare, bind, step once and close in the same way.
 */
package actiondb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanArgsUpdate implements Function1 {
   /**
    * 0 selects execute; every other value selects executeUpdate.
    */
   public final int kind;
   public final String sql;
   public final boolean enabled;
   /**
    * Must be non-null because its length is read, while null entries are bound as SQL NULL.
    */
   public final String[] args;

   public BooleanArgsUpdate(String sql, boolean enabled, String[] args, int kind) {
      this.kind = kind;
      this.sql = sql;
      this.enabled = enabled;
      this.args = args;
   }

   @Override
   public final Object invoke(Object o) {
      try {
         switch (this.kind) {
            case 0: {
               return execute(this.sql, this.enabled, this.args, (SQLiteConnection)o);
            }
            default: {
               return executeUpdate(this.sql, this.enabled, this.args, (SQLiteConnection)o);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   private static Object execute(String sql, boolean enabled, String[] args, SQLiteConnection connection) throws Exception {
      int enabledValue = enabled ? 1 : 0;
      SQLiteStatement statement = connection.prepare(sql);
      long enabledLong = enabledValue;

      try {
         // With enabled true and args {"a", null}, positions 1, 2 and 3 receive 1, "a" and NULL,
         // so sql needs at least args.length + 1 placeholders.
         statement.bindLong(1, enabledLong);
         // The remaining arguments are bound after the flag, starting at index 2.
         int bindIndex = 2;
         int position = 0;

         for(int length = args.length; position < length; ++position) {
            String arg = args[position];
            if (arg == null) {
               statement.bindNull(bindIndex);
            } else {
               statement.bindText(bindIndex, arg);
            }

            ++bindIndex;
         }

         // The boolean from step is ignored; a single call runs the write to completion.
         statement.step();
      } finally {
         statement.close();
      }

      // Always returns Unit.INSTANCE; the effect is only the write itself.
      return Unit.INSTANCE;
   }

   /**
    * Same binding and single step as execute; reached for every kind other than 0.
    */
   private static Object executeUpdate(String sql, boolean enabled, String[] args, SQLiteConnection connection) throws Exception {
      int enabledValue = enabled ? 1 : 0;
      SQLiteStatement statement = connection.prepare(sql);
      long enabledLong = enabledValue;

      try {
         statement.bindLong(1, enabledLong);
         // The remaining arguments are bound after the flag, starting at index 2.
         int bindIndex = 2;
         int position = 0;

         for(int length = args.length; position < length; ++position) {
            String arg = args[position];
            if (arg == null) {
               statement.bindNull(bindIndex);
            } else {
               statement.bindText(bindIndex, arg);
            }

            ++bindIndex;
         }

         statement.step();
      } finally {
         statement.close();
      }

      // The caller gets no row count, only Unit.INSTANCE.
      return Unit.INSTANCE;
   }
}
