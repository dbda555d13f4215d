package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The reader's links: showMenu() lists the links of the current page (a tap follows one: a page
 * of the document or a web address) and offers the screen of all links (ActionSupplier 17, which
 * starts LinksActivity through linksLauncher with the document, its password and incognito).
 */
public final class LinksController {
    public final Context context;
    public final PDFView pdfView;
    public final Container document;
    /** () -> Boolean: true in incognito mode. */
    public final Function0 incognito;
    public final ActivityResultLauncher<Intent> linksLauncher;
    /** Opens the screen of all links. */
    public final Function0 showAll;
    /** Follows a link into the document, as a tap on it does (kept in the navigation history). */
    public final LinkNavigator navigator;

    public LinksController(Context context, PDFView pdfView, Container document, Function0 incognito, ActivityResultLauncher<Intent> linksLauncher, Function0 showAll, LinkNavigator navigator) {
        this.context = context;
        this.pdfView = pdfView;
        this.document = document;
        this.incognito = incognito;
        this.linksLauncher = linksLauncher;
        this.showAll = showAll;
        this.navigator = navigator;
    }

    public void showMenu() {
        PopupMenu popup = new PopupMenu(this.context, this.pdfView, Gravity.END);
        Menu menu = popup.getMenu();
        PdfFile pdfFile = this.pdfView.getPdfFile();
        int page = this.pdfView.getCurrentPage();
        List<PdfDocument.Link> links = pdfFile != null ? pdfFile.getPageLinks(page) : null;
        int count = links != null ? links.size() : 0;
        for (int i = 0; i < count; i++) {
            PdfDocument.Link link = links.get(i);
            String title = link.getDestPageIdx() != null
                    ? this.context.getString(R.string.link_to_page, link.getDestPageIdx() + 1)
                    : link.getUri();
            menu.add(Menu.NONE, i, i, title != null ? title : "");
        }
        if (count == 0) {
            menu.add(Menu.NONE, -2, 0, R.string.links_page_none).setEnabled(false);
        }
        menu.add(Menu.NONE, -1, count + 1, R.string.links_all);
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == -1) {
                this.showAll.invoke();
            } else if (id >= 0 && links != null && id < links.size()) {
                follow(links.get(id));
            }
            return true;
        });
        popup.show();
    }

    private void follow(PdfDocument.Link link) {
        if (link.getDestPageIdx() != null) {
            this.navigator.open(link);
            return;
        }
        String uri = link.getUri();
        if (uri == null) {
            return;
        }
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.context, R.string.link_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
