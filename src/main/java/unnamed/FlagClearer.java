/*
 * Property-change listener bound to one FlagHolder: after any change it clears the single bit of
 * holder.flags chosen by kind2, which is fixed at construction. The 27 numbered kinds and the
 * default each own a distinct bit, together covering bits 0 to 27. The old and new values are only
 * cast, never compared, so the bit is cleared even when the value did not change. A value of the
 * wrong type throws ClassCastException before the bit is touched.
 */
package unnamed;

import java.util.List;

import org.acra.data.StringFormat;
import org.acra.file.Directory;

// Clears the holder's flag bit that belongs to the property which has just been changed.
public final class FlagClearer extends ObservableValue {
    public final int kind2;
    public final FlagHolder target;

    /**
     * flag is the holder whose bits are cleared and arg is the kind; both stay fixed for the
     * listener's lifetime.
     */
    public FlagClearer(FlagHolder flag, int arg) {
        super((Object) null);

        this.kind2 = arg;
        this.target = flag;
    }

    @Override
    public final void afterChange(FlagTarget property, Object oldValue, Object newValue) {
        int kind = this.kind2;
        FlagHolder holder = this.target;
        // A null property throws NullPointerException here before anything changes; otherwise the
        // property is not used.
        property.getClass();

        // Kinds 0 to 9 clear bits 9 to 18, kind 10 bit 0, kind 11 bit 19, kinds 12 to 15 bits 20
        // to 23, kinds 16 to 19 bits 24 to 27, kinds 20 to 26 bits 1 to 7, and the default bit 8.
        switch (kind) {
            case 0:
                {
                    Boolean typedNew = (Boolean) newValue;
                    Boolean typedOld = (Boolean) oldValue;
                    // For example, flags 0x201 with kind2 0 becomes 0x001; all other bits are
                    // kept, and clearing a bit that is already clear changes nothing.
                    holder.flags &= ~0x200;
                }
                break;
            case 1:
                {
                    Boolean typedNew = (Boolean) newValue;
                    Boolean typedOld = (Boolean) oldValue;
                    holder.flags &= ~0x400;
                }
                break;
            case 2:
                {
                    Boolean typedNew = (Boolean) newValue;
                    Boolean typedOld = (Boolean) oldValue;
                    holder.flags &= ~0x800;
                }
                break;
            case 3:
                {
                    // These casts only check the value types; a null value passes any of them.
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= ~0x1000;
                }
                break;
            case 4:
                {
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= ~0x2000;
                }
                break;
            case 5:
                {
                    Class typedNew = (Class) newValue;
                    Class typedOld = (Class) oldValue;
                    holder.flags &= ~0x4000;
                }
                break;
            case 6:
                {
                    String typedNew = (String) newValue;
                    String typedOld = (String) oldValue;
                    holder.flags &= ~0x8000;
                }
                break;
            case 7:
                {
                    final Integer typedNew = (Integer) newValue;
                    final Integer typedOld = (Integer) oldValue;
                    holder.flags &= ~0x10000;
                }
                break;
            case 8:
                {
                    final Directory typedNew = (Directory) newValue;
                    final Directory typedOld = (Directory) oldValue;
                    holder.flags &= ~0x20000;
                }
                break;
            case 9:
                {
                    final Class typedNew = (Class) newValue;
                    final Class typedOld = (Class) oldValue;
                    holder.flags &= ~0x40000;
                }
                break;
            case 10:
                {
                    final String typedNew = (String) newValue;
                    final String typedOld = (String) oldValue;
                    // Kind 10 owns the lowest bit, out of step with the kinds around it.
                    holder.flags &= ~1;
                }
                break;
            case 11:
                {
                    final Boolean typedNew = (Boolean) newValue;
                    final Boolean typedOld = (Boolean) oldValue;
                    holder.flags &= ~0x80000;
                }
                break;
            case 12:
                {
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= ~0x100000;
                }
                break;
            case 13:
                {
                    Class typedNew = (Class) newValue;
                    Class typedOld = (Class) oldValue;
                    holder.flags &= ~0x200000;
                }
                break;
            case 14:
                {
                    String typedNew = (String) newValue;
                    String typedOld = (String) oldValue;
                    holder.flags &= ~0x400000;
                }
                break;
            case 15:
                {
                    String typedNew = (String) newValue;
                    String typedOld = (String) oldValue;
                    holder.flags &= ~0x800000;
                }
                break;
            case 16:
                {
                    StringFormat typedNew = (StringFormat) newValue;
                    StringFormat typedOld = (StringFormat) oldValue;
                    // Written as a full mask: 0xfeffffff equals ~0x1000000 and clears bit 24, and
                    // the next three kinds clear bits 25, 26 and 27 the same way.
                    holder.flags &= 0xfeffffff;
                }
                break;
            case 17:
                {
                    Boolean typedNew = (Boolean) newValue;
                    Boolean typedOld = (Boolean) oldValue;
                    holder.flags &= 0xfdffffff;
                }
                break;
            case 18:
                {
                    Formatter2 typedNew = (Formatter2) newValue;
                    Formatter2 typedOld = (Formatter2) oldValue;
                    holder.flags &= 0xfbffffff;
                }
                break;
            case 19:
                {
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= 0xf7ffffff;
                }
                break;
            case 20:
                {
                    Boolean typedNew = (Boolean) newValue;
                    Boolean typedOld = (Boolean) oldValue;
                    // Kinds 20 to 26 clear bits 1 to 7 in order, from 0x2 up to 0x80.
                    holder.flags &= ~2;
                }
                break;
            case 21:
                {
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= ~4;
                }
                break;
            case 22:
                {
                    Integer typedNew = (Integer) newValue;
                    Integer typedOld = (Integer) oldValue;
                    holder.flags &= ~8;
                }
                break;
            case 23:
                {
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= ~0x10;
                }
                break;
            case 24:
                {
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= ~0x20;
                }
                break;
            case 25:
                {
                    Boolean typedNew = (Boolean) newValue;
                    Boolean typedOld = (Boolean) oldValue;
                    holder.flags &= ~0x40;
                }
                break;
            case 26:
                {
                    Boolean typedNew = (Boolean) newValue;
                    Boolean typedOld = (Boolean) oldValue;
                    holder.flags &= ~0x80;
                }
                break;
            // Reached for kind 27 and for any other value outside 0 to 26, such as -1; it clears
            // bit 8 (0x100).
            default:
                {
                    List typedNew = (List) newValue;
                    List typedOld = (List) oldValue;
                    holder.flags &= ~0x100;
                }
        }
    }
}
