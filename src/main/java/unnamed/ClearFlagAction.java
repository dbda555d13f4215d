/*
 * Value-change callback that clears one bit of a shared ConfigFlags.flags word when its observed
 * value changes. The index chosen at construction picks both the expected value type and the bit:
 * indexes 0 to 5 clear bits 10 to 15, index 6 clears bit 0, indexes 7 to 13 clear bits 2 to 8, and
 * any other index clears bit 9. The old and new values are cast to the slot's type before the mask
 * is applied. A value of the wrong type therefore throws ClassCastException and leaves the flags
 * unchanged, while null values pass the casts.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.acra.sender.HttpSender;

public final class ClearFlagAction extends ObservableValue {
    /**
     * Fixed slot selector. Any value outside 0 to 13, including a negative one, takes the default
     * branch.
     */
    public final int index;

    public final ConfigFlags flagsHolder;

    public ClearFlagAction(ConfigFlags holder, int index) {
        super((Object) null);
        this.index = index;
        this.flagsHolder = holder;
    }

    @Override
    public final void onValueChanged(FlagTarget flagTarget, Object oldValue, Object newValue) {
        // Acts as a null check: a null flagTarget throws NullPointerException before any bit is
        // cleared.
        flagTarget.getClass();
        switch(index) {
            case 0: {
                Integer previous = (Integer) oldValue;
                Integer current = (Integer) newValue;
                // -1025 is ~1024, a mask of every bit except bit 10. For example, flags 0x0C00
                // becomes 0x0800. Each case uses the same pattern with a different single-bit
                // complement.
                this.flagsHolder.flags &= -1025;
                break;
            }
            case 1: {
                String previous = (String) oldValue;
                String current = (String) newValue;
                this.flagsHolder.flags &= -2049;
                break;
            }
            case 2: {
                Boolean previous = (Boolean) oldValue;
                Boolean current = (Boolean) newValue;
                this.flagsHolder.flags &= -4097;
                break;
            }
            case 3: {
                Boolean previous = (Boolean) oldValue;
                Boolean current = (Boolean) newValue;
                this.flagsHolder.flags &= -8193;
                break;
            }
            case 4: {
                List previous = (List) oldValue;
                List current = (List) newValue;
                this.flagsHolder.flags &= -16385;
                break;
            }
            case 5: {
                Map previous = (Map) oldValue;
                Map current = (Map) newValue;
                this.flagsHolder.flags &= -32769;
                break;
            }
            case 6: {
                Boolean previous = (Boolean) oldValue;
                Boolean current = (Boolean) newValue;
                // -2 is ~1, so index 6 clears the lowest bit (bit 0) rather than continuing the
                // high-bit run.
                this.flagsHolder.flags &= -2;
                break;
            }
            case 7: {
                String previous = (String) oldValue;
                String current = (String) newValue;
                this.flagsHolder.flags &= -5;
                break;
            }
            case 8: {
                String previous = (String) oldValue;
                String current = (String) newValue;
                this.flagsHolder.flags &= -9;
                break;
            }
            case 9: {
                HttpSender.Method previous = (HttpSender.Method) oldValue;
                HttpSender.Method current = (HttpSender.Method) newValue;
                this.flagsHolder.flags &= -17;
                break;
            }
            case 10: {
                Integer previous = (Integer) oldValue;
                Integer current = (Integer) newValue;
                this.flagsHolder.flags &= -33;
                break;
            }
            case 11: {
                Integer previous = (Integer) oldValue;
                Integer current = (Integer) newValue;
                this.flagsHolder.flags &= -65;
                break;
            }
            case 12: {
                Boolean previous = (Boolean) oldValue;
                Boolean current = (Boolean) newValue;
                this.flagsHolder.flags &= -129;
                break;
            }
            case 13: {
                Class previous = (Class) oldValue;
                Class current = (Class) newValue;
                this.flagsHolder.flags &= -257;
                break;
            }
            // -513 is ~512, so every unlisted index clears bit 9.
            default: {
                String previous = (String) oldValue;
                String current = (String) newValue;
                this.flagsHolder.flags &= -513;
            }
        }

    }
}
