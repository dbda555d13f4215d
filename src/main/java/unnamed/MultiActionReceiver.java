/*
 * Routes each broadcast by kind: kind 0 tells a SpanLayoutHelper its data changed and ignores the
 * intent, and any other kind passes the intent to an IntentHandler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class MultiActionReceiver extends BroadcastReceiver {
  public final int kind;
  public final Object target;

  public MultiActionReceiver(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (this.kind) {
      case 0:
        ((SpanLayoutHelper) this.target).onDataChanged();
        return;
      default:
        // getClass() throws NullPointerException on a null context or intent before handling.
        context.getClass();
        intent.getClass();
        ((IntentHandler) this.target).handle(intent);
        return;
    }
  }
}
