package actiondb;

@SuppressWarnings({"unchecked", "deprecated"})
public final class ResumableContinuation extends k4.c_2 {
  public long offset;
  public Object result;
  public int resumeState;

  public ResumableContinuation(i4.c_2 continuation) {
    super(continuation);
  }

  @Override
  public final Object o(Object obj) {
    this.result = obj;
    // flag the state as resumed before re-entering
    this.resumeState |= Integer.MIN_VALUE;
    return j1.s_2.G(null, null, this);
  }
}
