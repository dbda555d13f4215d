/*
 * Runs one step of fullscreen control handling: mode 0 shows the controls, and every other mode
 * calls the owner's hideControls. The show path animates the controls in only when the view state
 * is enabled. It reveals the PDF scroll handle unless that handle reports itself hidden, and shows
 * the navigation and action buttons only when their flags are set. Finally it records
 * ControlsState.VISIBLE on the owner.
 */
package unnamed;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

public final class ControlsRunnable implements Runnable
{
    public ControlsRunnable(FullscreenControls owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;

    public final FullscreenControls owner;

    @Override
    public final void run()
    {
        final int mode = this.mode;
        final FullscreenControls owner = this.owner;

        switch(mode)
        {
            case 0:
                ActivityBinding binding = owner.binding;
                AnnotationState viewState = owner.viewState;
                if(viewState.enabled)
                {
                    owner.animateControls(true);
                }

                // A null handle is skipped; any other handle is cast to DefaultScrollHandle.
                ScrollHandle scroll = binding.pdfView.getScrollHandle();
                if(scroll != null)
                {
                    if((((DefaultScrollHandle)scroll).isHidden()) == false)
                    {
                        ((DefaultScrollHandle)scroll).setVisibility(0);
                    }
                }

                if((viewState.enabled && viewState.showNavigationButtons) != false)
                {
                    binding.startButton.setVisibility(0);
                    binding.endButton.setVisibility(0);
                }

                if((viewState.enabled && viewState.showActionButton) != false)
                {
                    binding.actionButton.setVisibility(0);
                }

                owner.controlsState = ControlsState.VISIBLE;
                break;
            case 1:
                owner.hideControls();
                break;
            default:
                owner.hideControls();
                break;
        }
    }
}
