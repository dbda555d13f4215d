/*
 * Serves as one click listener for several dialogs. The type given at construction decides how
 * target is cast and what a click does: running a callback, clearing a cache, confirming an
 * annotation action, refusing a redirect, opening storage-permission settings or the permission
 * prompt, saving a preference, storing a choice, or starting a dictionary import behind a progress
 * dialog. Only the default branch passes the clicked position to target and then dismisses the
 * dialog itself. Type 3 dismisses the dialog before it reports the error.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.FrameLayout;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	// Selects which action this listener performs on target
	public final int type;
	public final Object target;

	public DialogClickListener(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Each case casts target to the type that its creator must have paired with the type code.
		// A mismatched pair fails with ClassCastException when the button is clicked.
		switch (this.type) {
			case 0:
				((Function0) this.target).invoke();
				break;
			case 1:
				((CacheStore) this.target).clear();
				break;
			case 2:
				((AnnotationController) this.target).confirmAction.run();
				break;
			case 3:
				FullScreenOverlayController fullScreenOverlayController = (FullScreenOverlayController) this.target;
				dialogInterface.dismiss();
				fullScreenOverlayController.showLoadError(R.string.toast_insecure_redirect_refused);
				break;
			case 4:
				PermissionRequester permissionRequester = (PermissionRequester) this.target;
				int sdkInt = Build.VERSION.SDK_INT;
				// On API 30 and up, all-files access is granted in system settings. The intents
				// are passed in this order: the app's own all-files screen, then the general
				// all-files list, then the app details page.
				if (sdkInt >= 30) {
					permissionRequester.startFirstAvailable(
							new Intent(
									"android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
									Uri.parse("package:" + permissionRequester.activity.getPackageName())),
							new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"),
							new Intent(
									"android.settings.APPLICATION_DETAILS_SETTINGS",
									Uri.parse("package:" + permissionRequester.activity.getPackageName()))
					);
					return;
				}
				// Below API 30, a permanently denied permission no longer shows a runtime prompt,
				// so only the app details page is offered.
				if (permissionRequester.permanentlyDenied) {
					permissionRequester.startFirstAvailable(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + permissionRequester.activity.getPackageName())));
					return;
				}
				// Otherwise the runtime prompt is launched through the registered launcher.
				permissionRequester.permissionLauncher.launch(
						sdkInt <= 29
								? new String[]{
								"android.permission.READ_EXTERNAL_STORAGE",
								"android.permission.WRITE_EXTERNAL_STORAGE"}
								: new String[]{
								"android.permission.READ_EXTERNAL_STORAGE"}
				);
				break;
			case 5:
				CommonUtils.putBooleanPreference(((AppPreferences) this.target).preferences, "showExitFullscreenTip", false);
				break;
			case 6:
				((ModeHolder) this.target).selectedIndex = which;
				break;
			case 7:
				BackupPresenter backupPresenter = (BackupPresenter) this.target;
				float density = backupPresenter.getResources().getDisplayMetrics().density;
				LinearProgressIndicator linearProgressIndicator = new LinearProgressIndicator(backupPresenter.requireContext());
				linearProgressIndicator.setIndeterminate(true);
				FrameLayout frameLayout = new FrameLayout(backupPresenter.requireContext());
				// Converts 24 dp to pixels. At a density of 2.0 the progress bar gets 48 px of
				// padding on the left, top and right, and none at the bottom.
				int padding = (int) (24 * density);
				frameLayout.setPadding(padding, padding, padding, 0);
				// -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
				frameLayout.addView(linearProgressIndicator, new FrameLayout.LayoutParams(-1, -2));
				final Ref.ObjectRef holder = new Ref.ObjectRef();
				MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(backupPresenter.requireContext());
				alertDialogBuilder.setTitle(R.string.dictionary_downloading);
				alertDialogBuilder.setView(frameLayout);
				// A null listener means Cancel only dismisses the dialog, and that dismissal
				// reaches the job through the dismiss listener.
				alertDialogBuilder.setNegativeButton(R.string.cancel, null);
				// The dialog is not cancelable while the import runs. The dismiss listener gets
				// the holder, whose job is only set after show(), and cancels that job.
				alertDialogBuilder.setCancelable(false);
				Dialog dialog = alertDialogBuilder.create();
				dialog.setOnDismissListener(dismissed -> {
					Job job = (Job) holder.element;
					if (job != null) {
						job.cancel(null);
					}
				});
				dialog.show();
				Context applicationContext = backupPresenter.requireContext().getApplicationContext();
				// The job runs in the fragment's view lifecycle scope, so it is also cancelled
				// when that view is destroyed.
				holder.element = BuildersKt.launch(
						LifecycleOwnerKt.getLifecycleScope(backupPresenter.getViewLifecycleOwner()),
						EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
						new ImportJob(applicationContext, dialog, backupPresenter, linearProgressIndicator, null, 12));
				break;
			case 8:
				((Function0) this.target).invoke();
				break;
			// Any other type treats target as a callback that takes the clicked position, and then
			// closes the dialog.
			default:
				((Function1) this.target).invoke(which);
				dialogInterface.dismiss();
				break;
		}
	}
}
