/*
 * release() undoes the end icon's long-click setup for kind 0 by clearing the listener stored on
 * the holder and the one set on the icon view; for every other kind it does nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleanup extends EndIconDelegate {
   public final int kind;

   public EndIconCleanup(EndIconHolder holder, int kind) {
      super(holder);
      this.kind = kind;
   }

   @Override
   public void release() {
      // kind is fixed at construction, so a given instance always takes the same branch.
      switch (this.kind) {
         case 0:
            EndIconHolder holder = this.holder;
            holder.endIconLongClickListener = null;
            CheckableImageButton endIconView = holder.endIconView;
            endIconView.setOnLongClickListener(null);
            ViewCompatHelper.setIconOnLongClickListener(endIconView, null);
            return;
         default:
            return;
      }
   }
}
