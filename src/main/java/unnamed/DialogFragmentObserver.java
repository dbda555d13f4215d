/*
 * Handles each value it is given as an owner. A null owner is ignored. Otherwise, when the
 * fragment shows a dialog, it puts the fragment's content view into that dialog, provided the view
 * has no parent yet and the dialog exists.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

// Sets a dialog fragment's view as its dialog's content once a non-null owner is observed
public final class DialogFragmentObserver implements ValueObserver {

	public final DialogFragmentBase fragment;

	@Override
	public final void accept(Object r) {
		LifecycleOwner owner = (LifecycleOwner) r;
		if (owner == null) return;
		DialogFragmentBase that = this.fragment;
		if (!that.showsDialog) return;
		View contentView = that.contentView();
		ViewParent currentParent = contentView.getParent();
		// A view that already has a parent cannot be added again, since Android throws
		// IllegalStateException for that. Here it only gets a warning and is left in place.
		if (currentParent != null) {
			Logger2.warn("DialogFragment can not be attached to a container view");
            return;
		}
		if (that.dialog == null) return;
		if (ChildManager.isLoggable(Log.DEBUG)) {
			Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + that.dialog);
		}
		that.dialog.setContentView(contentView);
	}

	public DialogFragmentObserver(DialogFragmentBase fragment) {
		this.fragment = fragment;
	}
}
