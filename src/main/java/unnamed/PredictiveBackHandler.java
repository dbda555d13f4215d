/*
 * Keeps an enabled flag and a list of back callbacks, plus a type code and a target object that
 * decide what cancelBackTransition does. setEnabled pushes the flag down to every callback. With
 * type 0, cancelBackTransition treats the target as a FragmentManager and cancels its in-progress
 * back transition. Other types, and the onStart, start and progress hooks, do nothing.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PredictiveBackHandler {
    public int type;
    public final CopyOnWriteArrayList listeners;
    public Object target;
    public boolean enabled;
    public final ArrayList callbacks = new ArrayList<>();

    /**
     * This constructor sets only the flag. The other two also set type and target: enabled for a
     * BackTarget host, disabled for any other object.
     */
    public PredictiveBackHandler(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    public PredictiveBackHandler(BackTarget host, int type) {
        this(true);
        this.type = type;
        this.target = host;
    }

    public PredictiveBackHandler(int type, Object object) {
        this(false);
        this.type = type;
        this.target = object;
    }

    public void cancelBackTransition() {
        switch (this.type) {
            case 0:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                if (FragmentManager.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
                }
                if (FragmentManager.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "cancelBackStackTransition for transition " + fragmentManager.h);
                }
                // With h null, only the logging runs. Otherwise a task is appended to the record's
                // q list, which is created on first use, and i is true only around the z and D
                // calls. h is set to null at the end, so a repeated cancel only logs.
                BackStackRecord transition = fragmentManager.h;
                if (transition != null) {
                    transition.s = false;
                    transition.d();
                    BackStackRecord current = fragmentManager.h;
                    TaskRunnable2 taskRunnable = new TaskRunnable2(11, fragmentManager);
                    if (current.q == null) {
                        current.q = new ArrayList();
                    }
                    current.q.add(taskRunnable);
                    fragmentManager.h.e();
                    fragmentManager.i = true;
                    fragmentManager.z(true);
                    fragmentManager.D();
                    fragmentManager.i = false;
                    fragmentManager.h = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
        ArrayList arrayList = this.callbacks;
        int size = arrayList.size();
        int i = 0;
        // Each callback ends up enabled only if both its own flag and z are true, so disabling
        // here switches all of them off and enabling restores each one's own setting.
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            BackCallback backCallback = (BackCallback) obj;
            backCallback.updateEnabled(backCallback.enabled && z);
        }
    }

    public final void onStart() {
    }

    public final void onBackStarted(BackEvent backEvent) {
    }

    public final void onBackProgressed(BackEvent backEvent) {
    }
}
