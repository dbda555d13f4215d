package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.shockwave.pdfium.PdfDocument;

/**
 * Follows a tapped link of a page: a link into the document jumps to its page (the place left is
 * kept in the navigation history as a LINK entry), a web or mail link opens in the app that
 * handles it.
 */
public final class LinkNavigator {
    public final PdfViewHolder holder;

    public LinkNavigator(PdfViewHolder holder) {
        this.holder = holder;
    }

    public void open(PdfDocument.Link link) {
        Integer page = link.getDestPageIdx();
        if (page != null) {
            holder.navigation.stacks.record(EntryType.LINK, page);
            holder.view.jumpTo(page, true);
            return;
        }
        String uri = link.getUri();
        if (uri == null || uri.trim().isEmpty()) {
            return;
        }
        try {
            holder.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.trim())));
        } catch (ActivityNotFoundException noHandler) {
            // Nothing on the device opens this kind of link.
        }
    }
}
