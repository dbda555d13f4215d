package unnamed;

import android.widget.CompoundButton;

/**
 * A switch of the text mode sheet; kind 0 readable line length (a typography setting), 1 join
 * paragraphs, 2 detect headings, 3 code blocks (text options of the document).
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportSendingJob controller;
    public final int kind;

    public SwitchCheckedListener(ReportSendingJob controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (controller.syncing) {
            // Set by syncSheet, not by the user.
            return;
        }
        if (kind == 0) {
            controller.update(TextModeSettings.copy(controller.settings(), 0f, 0f, 0, null, null, checked, 0x1F));
        } else {
            controller.setTextOption(kind, checked);
        }
    }
}
