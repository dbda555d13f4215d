/*
 * Stand-in for the pdfium fork's PageTextTooLargeException: PdfiumCore.getPageText throws it for a
 * page whose text is longer than PdfiumCore.MAX_PAGE_TEXT_LENGTH characters. The text itself comes
 * from Apache PDFBox, to which the pdfium stand-in hands the work on.
 */
package com.shockwave.pdfium;

public class PageTextTooLargeException extends RuntimeException {
    public final int pageIndex;
    public final int length;

    public PageTextTooLargeException(int pageIndex, int length) {
        super("The text of page " + pageIndex + " has " + length + " characters, more than "
                + PdfiumCore.MAX_PAGE_TEXT_LENGTH);
        this.pageIndex = pageIndex;
        this.length = length;
    }
}
