/*
 * Stand-in for the fork's page rendering failure as its render loop (the app's CallbackRunnable
 * 16) catches it: a PageRenderingException of the page the render task was for. The PDF work
 * behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.exception;

public class ProcessingException extends PageRenderingException {
    public ProcessingException(int page, Throwable cause) {
        super(page, cause);
    }
}
