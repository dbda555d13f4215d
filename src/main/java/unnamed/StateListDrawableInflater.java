/*
 * Reads the item children of the current XML element, turning each one into a state set plus a
 * SheetHolder that carries an optional size. The results are appended to the parallel arrays
 * stateSets and drawables, with count marking how many slots are used. Both arrays must be
 * non-null before inflateItems runs, because their lengths are read when checking for growth. When
 * full, they grow together by 10 slots.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import com.gitlab.dorleria.MjPdfReader.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListDrawableInflater {
    public SheetHolder defaultDrawable;
    public int count;
    public int[][] stateSets;
    public SheetHolder[] drawables;

    public final void inflateItems(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Only start tags at exactly this depth, the direct children of the current element, are
        // treated as items. Deeper tags are skipped.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int type = parser.next();
            // These are XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG. The loop ends at the document end or at the enclosing element's end tag.
            if (type == 1) return;

            int depth = parser.getDepth();
            if (depth < innerDepth && type == 3) return;
            if (type != 2 || depth > innerDepth || !parser.getName().equals("item")) continue;

            // If a theme is given, the attributes are resolved through it so that theme references
            // work; without a theme, plain resource lookup is used.
            TypedArray a = (theme == null) ? context.getResources().obtainAttributes(attrs, SizeUtils.stateItemAttrs)
                    : theme.obtainStyledAttributes(attrs, SizeUtils.stateItemAttrs, 0, 0);

            TypedValue peek = a.peekValue(0);
            SizeValue itemSize = null;

            if (peek != null) {
                int type2 = peek.type;
                // TypedValue type 5 is a dimension, converted to whole pixels and stored as
                // SizeValue kind 2. Type 6 is a fraction taken against a base of 1, so "50%"
                // becomes 0.5 with kind 1. Any other type leaves the size null.
                if (type2 == 5) {
                    itemSize = new SizeValue(2, TypedValue.complexToDimensionPixelSize(peek.data, a.getResources().getDisplayMetrics()));
                } else if (type2 == 6) {
                    itemSize = new SizeValue(1, peek.getFraction(1.0f, 1.0f));
                }
            }
            a.recycle();

            // The array is sized for every attribute, but widthChange is excluded. Each remaining
            // attribute adds its resource id, negated when its boolean value is false; for
            // example, state_pressed="false" adds the negative id. trimStateSet then cuts the
            // array to stateIndex entries.
            int[] states = new int[attrs.getAttributeCount()];
            int stateIndex = 0;

            for (int i = 0; i < states.length; i++) {
                int attrNameRes = attrs.getAttributeNameResource(i);
                if (attrNameRes != R.attr.widthChange) {
                    boolean isSet = attrs.getAttributeBooleanValue(i, false);
                    states[stateIndex++] = isSet ? attrNameRes : -attrNameRes;
                }
            }

            int[] trimmedStates = StateSet.trimStateSet(states, stateIndex);
            SheetHolder holder = new SheetHolder();
            holder.size = itemSize;

            // The first item, and any item with an empty state set, becomes the default. A later
            // stateless item replaces an earlier default.
            if (this.count == 0 || trimmedStates.length == 0) {
                this.defaultDrawable = holder;
            }

            if (this.count >= this.stateSets.length) {
                int growBy = 10;
                int newCapacity = this.count + growBy;
                int[][] newStateSets = new int[newCapacity][];
                System.arraycopy(this.stateSets, 0, newStateSets, 0, this.count);
                this.stateSets = newStateSets;

                SheetHolder[] newDrawables = new SheetHolder[newCapacity];
                System.arraycopy(this.drawables, 0, newDrawables, 0, this.count);
                this.drawables = newDrawables;
            }

            this.stateSets[this.count] = trimmedStates;
            this.drawables[this.count] = holder;
            this.count++;
        }
    }
}
