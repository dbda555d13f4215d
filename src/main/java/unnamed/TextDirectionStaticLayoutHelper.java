/*
 * Sets the StaticLayout builder's text direction from the TextView's getTextDirectionHeuristic
 * method. The method is called by name through invokeWithDefault, with FIRSTSTRONG_LTR passed as
 * the default value.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionStaticLayoutHelper extends StaticLayoutHelper {
    public TextDirectionStaticLayoutHelper() {
    }

    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection((TextDirectionHeuristic) AutoSizeTextHelper.invokeWithDefault(textView, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic"));
    }
}
