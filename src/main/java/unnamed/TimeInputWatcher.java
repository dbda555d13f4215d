/*
 * Text watcher for the time picker's typed minute field (mode 0) and hour field (any other mode),
 * passing each edit to the controller's TimeValues model. Empty input sets the value to 0 and
 * clears the error, and input longer than two characters is cut back to two. Otherwise the text is
 * parsed and range-checked; an out-of-range value shows an error but is still stored in the model,
 * while unparsable text is not stored.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.material.timepicker.ChipTextInputComboView;

public final class TimeInputWatcher extends SimpleTextWatcher {
    public final int mode;
    public final TimeInputController picker;

    public TimeInputWatcher(TimeInputController controller, int i) {
        this.mode = i;
        this.picker = controller;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.mode;
        TimeInputController controller = this.picker;
        switch (i) {
            case 0:
                String str = controller.previousText;
                TextView textView = controller.textView;
                ChipTextInputComboView chipTextInputComboView = controller.comboView;
                TimeValues numericTimeModel2 = controller.model;
                try {
                    if (TextUtils.isEmpty(editable)) {
                        numericTimeModel2.setMinute(0);
                        controller.clearMinuteError();
                    } else if (editable.length() > 2) {
                        // Deleting from the Editable fires this watcher again with the
                        // two-character text, which then takes the parse branch.
                        editable.delete(2, editable.length());
                        TimeInputController.requestFocus(controller.minuteInput);
                    } else {
                        // For example, "75" exceeds 59, so the combo view is flagged, the field is
                        // reset to previousText, the reset is announced and focus is requested,
                        // yet setMinute(75) still runs afterwards.
                        int minute = Integer.parseInt(editable.toString());
                        if (minute > 59) {
                            chipTextInputComboView.a(true);
                            textView.setText(str);
                            textView.announceForAccessibility(textView.getText());
                            TimeInputController.requestFocus(textView);
                        } else {
                            controller.clearMinuteError();
                        }
                        numericTimeModel2.setMinute(minute);
                    }
                    return;
                } catch (NumberFormatException e) {
                    chipTextInputComboView.a(true);
                    textView.setText(str);
                    textView.announceForAccessibility(textView.getText());
                    TimeInputController.requestFocus(textView);
                    return;
                }
            default:
                TimeValues numericTimeModel3 = controller.model;
                try {
                    if (TextUtils.isEmpty(editable)) {
                        numericTimeModel3.setHour(0);
                        controller.clearHourError();
                    } else if (editable.length() > 2) {
                        editable.delete(2, editable.length());
                        TimeInputController.requestFocus(controller.hourInput);
                    } else {
                        int newMode = Integer.parseInt(editable.toString());
                        int mode2 = numericTimeModel3.format;
                        // Format 0 allows values up to 12 and format 1 up to 23, so "13" is
                        // flagged only in format 0; any other format value never shows an error.
                        if ((mode2 == 0 && newMode > 12) || (mode2 == 1 && newMode > 23)) {
                            TimeInputController.showHourError(controller);
                        } else {
                            controller.clearHourError();
                        }
                        numericTimeModel3.setHour(newMode);
                    }
                    return;
                } catch (NumberFormatException e2) {
                    // A parse failure on the hour shows the error but does not update the model.
                    TimeInputController.showHourError(controller);
                    return;
                }
        }
    }
}
