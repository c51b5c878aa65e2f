package actiondb;

import app.entity.TapScreenEntity;

@SuppressWarnings({"unchecked", "deprecated"})
public final class ModeDispatcher implements s4.l_2 {
  public final int mode;
  public final ImageReaderImpl owner;
  public final TapScreenEntity value;

  public ModeDispatcher(ImageReaderImpl owner, TapScreenEntity value, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.value = value;
  }

    @Override
    public final Object i(Object obj) {
        // Mode 0 runs y on the database handle and returns the unit value. Any other mode returns
        // D's result, which insertAndGetId unboxes as a Long.
        switch (mode) {
            case 0: {
                ((MultiToggleListener) owner.detail).y((T0.a_2) obj, value);
                return e4.n_2.a;
            }
            default: {
                return ((OptionsCallback) owner.extra).D((T0.a_2) obj, value);
            }
        }
    }
}
