package com.gitlab.dorleria.MjPdfReader.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.File;
import java.util.function.Predicate;

/**
 * The PDF the screen tests open, and the steps they share (a menu, views found).
 * Pages (0-based): 0 a heading and a paragraph over three lines, one word split by a hyphen;
 * 1 plain text; 2 the accented word "Café"; 3 "cafe" unaccented. Outline: Chapter 1 (page 0) with
 * Section 1.1 (page 1), Chapter 2 (page 2), Chapter 3 (page 3) with Part 3.1 to Part 3.20 (page 3).
 * Links: page 0 into page 2 and out to WEB_LINKS[0]; page 2 out to WEB_LINKS[1]; page 3 into page 0.
 */
public final class ScreenTestPdf {
    public static final String[][] PAGES = {
            {"Getting started", "", "The reader shows a paragraph that runs", "over several lines and ends with an exam-", "ple of a split word."},
            {"Nothing special is written on this page."},
            {"We met at the Café near the station tomorrow."},
            {"A cafe without any accent."},
    };

    public static final String[] WEB_LINKS = {"https://example.org/start", "https://example.org/cafe"};

    private ScreenTestPdf() {
    }

    public static File make(Context context) throws Exception {
        File file = new File(context.getFilesDir(), "screens.pdf");
        try (PDDocument document = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            for (String[] lines : PAGES) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(font, 12);
                    content.setLeading(16);
                    content.newLineAtOffset(72, 700);
                    for (String line : lines) {
                        content.showText(line);
                        content.newLine();
                    }
                    content.endText();
                }
            }
            link(document.getPage(0), new PDActionGoTo(), document.getPage(2));
            link(document.getPage(0), uri(WEB_LINKS[0]), null);
            link(document.getPage(2), uri(WEB_LINKS[1]), null);
            link(document.getPage(3), new PDActionGoTo(), document.getPage(0));
            PDDocumentOutline outline = new PDDocumentOutline();
            document.getDocumentCatalog().setDocumentOutline(outline);
            PDOutlineItem chapter1 = item(document, "Chapter 1", 0);
            outline.addLast(chapter1);
            chapter1.addLast(item(document, "Section 1.1", 1));
            outline.addLast(item(document, "Chapter 2", 2));
            PDOutlineItem chapter3 = item(document, "Chapter 3", 3);
            outline.addLast(chapter3);
            for (int i = 1; i <= 20; i++) {
                chapter3.addLast(item(document, "Part 3." + i, 3));
            }
            document.save(file);
        }
        return file;
    }

    private static PDOutlineItem item(PDDocument document, String title, int page) {
        PDOutlineItem item = new PDOutlineItem();
        item.setTitle(title);
        item.setDestination(document.getPage(page));
        return item;
    }

    private static PDActionURI uri(String address) {
        PDActionURI action = new PDActionURI();
        action.setURI(address);
        return action;
    }

    /** A link over the page's first line: into target's page (action GoTo) or out (action URI). */
    private static void link(PDPage page, PDAction action, PDPage target) throws Exception {
        if (action instanceof PDActionGoTo) {
            PDPageFitDestination destination = new PDPageFitDestination();
            destination.setPage(target);
            ((PDActionGoTo) action).setDestination(destination);
        }
        PDAnnotationLink link = new PDAnnotationLink();
        link.setRectangle(new PDRectangle(72, 690 - 20 * page.getAnnotations().size(), 200, 16));
        link.setAction(action);
        page.getAnnotations().add(link);
    }

    /** The activity's menu as it would open now. */
    public static Menu menu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Runs the menu item id of activity as its menu would. */
    public static void menu(Activity activity, int id) {
        assertTrue(activity.onOptionsItemSelected(menu(activity).findItem(id)));
    }

    /** The first view under root (depth first) that test accepts, or null. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first TextView under root with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        return (TextView) find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean showsText(View root, String text) {
        return find(root, view -> view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) != null;
    }
}
