/*
 * Stand-in for pdfium-android's PdfPasswordException: thrown by PdfiumCore.newDocument when the
 * document needs a password and none or a wrong one was given. The pdfium stand-in hands the work
 * on to Apache PDFBox and turns its InvalidPasswordException into this.
 */
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }

    public PdfPasswordException(String message, Throwable cause) {
        super(message, cause);
    }
}
