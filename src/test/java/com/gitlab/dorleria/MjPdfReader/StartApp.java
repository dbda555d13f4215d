package com.gitlab.dorleria.MjPdfReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example: does what Android would do to start the app, then saves the screen to
 * target/screen.png. Run with {@code mvn -q test -Dtest=StartApp}; with {@code -Dpdf=FILE} the
 * reader (MainActivity) is started on FILE with a VIEW intent instead, as when a PDF is opened
 * from another app, and the screen is saved once its first page is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String pdf = System.getProperty("pdf");
        Activity activity;
        if (pdf == null || pdf.isEmpty()) {
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(pdf).getAbsoluteFile()));
            activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap screen = draw(root);
        if (activity instanceof MainActivity) {
            View page = ((MainActivity) activity).binding.pdfView;
            // The page is drawn on the view's render thread: the screen is taken again until the
            // page shows ink (or 30 s have gone by).
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end && !hasInk(screen, page)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                screen = draw(root);
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap draw(View root) {
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        return screen;
    }

    /** Whether the area of view on screen has dark pixels (text of a page). */
    private static boolean hasInk(Bitmap screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int y = Math.max(0, at[1]); y < Math.min(screen.getHeight(), at[1] + view.getHeight()); y += 2) {
            for (int x = Math.max(0, at[0]); x < Math.min(screen.getWidth(), at[0] + view.getWidth()); x += 2) {
                int pixel = screen.getPixel(x, y);
                if (Color.red(pixel) < 60 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    return true;
                }
            }
        }
        return false;
    }
}
