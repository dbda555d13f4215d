/*
 * Checks the metadata service end to end. A three-page PDF with a title is written with PDFBox,
 * and the service is created and bound. A listener is registered through PdfMetadataBinder, and
 * the file is handed over as a read-only descriptor. The returned bundle must carry the page count
 * and title, onReady must fire once, and unbinding must leave the process marked as killed.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MetadataServiceListener;
import unnamed.PdfMetadataBinder;

@RunWith(RobolectricTestRunner.class)
public class PdfMetadataServiceTest {
    @Test
    public void boundServiceAnswersThePageCountOfAPdfGivenAsADescriptor() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "three.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                document.addPage(new PDPage());
            }
            document.getDocumentInformation().setTitle("Three pages");
            document.save(pdf);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfMetadataService.class);
        ServiceController<PdfMetadataService> controller = Robolectric.buildService(PdfMetadataService.class, intent).create();
        // onBind is called directly, so the binder is used in the same process without
        // bindService.
        IBinder binder = controller.get().onBind(intent);
        // Counts onReady calls atomically, since the listener may be called from another thread.
        AtomicInteger ready = new AtomicInteger();
        PdfMetadataBinder.setListener(binder, new MetadataServiceListener.Stub() {
            @Override
            public void onReady(long startPss, long endPss, int pid, long startTimeNanos, long baselinePss, long nativePss,
                    long availMem, long threshold, long totalMem, boolean lowMemory) {
                ready.incrementAndGet();
            }

            @Override
            public void onMemorySample(long startPss, long endPss, int pid, long startTimeNanos, long baselinePss,
                    long nativePss, long availMem, long threshold, long totalMem, boolean lowMemory) {
            }
        });

        Bundle metadata;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)) {
            // The descriptor closes as soon as readMetadata returns, so the service must have read
            // the file by then.
            metadata = PdfMetadataBinder.readMetadata(binder, fd, null);
        }
        // 3 pages and the title set before saving; the bundle keys are pageCount and title.
        assertEquals(3, metadata.getInt("pageCount"));
        assertEquals("Three pages", metadata.getString("title"));
        assertEquals(1, ready.get());
        // Robolectric does not end the test JVM; ShadowProcess records the kill, which is what the
        // next line checks.
        controller.unbind();
        // Unbinding ends the service's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
