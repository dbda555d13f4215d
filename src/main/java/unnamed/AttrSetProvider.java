/*
 * Static accessor that returns the attribute array set held by CharacterUtils.
 */
package unnamed;

import java.util.Set;

public abstract class AttrSetProvider {
    public static Set<int[]> getAttrSet() {
        return CharacterUtils.getAttrSets();
    }
}
