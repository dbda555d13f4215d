/*
 * Runs one of two behaviors on attach-state events, chosen by which constructor set kind. Kind 0
 * reacts only to attach: it refreshes the host, then completes all transitions of the owner view's
 * parent container using the holder's manager. Kind 1 inserts the child view at index 0 of the
 * container on the first attach or detach event, whichever comes first, and then unregisters
 * itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
	/**
	 * Set only by the constructors, to 0 or 1; it decides how target and arg are cast in both
	 * callbacks.
	 */
	public final int kind;
	public final Object arg;
	public final Object target;

	public AttachStateListener(ViewTransitionHolder viewTransitionHolder, ViewHolderHost viewHolderForceMeasureContainer) {
		this.kind = 0;
		this.arg = viewTransitionHolder;
		this.target = viewHolderForceMeasureContainer;
	}

	private final void onAttachChanged(View view) {
	}

	@Override
	public final void onViewAttachedToWindow(View view) {
		switch (this.kind) {
			case 0: {
				ViewHolderHost viewHolderForceMeasureContainer = (ViewHolderHost) this.target;
				ViewOwner viewOwner = viewHolderForceMeasureContainer.owner;
				// Refresh runs before the transitions are completed; the owner's view must by then
				// have a ViewGroup parent, or the cast fails.
				viewHolderForceMeasureContainer.refresh();
				Transitions.forContainer((ViewGroup) viewOwner.view.getParent(), ((ViewTransitionHolder) this.arg).manager).completeAll();
				return;
			}
			default:
				((ViewGroup) this.target).addView((ChildView) this.arg, 0);
				// Removing itself makes the insertion happen once, so the child is never added
				// twice.
				view.removeOnAttachStateChangeListener(this);
				return;
		}
	}

	@Override
	public final void onViewDetachedFromWindow(View view) {
		switch (this.kind) {
			case 0:
				// Kind 0 does nothing on detach.
				break;
			default:
				((ViewGroup) this.target).addView((ChildView) this.arg, 0);
				view.removeOnAttachStateChangeListener(this);
				break;
		}
	}

	public AttachStateListener(ViewGroup container, ChildView childView) {
		this.kind = 1;
		this.target = container;
		this.arg = childView;
	}
}
