package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

/**
 * kind 10 (target: the home FullScreenOverlayController): a PDF chosen in the system picker is
 * kept readable across restarts and handed to the home screen's uri handler to be opened.
 */
public final class ActionCallback2 implements ActivityResultCallback<Uri> {
    public final int kind;
    public final Object target;

    public ActionCallback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Uri result) {
        FullScreenOverlayController controller = (FullScreenOverlayController) this.target;
        Uri uri = result;
        if (uri == null) {
            return;
        }
        HomeActivity activity = (HomeActivity) controller.host;
        // Some providers grant no lasting access; the document still opens this time.
        DbSchemaUtils.rememberDocument(activity, uri);
        ((UriOpenHandler) controller.overlayController).invoke(uri, null);
    }
}
