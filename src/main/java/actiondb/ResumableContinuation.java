/*
 * Continuation frame for RegexUtils.insertWithFallback: on resume it stores the result, sets
 * resumeState's sign bit and re-enters that function with null arguments and itself.
 */
package actiondb;

@SuppressWarnings({"unchecked", "deprecated"})
public final class ResumableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public long offset;
  public Object result;
  public int resumeState;

  public ResumableContinuation(kotlin.coroutines.Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // flag the state as resumed before re-entering
    this.resumeState |= Integer.MIN_VALUE;
    return app.shared.RegexUtils.insertWithFallback(null, null, this);
  }
}
