/*
 * Repeats one step of a value while the increase or decrease button stays pressed. Each run
 * applies a step in the direction given by value and reposts the controller's stored runnable 100
 * ms later; it stops once no button is pressed or repeatRunnable is null.
 */
package unnamed;

public final class RepeatPressRunnable implements Runnable {
    public final OverlayController controller;
    public final boolean value;

    public RepeatPressRunnable(OverlayController controller, boolean z) {
        this.controller = controller;
        this.value = z;
    }

    @Override
    public final void run() {
        OverlayController overlayController = this.controller;
        ActivityBinding activityBinding = overlayController.binding;
        if (activityBinding.increaseButton.isPressed() || activityBinding.decreaseButton.isPressed()) {
            // stepValue takes the current value and the direction flag; the true argument is
            // passed to apply along with the result.
            overlayController.apply(OverlayController.stepValue(overlayController.value, this.value), true);
            RepeatPressRunnable repeatRunnable = overlayController.repeatRunnable;
            if (repeatRunnable != null) {
                // The controller's stored runnable is reposted, so setting it to null stops the
                // repeat after the current step.
                overlayController.view.postDelayed(repeatRunnable, 100L);
            }
        }
    }
}
