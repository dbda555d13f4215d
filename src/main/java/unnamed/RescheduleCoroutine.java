/*
 * Coroutine block that enables or disables the RescheduleReceiver component according to a Boolean
 * argument. invoke creates a fresh instance through create, which copies the context and stores
 * the Boolean, then runs invokeSuspend on it directly. invokeSuspend rethrows any failure carried
 * in its input before calling Enabler.setComponentEnabled.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

public final class RescheduleCoroutine extends SuspendBlock implements BiValueFunction {
		public final Context $context;

		public boolean enabled$delegate;

		public RescheduleCoroutine(Context context, CoroutineContinuation continuation) {
			super(2, continuation);
			this.$context = context;
		}

		@Override
		public final Object invoke(Object obj, Object obj2) {
			// invoke takes the Boolean first and the continuation second, while create takes them
			// in the reverse order, so the arguments are swapped here.
			RescheduleCoroutine coroutine = (RescheduleCoroutine) create((CoroutineContinuation) obj2, (Boolean) obj);
			coroutine.invokeSuspend(UnitValue.INSTANCE);
			return UnitValue.INSTANCE;
		}

		@Override
		public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
			RescheduleCoroutine rescheduleCoroutine = new RescheduleCoroutine(this.$context, continuation);
			rescheduleCoroutine.enabled$delegate = (Boolean) obj;
			return rescheduleCoroutine;
		}

		@Override
		public final Object invokeSuspend(Object obj) {
			ResultChecks.throwOnFailure(obj);
			boolean booleanValue = this.enabled$delegate;
			Context context = $context;
			Enabler.setComponentEnabled(context, RescheduleReceiver.class, booleanValue);
			return UnitValue.INSTANCE;
		}
	}
