/*
 * Immutable item settings; the textId argument is stored in flags, iconId in startSpan, shortcutId
 * in endSpan and the callback in style.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ItemSpec
{
    public ItemSpec(FeatureTopic config, int textId, Integer iconId, List spans, Integer shortcutId, Function2 callback)
    {
        this.config = config;
        this.flags = textId;
        this.spans = spans;
        this.style = callback;
        this.startSpan = iconId;
        this.endSpan = shortcutId;
    }

    public final Integer startSpan;

    public final int flags;

    public final Integer endSpan;

    public final Function2 style;

    public final FeatureTopic config;

    public final List spans;

    // Bits 4 and 16 of the mask replace the matching Integer argument with null
    public ItemSpec(FeatureTopic config, int textId, Integer iconId, List spans, Integer shortcutId, Function2 callback, int mask)
    {
        // For example, mask 4 nulls only iconId, mask 16 nulls only shortcutId and mask 20 nulls
        // both; other bits have no effect.
        this(config, textId, (mask & 4) != 0 ? null : iconId, spans, (mask & 16) != 0 ? null : shortcutId, callback);
    }
}
