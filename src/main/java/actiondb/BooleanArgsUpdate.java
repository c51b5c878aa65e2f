package actiondb;

import T0.a_2;
import T0.c_2;
import e4.n_2;
import s4.l_2;

/**
 * Runs one parameterised statement with a boolean flag bound first and the string args after it;
 * kind selects the method, and both methods share the same body.
 */
public final class BooleanArgsUpdate implements l_2 {
   public final int kind;
   public final String sql;
   public final boolean enabled;
   public final String[] args;

   public BooleanArgsUpdate(String sql, boolean enabled, String[] args, int kind) {
      this.kind = kind;
      this.sql = sql;
      this.enabled = enabled;
      this.args = args;
   }

   @Override
   public final Object i(Object o) {
      try {
         switch (this.kind) {
            case 0: {
               return execute(this.sql, this.enabled, this.args, (a_2)o);
            }
            default: {
               return executeUpdate(this.sql, this.enabled, this.args, (a_2)o);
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

   /**
    * The SQL must have the flag as its first placeholder, followed by exactly args.length more; a
    * mismatch fails at bind or leaves placeholders unbound.
    */
   private static Object execute(String sql, boolean enabled, String[] args, a_2 connection) throws Exception {
      // The flag is stored as an integer: true binds 1, false binds 0.
      int enabledValue = enabled ? 1 : 0;
      c_2 statement = connection.K0(sql);
      long enabledLong = enabledValue;

      try {
         statement.s(1, enabledLong);
         // The remaining arguments are bound after the flag, starting at index 2.
         int bindIndex = 2;
         int position = 0;

         for(int length = args.length; position < length; ++position) {
            String arg = args[position];
            // A null argument binds SQL NULL instead of a string, so a comparison like col = ?
            // will not match it.
            if (arg == null) {
               statement.p(bindIndex);
            } else {
               statement.h0(bindIndex, arg);
            }

            ++bindIndex;
         }

         // A single z0 call runs the statement; no row is read from the result.
         statement.z0();
      } finally {
         statement.close();
      }

      // Always returns n_2.a; the effect is only the write itself.
      return n_2.a;
   }

   /**
    * Same binding and execution as execute; callers choose between them through kind alone.
    */
   private static Object executeUpdate(String sql, boolean enabled, String[] args, a_2 connection) throws Exception {
      int enabledValue = enabled ? 1 : 0;
      c_2 statement = connection.K0(sql);
      long enabledLong = enabledValue;

      try {
         statement.s(1, enabledLong);
         // The remaining arguments are bound after the flag, starting at index 2.
         int bindIndex = 2;
         int position = 0;

         for(int length = args.length; position < length; ++position) {
            String arg = args[position];
            if (arg == null) {
               statement.p(bindIndex);
            } else {
               statement.h0(bindIndex, arg);
            }

            ++bindIndex;
         }

         statement.z0();
      } finally {
         statement.close();
      }

      return n_2.a;
   }
}
