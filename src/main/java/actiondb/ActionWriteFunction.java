package actiondb;

import core.Unit;
import app.entity.WebWidgetEntity;
import functions.Function;
import sqlite.SupportDatabase;

/**
 * Writes one web widget with the adapters held by dao; mode 0 runs handleWidget and any other mode
 * inserts.
 */
public final class ActionWriteFunction implements Function {
   public final int mode;
   public final LocalImageReader dao;
   public final WebWidgetEntity widget;

   public ActionWriteFunction(LocalImageReader dao, WebWidgetEntity widget, int mode) {
      this.mode = mode;
      this.dao = dao;
      this.widget = widget;
   }

   @Override
   public final Object apply(final Object input) {
      switch(this.mode) {
      case 0:
         return this.handleWidget((SupportDatabase)input);
      default:
         return this.insertWidget((SupportDatabase)input);
      }
   }

   /**
    * This expects dao to have been built from the AppDatabase_Impl constructor; any other dao
    * fails the cast.
    */
   public final Object insertWidget(SupportDatabase database) {
      return ((OptionsCallback)this.dao.handler).insertAndReturnId(database, this.widget);
   }

   /**
    * Returns Unit and not a row count, so callers cannot tell whether any row changed.
    */
   public final Unit handleWidget(SupportDatabase database) {
      ((DeleteUpdateAdapter)this.dao.pending).handle(database, this.widget);
      return Unit.INSTANCE;
   }
}
