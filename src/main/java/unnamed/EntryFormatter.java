/*
 * Turns a value into display text, with kind choosing between two formats: a map entry shown as
 * key and value, or the simple class name of a FlowOperator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class EntryFormatter extends AbstractTask implements ValueFunction {
    public static final EntryFormatter ENTRY_FORMATTER = new EntryFormatter(1, 0);
    public static final EntryFormatter CLASS_NAME_FORMATTER = new EntryFormatter(1, 1);
    public final int kind;

    @Override
    public final Object apply(Object obj) {
        Object array;
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                // Array values are expanded element by element, so an entry "pages" mapped to {1,
                // 2} yields "pages : [1, 2]"; any other value goes through plain string
                // concatenation.
                if (value instanceof Object[]) {
                    array = Arrays.toString((Object[]) value);
                    array.getClass();
                } else {
                    array = value;
                }
                return str + " : " + array;
            // Any kind other than 0 lands here.
            default:
                FlowOperator flowOperator = (FlowOperator) obj;
                flowOperator.getClass();
                return flowOperator.getClass().getSimpleName();
        }
    }

    public EntryFormatter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}
