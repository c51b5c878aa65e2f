/*
 * Wraps one WebWidgetEntity write on a SQLiteConnection for LocalImageReader. Mode 0 hands the
 * widget to the adapter in pending and returns Unit; any other mode inserts it through the adapter
 * in handler and returns insertAndReturnId's result.
 */
package actiondb;

import kotlin.Unit;
import app.entity.WebWidgetEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class ActionWriteFunction implements Function1 {
   public final int mode;
   public final LocalImageReader dao;
   public final WebWidgetEntity widget;

   public ActionWriteFunction(LocalImageReader dao, WebWidgetEntity widget, int mode) {
      this.mode = mode;
      this.dao = dao;
      this.widget = widget;
   }

   @Override
   public final Object invoke(final Object input) {
      switch(this.mode) {
      case 0:
         return this.handleWidget((SQLiteConnection)input);
      default:
         return this.insertWidget((SQLiteConnection)input);
      }
   }

   public final Object insertWidget(SQLiteConnection database) {
      // These casts hold only for a LocalImageReader built from AppDatabase_Impl, where handler
      // and pending are these adapter types.
      return ((EntityInsertionAdapter)this.dao.handler).insertAndReturnId(database, this.widget);
   }

   public final Unit handleWidget(SQLiteConnection database) {
      ((DeleteUpdateAdapter)this.dao.pending).handle(database, this.widget);
      return Unit.INSTANCE;
   }
}
