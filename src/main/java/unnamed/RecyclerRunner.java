/*
 * Runnable posted for a RecyclerView that performs one of two jobs chosen by mode. Mode 0 requests
 * a layout or acts on the view's own flags. Any other mode starts every item animation queued in a
 * FadeItemAnimator, chaining removals first, then moves and changes, then additions. It finally
 * clears the view's o0 flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerRunner implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerRunner(RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RecyclerView recyclerView = this.recyclerView;
        switch (i) {
            case 0:
                if (recyclerView.v && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.t) {
                        recyclerView.requestLayout();
                        return;
                    } else if (recyclerView.y) {
                        recyclerView.x = true;
                        return;
                    } else {
                        recyclerView.p();
                        return;
                    }
                }
                return;
            default:
                // Any mode other than 0 lands here; when no item animator is set, only o0 is
                // cleared.
                ItemAnimatorBase itemAnimator = recyclerView.N;
                if (itemAnimator != null) {
                    // The cast requires the animator to be a FadeItemAnimator; any other
                    // ItemAnimatorBase subtype throws ClassCastException here.
                    FadeItemAnimator animator = (FadeItemAnimator) itemAnimator;
                    long j2 = animator.removeDuration;
                    ArrayList list = animator.pendingRemovals;
                    boolean isEmpty = list.isEmpty();
                    ArrayList list2 = animator.pendingMoves;
                    boolean isEmpty2 = list2.isEmpty();
                    ArrayList list3 = animator.pendingChanges;
                    boolean isEmpty3 = list3.isEmpty();
                    ArrayList list4 = animator.pendingAdditions;
                    boolean isEmpty4 = list4.isEmpty();
                    // When all four queues are empty, no animation starts.
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        int size = list.size();
                        int index = 0;
                        // Removals start at once: each view fades to alpha 0 over removeDuration
                        // and is recorded in removeAnimations.
                        while (index < size) {
                            Object o = list.get(index);
                            index++;
                            ViewHolderBase viewHolderBase = (ViewHolderBase) o;
                            View view = viewHolderBase.itemView;
                            ViewPropertyAnimator animate = view.animate();
                            animator.removeAnimations.add(viewHolderBase);
                            animate.setDuration(j2).alpha(0.0f).setListener(new SpecialEffectListener(animator, viewHolderBase, animate, view)).start();
                        }
                        list.clear();
                        if (!isEmpty2) {
                            // Moves are copied into a batch kept in movesList before the pending
                            // queue is cleared, so moves queued while this batch waits start in a
                            // later pass.
                            ArrayList arrayList = new ArrayList();
                            arrayList.addAll(list2);
                            animator.movesList.add(arrayList);
                            list2.clear();
                            AnimationStarterRunnable animationStarterRunnable = new AnimationStarterRunnable(animator, arrayList, 0);
                            // While removals run, moves wait removeDuration, posted on the first
                            // moved item's view; otherwise they start at once. Changes below
                            // follow the same rule.
                            if (!isEmpty) {
                                View view2 = ((ChangeInfo2) arrayList.get(0)).holder.itemView;
                                WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                                view2.postOnAnimationDelayed(animationStarterRunnable, j2);
                            } else {
                                animationStarterRunnable.run();
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.addAll(list3);
                            animator.changesList.add(arrayList2);
                            list3.clear();
                            AnimationStarterRunnable animationStarterRunnable2 = new AnimationStarterRunnable(animator, arrayList2, 1);
                            if (!isEmpty) {
                                View view3 = ((ChangeInfo) arrayList2.get(0)).holder.itemView;
                                WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                                view3.postOnAnimationDelayed(animationStarterRunnable2, j2);
                            } else {
                                animationStarterRunnable2.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList3 = new ArrayList();
                            arrayList3.addAll(list4);
                            animator.additionsList.add(arrayList3);
                            list4.clear();
                            AnimationStarterRunnable animationStarterRunnable3 = new AnimationStarterRunnable(animator, arrayList3, 2);
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                animationStarterRunnable3.run();
                            } else {
                                // Additions start after removals and the longer of moves and changes
                                long j3 = isEmpty ? 0L : j2;
                                // Example: with removeDuration 120, moveDuration 250 and
                                // changeDuration 300 and every kind pending, additions start after
                                // 120 + 300 = 420 ms. With only changes and additions pending, the
                                // delay is 0 + 300.
                                long j4 = Math.max(!isEmpty2 ? animator.moveDuration : 0L, !isEmpty3 ? animator.changeDuration : 0L) + j3;
                                View view4 = ((ViewHolderBase) arrayList3.get(0)).itemView;
                                WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                                view4.postOnAnimationDelayed(animationStarterRunnable3, j4);
                            }
                        }
                    }
                }
                // Cleared on every path of this mode, whether or not anything was animated.
                recyclerView.o0 = false;
                return;
        }
    }
}
