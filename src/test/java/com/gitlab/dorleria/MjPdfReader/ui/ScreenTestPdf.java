package com.gitlab.dorleria.MjPdfReader.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The PDF the screen tests open, and waiting for the screens' background work. Pages (0-based):
 * 0 a heading and a paragraph over three lines, one word split by a hyphen; 1 plain text; 2 the
 * accented word "Café"; 3 "cafe" unaccented. Outline: Chapter 1 (page 0) with Section 1.1
 * (page 1), Chapter 2 (page 2), Chapter 3 (page 3) with Part 3.1 to Part 3.20 (page 3).
 */
public final class ScreenTestPdf {
    public static final String[][] PAGES = {
            {"Getting started", "", "The reader shows a paragraph that runs", "over several lines and ends with an exam-", "ple of a split word."},
            {"Nothing special is written on this page."},
            {"We met at the Café near the station tomorrow."},
            {"A cafe without any accent."},
    };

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

    /** Runs the main looper until condition holds, for at most ten seconds of background work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the screen did not get there in time");
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
