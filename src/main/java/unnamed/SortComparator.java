/*
 * A single Comparator whose kind field, set at construction, selects one of many orderings for
 * unrelated element types. compare casts both arguments to the type its kind expects, so a kind
 * used with other element types throws ClassCastException. The kinds order file dates, names,
 * lengths, priorities, ranks, ids and timestamps, some ascending and some descending.
 */
package unnamed;

import android.content.UriPermission;
import android.view.View;

import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import androidx.constraintlayout.core.SolverVariable;
import androidx.documentfile.provider.DocumentFile;

import kotlin.comparisons.ComparisonsKt;

import org.acra.collector.Collector;
import org.acra.data.CrashReportDataFactory;

public final class SortComparator implements Comparator
{
    /**
     * The argument is not used; this constructor always selects kind 9.
     */
    public SortComparator(CrashReportDataFactory collectionInput)
    {
        this.kind = 9;
    }

    public SortComparator(int kind)
    {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int compare(Object o1, Object o2)
    {
        switch(this.kind)
        {
            case 0:
                // Orders int arrays by their first element, ascending.
                return ((int[])o1)[0] - ((int[])o2)[0];
            case 1:
                // The arguments are swapped, so newer files come first; kind 3 does the same.
                return Long.valueOf(((File)o2).lastModified()).compareTo(Long.valueOf(((File)o1).lastModified()));
            case 2:
                // Newest DocumentFile first, because the arguments are swapped.
                return Long.valueOf(((DocumentFile)o2).lastModified()).compareTo(Long.valueOf(((DocumentFile)o1).lastModified()));
            case 3:
                return Long.valueOf(((File)o2).lastModified()).compareTo(Long.valueOf(((File)o1).lastModified()));
            case 4:
                ItemWrapper left = (ItemWrapper)o1;
                ItemWrapper right = (ItemWrapper)o2;
                // Kotlin's compareValues puts a null key before any non-null key.
                return (int)ComparisonsKt.compareValues(left.key, right.key);
            case 5:
                // Oldest file first, as in kinds 8 and 23.
                return Long.valueOf(((File)o1).lastModified()).compareTo(Long.valueOf(((File)o2).lastModified()));
            case 6:
                final OrderedItem k = (OrderedItem)o1;
                final OrderedItem m = (OrderedItem)o2;
                // Ascending by order, and equal orders tie at 0.
                return k.order == m.order ? 0 : (k.order > m.order ? 1 : -1);
            case 7:
                // Higher elevation sorts first
                final float sx = ((View)o1).getZ();
                final float msx = ((View)o2).getZ();
                return (int)(sx > msx ? -1 : sx < msx ? 1 : 0);
            case 8:
                return Long.valueOf(((File)o1).lastModified()).compareTo(Long.valueOf(((File)o2).lastModified()));
            case 9:
                final Collector s = (Collector)o1;
                final Collector ms = (Collector)o2;
                Collector.Order p, q;
                // A collector whose getOrder throws is ranked as NORMAL; if both throw, the result
                // is 0.
                try
                {
                    p= s.getOrder();
                }
                catch (Exception e)
                {
                    p = Collector.Order.NORMAL;
                }
                try
                {
                    q= ms.getOrder();
                }
                catch (Exception e)
                {
                    q = Collector.Order.NORMAL;
                }
                return (int)ComparisonsKt.compareValues(p, q);
            case 10:
                RankedItem ff = (RankedItem)o1;
                RankedItem fs = (RankedItem)o2;
                return ff.rank - fs.rank;
            case 11:
                // Only the last path segment is compared, lowercased with Locale.ROOT, so /z/a.pdf
                // sorts before /a/B.pdf.
                return new File(((FileItem)o1).path).getName().toLowerCase(Locale.ROOT)
                    .compareTo(new File(((FileItem)o2).path).getName().toLowerCase(Locale.ROOT));
            case 12:
                return new File((String)((Map.Entry)o1).getKey()).getName().toLowerCase(Locale.ROOT)
                    .compareTo(new File((String)((Map.Entry)o2).getKey()).getName().toLowerCase(Locale.ROOT));
            case 13:
                return new File((String)o1).getName().toLowerCase(Locale.ROOT)
                    .compareTo(new File((String)o2).getName().toLowerCase(Locale.ROOT));
            case 14:
                // The keys apply in turn: entries with a recyclerView come before those without,
                // then immediate entries first, then higher speed first, then smaller distance
                // first. For example, with speeds 5 and 3, movesDiff is 3 - 5 = -2, so the faster
                // entry sorts first.
                ViewHolderInfo info1 = (ViewHolderInfo)o1;
                ViewHolderInfo info2 = (ViewHolderInfo)o2;
                int dis1 = info1.recyclerView == null ? 1 : 0;
                int dis2 = info2.recyclerView == null ? 1 : 0;
                if(dis1 != dis2)
                {
                    return info1.recyclerView == null ? 1 : -1;
                }
                if(info1.immediate != info2.immediate)
                {
                    return info1.immediate ? -1 : 1;
                }
                int movesDiff = info2.speed - info1.speed;
                if(movesDiff != 0)
                {
                    return movesDiff;
                }
                int disDiff = info1.distance - info2.distance;
                if(disDiff != 0)
                {
                    return disDiff;
                }
                return 0;
            case 15:
                // Newest timestamp first, since the arguments are swapped; a null timestamp
                // therefore ends up last. Kinds 17 and 22 do the same.
                return (int)ComparisonsKt.compareValues(((BookItem) o2).timestamp, ((BookItem) o1).timestamp);
            case 16:
                // Titles in natural ascending order.
                return ((Comparable)((BookItem) o1).title).compareTo(((BookItem) o2).title);
            case 17:
                return (int)ComparisonsKt.compareValues(((BookItem) o2).timestamp, ((BookItem) o1).timestamp);
            case 18:
                // Font names compared case-insensitively in Locale.ROOT.
                return ((PdfDocument.FontInfo) o1).getName().toLowerCase(Locale.ROOT)
                    .compareTo(((PdfDocument.FontInfo) o2).getName().toLowerCase(Locale.ROOT));
            case 19:
                // Oldest persisted permission first.
                return Long.valueOf(((UriPermission) o1).getPersistedTime())
                    .compareTo(((UriPermission) o2)
                    .getPersistedTime());
            case 20:
                return Long.compare(((TimedEntry)o1).time, ((TimedEntry)o2).time);
            case 21:
                return ((SolverVariable)o1).id - ((SolverVariable)o2).id;
            case 22:
                return (int)ComparisonsKt.compareValues(((BookItem) o2).timestamp, ((BookItem) o1).timestamp);
            case 23:
                return Long.valueOf(((File)o1).lastModified()).compareTo(Long.valueOf(((File)o2).lastModified()));
            case 24:
                return ((File)o1).getName().toLowerCase(Locale.ROOT)
                    .compareTo(((File)o2).getName().toLowerCase(Locale.ROOT));
            case 25:
                // Shorter strings first, and equal lengths tie.
                return Integer.valueOf(((String)o1).length()).compareTo(Integer.valueOf(((String)o2).length()));
            case 26:
                // Integer keys ascending with null first; kind 27 is the same.
                return ComparisonsKt.compareValues((Integer)((Map.Entry)o1).getKey(), (Integer)((Map.Entry)o2).getKey());
            case 27:
                final Map.Entry f = (Map.Entry)o1;
                final Map.Entry f2 = (Map.Entry)o2;
                return ComparisonsKt.compareValues((Integer)f.getKey(), (Integer)f2.getKey());
            // Ascending priority; every kind without its own case falls to the same rule in
            // default.
            case 28:
                return Integer.valueOf(((SortableItem)o1).priority).compareTo(((SortableItem)o2).priority);
            default:
                return Integer.valueOf(((SortableItem)o1).priority).compareTo(((SortableItem)o2).priority);
        }
    }

    /**
     * Set once in the constructor and never changed, so an instance always applies one ordering.
     */
    public final int kind;
}
