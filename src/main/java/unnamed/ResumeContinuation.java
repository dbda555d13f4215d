/*
 * Continuation that stores the resumed value, sets the top bit of stateBits, and calls
 * owner.resume with itself so the owner can continue from its saved state.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public final ResumableBody owner;

    public ResumeContinuation(ResumableBody owner, CoroutineContinuation completion) {
      super(completion);
      this.owner = owner;
    }

    public int[] indices;
    public Object result;
    public int stateBits;

    @Override
    public final Object invokeSuspend(Object o) {
      result = o;
      stateBits |= 0x80000000;
      return owner.resume(null, this);
    }
  }
