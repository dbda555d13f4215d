/*
 * Runnable for a text mode activity; with mode 0 it tells the activity's content loader to load.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

public final class TextModeRunnable implements Runnable {
    public final int mode;
    public final TextModeActivity activity;

    public TextModeRunnable(TextModeActivity textModeActivity, int i) {
        this.mode = i;
        this.activity = textModeActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ContentLoader contentLoader = this.activity.contentLoader;
                // The loader is a late-initialised property, so running mode 0 before it is set
                // throws an uninitialized-property exception naming contentLoader.
                if (contentLoader != null) {
                    contentLoader.load();
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("contentLoader");
                    // Never reached, because the helper above always throws.
                    throw null;
                }
            default:
                // Every mode other than 0 scrolls the list to the pending page again.
                this.activity.retryScroll();
                return;
        }
    }
}
