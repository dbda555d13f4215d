package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Static helpers shared by several screens: theme and edge-to-edge setup, the dependent checkbox
 * group of option dialogs, text direction, and opening a PDF.
 */
public final class DragCallbackBase {
    private DragCallbackBase() {
    }

    /**
     * Applies the "themeMode" preference ("system", "light" or "dark") as the app's night mode;
     * must run before super.onCreate so the first inflation already uses it. The screen keeps no
     * mode of its own, so a later change of the app's mode (the dark theme switch) reaches it while
     * it is open.
     */
    public static void applyThemeBeforeCreate(Activity activity) {
        String mode = new AppPreferences(activity).getThemeMode();
        int nightMode;
        if (mode.equals("dark")) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (mode.equals("light")) {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * Matches the system bar icons to the theme now in use: dark icons on a light theme, light
     * icons on a dark one.
     */
    public static void applyThemeAfterCreate(Activity activity) {
        Window window = activity.getWindow();
        boolean night = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        androidx.core.view.WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!night);
        controller.setAppearanceLightNavigationBars(!night);
    }

    /**
     * Lets the content draw behind the system bars and pads the content view by the bars' insets,
     * so nothing ends up under them. Call after setContentView.
     */
    public static void setupEdgeToEdge(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View root = content.getChildAt(0);
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    /**
     * Keeps an option dialog's three checkboxes consistent after one was toggled: the second box
     * (and the group that holds it) only applies while the first is checked, and the action
     * button is enabled while at least one checked box is in effect.
     */
    public static void updateState(MaterialCheckBox first, MaterialCheckBox second, LinearLayout secondGroup,
                                   Button action, MaterialCheckBox third) {
        boolean firstChecked = first.isChecked();
        second.setEnabled(firstChecked);
        secondGroup.setEnabled(firstChecked);
        secondGroup.setAlpha(firstChecked ? 1.0f : 0.5f);
        boolean secondChecked = firstChecked && second.isChecked();
        action.setEnabled(firstChecked || secondChecked || third.isChecked());
    }

    /**
     * True for characters of a right-to-left script (Hebrew, Arabic and the RTL embedding and
     * override marks), given as a char or a code point.
     */
    public static boolean isRtl(int c) {
        byte d = Character.getDirectionality(c);
        return d == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
    }

    /**
     * Opens the PDF at uri (content: or file:) with an optional password. The caller closes the
     * result. Throws when the file cannot be read or the password is wrong.
     */
    public static ResultHolder openDocument(Context context, Uri uri, String password) throws java.io.IOException {
        OpenedDocument opened = BundleUtils.openDescriptor(context, uri, password);
        return new ResultHolder(opened.document, opened.core);
    }
}
