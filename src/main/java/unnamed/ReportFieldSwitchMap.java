package unnamed;

import org.acra.ReportField;

// Switch table for the ReportField values handled by a switch statement
public abstract class ReportFieldSwitchMap {
    public static final int[] $SwitchMap$org$acra$ReportField;

    static {
        int[] ordinals = new int[ReportField.values().length];
        // Each entry has its own try, so a field missing at runtime leaves its slot at 0.
        try {
            ordinals[ReportField.STACK_TRACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReportField.STACK_TRACE_HASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$org$acra$ReportField = ordinals;
    }
}
