/*
 * Runs one queued batch of view animations for ItemAnimator, and the value of type picks what kind
 * of batch it is. Type 0 animates translation back to zero. Type 1 animates an outgoing and an
 * incoming view. Any other value fades views in. Each item's holder goes into one of the
 * animator's tracking lists before its animation starts with a listener attached. Afterwards the
 * batch list is emptied and removed from the animator's list of pending batches. The items list
 * must hold the element type that each case casts to.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimationStarterRunnable implements Runnable {
    /**
     * 0 and 1 select their own cases; every other value runs the fade-in branch.
     */
    public final int type;
    public final ItemAnimator holder;
    public final ArrayList items;

    public AnimationStarterRunnable(ItemAnimator animator, ArrayList arrayList, int i) {
        this.type = i;
        this.holder = animator;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ArrayList arrayList = this.items;
                ItemAnimator animator = this.holder;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ChangeInfo2 changeInfo = (ChangeInfo2) arrayList.get(i);
                    ViewHolderBase viewHolder = changeInfo.holder;
                    int fromX = changeInfo.fromX;
                    int fromY = changeInfo.fromY;
                    int toX = changeInfo.toX;
                    int toY = changeInfo.toY;
                    View view = viewHolder.view;
                    // Offsets are recorded end minus start. For example, fromX 10 and toX 40 give
                    // i2 = 30, so translationX is animated to 0, while equal fromY and toY leave Y
                    // untouched.
                    int i2 = toX - fromX;
                    int i3 = toY - fromY;
                    if (i2 != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (i3 != 0) {
                        view.animate().translationY(0.0F);
                    }
                    ViewPropertyAnimator animation = view.animate();
                    // The holder is tracked before start so the animator can see it as running as
                    // soon as its animation begins.
                    animator.oldAnimations.add(viewHolder);
                    animation.setDuration(animator.removeDuration).setListener(new RemoveAnimatorListenerAdapter(animator, viewHolder, i2, view, i3, animation)).start();
                }
                // The size was read before the loop, so the batch is cleared only after every item
                // has been started.
                arrayList.clear();
                // The emptied batch is removed from toRemove so it is not taken up again.
                animator.toRemove.remove(arrayList);
                break;
                
            case 1:
                ArrayList arrayList3 = this.items;
                ItemAnimator animator2 = this.holder;
                int size2 = arrayList3.size();
                for (int i6 = 0; i6 < size2; i6++) {
                    ChangeInfo changeInfo2 = (ChangeInfo) arrayList3.get(i6);
                    ArrayList arrayList4 = animator2.modifications;
                    long duration = animator2.modificationDuration;
                    ViewHolderBase viewHolderBase = changeInfo2.holder;
                    
                    // Either side of the change may be absent, and each present view gets its own
                    // animation.
                    View viewAnimation = viewHolderBase == null ? null : viewHolderBase.view;
                    
                    ViewHolderBase viewHolderBase2 = changeInfo2.extra;
                    
                    View itemView = viewHolderBase2 == null ? null : viewHolderBase2.view;
                    if (viewAnimation != null) {
                        ViewPropertyAnimator animate = viewAnimation.animate().setDuration(duration);
                        arrayList4.add(changeInfo2.holder);
                        // The outgoing view slides by the full recorded delta while fading to
                        // alpha 0. For example, fromY 0 and toY 120 move it 120 pixels down.
                        animate.translationX(changeInfo2.toX - changeInfo2.fromX);
                        animate.translationY(changeInfo2.toY - changeInfo2.fromY);
                        animate.alpha(0.0F).setListener(new ChangeAnimator(animator2, changeInfo2, animate, viewAnimation, 0)).start();
                    }
                    if (itemView != null) {
                        ViewPropertyAnimator animate2 = itemView.animate();
                        arrayList4.add(changeInfo2.extra);
                        // The incoming view returns to zero translation at full opacity over the
                        // same duration. Its listener gets index 1 where the outgoing view's
                        // listener gets 0.
                        animate2.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                                .setListener(new ChangeAnimator(animator2, changeInfo2, animate2, itemView, 1)).start();
                    }
                }
                arrayList3.clear();
                animator2.additions.remove(arrayList3);
                break;
                
            default:
                ArrayList arrayList5 = this.items;
                ItemAnimator animatorItem = this.holder;
                int size3 = arrayList5.size();
                for (int i7 = 0; i7 < size3; i7++) {
                    ViewHolderBase holder = (ViewHolderBase) arrayList5.get(i7);
                    View view = holder.view;
                    ViewPropertyAnimator animation2 = view.animate();
                    animatorItem.changeAnimations.add(holder);
                    // Each holder is faded to alpha 1 over insertDuration and added to
                    // changeAnimations first.
                    animation2.alpha(1.0F).setDuration(animatorItem.insertDuration).setListener(new CustomChangeAnimatorListener(animatorItem, holder, view, animation2)).start();
                }
                arrayList5.clear();
                animatorItem.insertions.remove(arrayList5);
        }
    }
}
