package unnamed;

import com.google.android.material.slider.Slider;

/**
 * A typography slider of the text mode sheet; kind 0 font size (sp), 1 line spacing (factor),
 * 2 side margin (dp). Only the user's moves change the settings.
 */
public final class FontSizeChangeListener implements Slider.OnChangeListener {
    public final ReportSendingJob controller;
    public final int kind;

    public FontSizeChangeListener(ReportSendingJob controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        TextModeSettings s = controller.settings();
        switch (kind) {
            case 0:
                controller.update(TextModeSettings.copy(s, value, 0f, 0, null, null, false, 0x3E));
                return;
            case 1:
                controller.update(TextModeSettings.copy(s, 0f, value, 0, null, null, false, 0x3D));
                return;
            default:
                controller.update(TextModeSettings.copy(s, 0f, 0f, Math.round(value), null, null, false, 0x3B));
        }
    }
}
