/*
 * Wraps one entity in a function that a.a_2 calls with a SQLite connection. Mode 0 passes it to
 * the owner's delete/update adapter and returns Unit; any other mode inserts it and returns the
 * insertion adapter's id.
 */
package actiondb;

import app.entity.TapScreenEntity;

@SuppressWarnings({"unchecked", "deprecated"})
public final class ModeDispatcher implements kotlin.jvm.functions.Function1 {
  public final int mode;
  public final ImageReaderImpl owner;
  public final TapScreenEntity value;

  public ModeDispatcher(ImageReaderImpl owner, TapScreenEntity value, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.value = value;
  }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                ((DeleteUpdateAdapter) owner.detail).handle((androidx.sqlite.SQLiteConnection) obj, value);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                return ((EntityInsertionAdapter) owner.extra).insertAndReturnId((androidx.sqlite.SQLiteConnection) obj, value);
            }
        }
    }
}
