/*
 * Controls system bar appearance and visibility for a window in one of two ways. When built from a
 * Window, it edits the decor view's system UI visibility bits; when built from a
 * WindowInsetsController alone, it calls that controller's appearance and behavior methods. show
 * and hide split the type mask, sending bit 8 to the sheet controller held by callbacks and the
 * other bits to the insets controller.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowControllerImpl extends AnimationLifecycle {
   public final WindowInsetsController insetsController;
   public final SheetHolder callbacks;
   /**
    * Non-null only when the Window constructor was used, and then it selects the decor-view path
    * in every setter.
    */
   public Window window;

   public WindowControllerImpl(WindowInsetsController insetsController, SheetHolder callbacks) {
      this.insetsController = insetsController;
      this.callbacks = callbacks;
   }

   public WindowControllerImpl(Window window, SheetHolder callbacks) {
      this(window.getInsetsController(), callbacks);
      this.window = window;
   }

   @Override
   public boolean isLightStatusBar() {
      Window window = this.window;
      if (window != null) {
         // On the window path the answer is bit 8192 of the decor view flags; otherwise it is bit
         // 8 of the appearance mask.
         if ((window.getDecorView().getSystemUiVisibility() & 8192) == 0) {
            return false;
         }
      } else {
         this.insetsController.setSystemBarsAppearance(0, 0);
         if ((this.insetsController.getSystemBarsAppearance() & 8) == 0) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void setLightStatusBar(boolean enabled) {
      Window window = this.window;
      if (window != null) {
         if (enabled) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
         } else {
            // Disabling clears only bit 8192 and leaves the other visibility flags as they were.
            this.clearSystemUiFlags(8192);
         }
      } else if (enabled) {
         this.insetsController.setSystemBarsAppearance(8, 8);
      } else {
         // setSystemBarsAppearance changes only the bits in its mask, so (0, 8) clears bit 8 and
         // (8, 8) sets it without touching other appearance bits.
         this.insetsController.setSystemBarsAppearance(0, 8);
      }
   }

   @Override
   public void setLightNavigationBar(boolean enabled) {
      Window window = this.window;
      if (window != null) {
         if (enabled) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
         } else {
            this.clearSystemUiFlags(16);
         }
      } else if (enabled) {
         this.insetsController.setSystemBarsAppearance(16, 16);
      } else {
         this.insetsController.setSystemBarsAppearance(0, 16);
      }
   }

   @Override
   public void setSwipeBehavior() {
      Window window = this.window;
      if (window != null) {
         window.getDecorView().setTag(356039078, 2);
         // Bit 2048 is cleared before 4096 is set, so of the two flags only 4096 is left on.
         this.clearSystemUiFlags(2048);
         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4096);
      } else {
         this.insetsController.setSystemBarsBehavior(2);
      }
   }

   /**
    * Needs a non-null window, and it is only called from the decor-view branches above.
    */
   public final void clearSystemUiFlags(int flags) {
      View decorView = this.window.getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
   }

   @Override
   public final void show(int types) {
      // With types 9, the sheet controller is shown and the insets controller receives 1, because
      // masking with -9 removes bit 8.
      if ((types & 8) != 0) {
         ((SheetHolder) this.callbacks.controller).show();
      }

      this.insetsController.show(types & -9);
   }

   @Override
   public final void hide(int types) {
      if ((types & 8) != 0) {
         ((SheetHolder) this.callbacks.controller).hide();
      }

      // hide mirrors show, sending bit 8 to the sheet controller and the remaining bits to the
      // insets controller.
      this.insetsController.hide(types & -9);
   }
}
