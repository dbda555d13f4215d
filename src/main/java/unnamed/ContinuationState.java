/*
 * Keeps the state of RepositoryFunctions.execute between suspensions. When resumed, invokeSuspend
 * saves the result in value and re-enters execute with this object, which holds the working
 * fields.
 */
package unnamed;

import java.util.List;

public final class ContinuationState extends ContinuationImpl {
	public int count;
	public List items;
	public int flags;
	public int offset;
	public Repository repository;
	public ResultHolder result;
	public int index;
	public Object value;

	public ContinuationState(Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.value = obj;
		// Sets the top bit of flags before re-entering; execute gets nulls because its working
		// data lives in these fields.
		this.flags |= Integer.MIN_VALUE;
		return RepositoryFunctions.execute(null, null, null, null, this);
	}
}
