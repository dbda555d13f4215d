/*
 * Callable with two jobs picked by kind: kind 0 returns the held value, and any other kind
 * allocates the next alarm id from a WorkDatabase preference row.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
	public final int kind;
	public final Object target;

	public CallableTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object call() {
		Object target = this.target;
		int kind = this.kind;
		switch (kind) {
			case 0: {
				ValueHolder value = (ValueHolder) target;
				return value.getValue();
			}
			default: {
				WorkDatabaseHolder holder = (WorkDatabaseHolder) target;
				WorkDatabase database = holder.database;
				Long lastId = database.x().e("next_alarm_manager_id");
				// A missing row reads as 0, so the first call returns 0 and stores 1. If the
				// stored value is 5, the call returns 5 and stores 6.
				int current = lastId != null ? (int) lastId.longValue() : 0;
				// Wraps around to 0 once the id reaches Integer.MAX_VALUE.
				int next = current != Integer.MAX_VALUE ? current + 1 : 0;
				database.x().f(new PreferenceEntry("next_alarm_manager_id", (long) next));
				// Returns the id from before the increment; the stored value is the one the next
				// call will hand out.
				return current;
			}
		}
	}
}
