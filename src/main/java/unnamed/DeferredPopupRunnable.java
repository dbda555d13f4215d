/*
 * Runs deferred work for a PopupController, chosen by mode. Mode 0 flushes pending panel
 * refreshes: bit 0x1 refreshes panel 0 and bit 0x1000 refreshes panel 108. It then clears the
 * invalidate flag and all pending bits, so the next request starts from nothing. Any other mode
 * shows the action mode popup and cancels a running fade. It then either fades the view in or,
 * when animations are off or the decor view is not laid out, shows it at full alpha at once.
 */
package unnamed;

public final class DeferredPopupRunnable implements Runnable
{
    public DeferredPopupRunnable(PopupController owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;

    public final PopupController owner;

    @Override
    public final void run()
    {
        final int mode = this.mode;
        final PopupController owner = this.owner;

        switch(mode)
        {
            case 0:
                if((owner.pendingFeatures & 0x1) != 0)
                {
                    owner.refreshPanel(0);
                }
                if((owner.pendingFeatures & 0x1000) != 0)
                {
                    owner.refreshPanel(108);
                }

                owner.invalidatePending = false;
                owner.pendingFeatures = 0;
                break;
            default:
                // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
                owner.actionModePopup.showAtLocation(owner.actionModeView, 55, 0, 0);
                ViewAnimatorCompat animator = owner.fadeAnimator;

                if(animator != null)
                {
                    animator.cancel();
                }

                if(owner.animationsEnabled)
                {
                    if((owner.decorView != null) && owner.decorView.isLaidOut())
                    {
                        owner.actionModeView.setAlpha(0.0f);
                        ViewAnimatorCompat animation = ViewCompat.animate(owner.actionModeView);
                        animation.alpha(1.0f);
                        animator = animation;
                        owner.fadeAnimator = animator;
                        animator.setListener(new ViewAnimationListener(0, this));
                        // Returns early, so the visibility call below runs only on the
                        // non-animated path.
                        return;
                    }
                }
                owner.actionModeView.setAlpha(1.0f);
                owner.actionModeView.setVisibility(0);
                break;
        }
    }
}
