package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.acra.ErrorReporter;
import org.acra.collector.Collector;
import org.acra.sender.JobSenderService;

// Runs one of several deferred tasks, selected by taskType, on the captured arguments.
public final class ActionRunnable implements Runnable {
   /**
    * taskType selects the branch in run(): 0 runs a collector, 1 sends reports from a job, 2
    * answers a print layout, 3 writes a print document, and any other value reschedules work. Each
    * branch casts first to fourth to its own types, so mismatched arguments throw
    * ClassCastException.
    */
   public final int taskType;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public ActionRunnable(Object first, Object second, Object third, Object fourth, int taskType) {
      this.taskType = taskType;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final void run() {
      int type = this.taskType;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;

      switch (type) {
         case 0: {
            Collector collector = (Collector) first;
            CollectorInput input = (CollectorInput) second;
            CollectorConfig collectorConfig = (CollectorConfig) third;
            CollectorFlags flags = (CollectorFlags) fourth;

            // Collector failures are only logged and never leave run(). A PdfException is logged
            // with an empty message; anything else is logged with the collector's class name.
            try {
               ErrorReporter reporter = AcraProcessGuard.reporter;
               collector.collect(input.context, input.config, collectorConfig, flags);
            } catch (PdfException e) {
               ErrorReporter reporter = AcraProcessGuard.reporter;
               Log.w("a", "", e);
            } catch (Throwable e) {
               ErrorReporter reporter = AcraProcessGuard.reporter;
               Log.w("a", "Error in collector ".concat(collector.getClass().getSimpleName()), e);
            }
            return;
         }
         case 1: {
            JobService service = (JobSenderService) first;
            JobPayload payload = (JobPayload) second;
            PersistableBundle bundle = (PersistableBundle) third;
            JobParameters parameters = (JobParameters) fourth;
            int senderState = JobSenderService.b;
            ContextHelper helper = new ContextHelper(service, payload);
            Bundle extras = new Bundle(bundle);
            helper.sendReports(false, extras);
            // Passing false asks JobScheduler not to reschedule. This runs only after sendReports
            // has returned.
            service.jobFinished(parameters, false);
            return;
         }
         case 2: {
            CancellationSignal signal = (CancellationSignal) first;
            PrintDocumentAdapter.LayoutResultCallback callback = (PrintDocumentAdapter.LayoutResultCallback) second;
            PrintAttributes oldAttributes = (PrintAttributes) third;
            PrintAttributes newAttributes = (PrintAttributes) fourth;
            // A cancelled layout reports only onLayoutCancelled and builds no document info.
            if (signal.isCanceled()) {
               callback.onLayoutCancelled();
            } else {
               // Content type 0 is CONTENT_TYPE_DOCUMENT and page count -1 is PAGE_COUNT_UNKNOWN.
               PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                  .setContentType(0)
                  .setPageCount(-1)
                  .build();
               info.getClass();
               // The layout is reported as changed only when the attributes differ.
               callback.onLayoutFinished(info, !oldAttributes.equals(newAttributes));
            }
            return;
         }
         case 3: {
            PdfWriteSource source = (PdfWriteSource) first;
            CancellationSignal signal = (CancellationSignal) second;
            PrintDocumentAdapter.WriteResultCallback callback = (PrintDocumentAdapter.WriteResultCallback) third;
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) fourth;

            // Every failure in this block ends in onWriteFailed, including a null uri or a null
            // stream.
            try {
               Uri uri = source.b;
               if (uri == null) {
                  throw new IllegalArgumentException("Required value was null.");
               }
               InputStream input = source.a.getContentResolver().openInputStream(uri);
               try {
                  if (input == null) {
                     throw new IllegalArgumentException("Required value was null.");
                  }
                  FileOutputStream output = new FileOutputStream(descriptor.getFileDescriptor());
                  try {
                     // The copy runs in 16384-byte chunks. Cancellation is checked only between
                     // chunks, so a cancel takes effect after the current chunk is written.
                     byte[] buffer = new byte[16384];

                     while (!signal.isCanceled()) {
                        int read = input.read(buffer);
                        if (read < 0) {
                           break;
                        }

                        output.write(buffer, 0, read);
                     }
                  } catch (Throwable e) {
                     AnimationLifecycle.closeFinally(output, e);
                     throw e;
                  }
                  output.close();
               } catch (Throwable e) {
                  AnimationLifecycle.closeFinally(input, e);
                  throw e;
               }

               input.close();
               // Cancellation is checked again after the copy. A partly written file is then
               // reported as cancelled, not finished.
               if (signal.isCanceled()) {
                  callback.onWriteCancelled();
               } else {
                  callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
               }
            } catch (Exception e) {
               callback.onWriteFailed(e.getMessage());
               Log.e("PdfDocumentAdapter", "Exception printing PDF", e);
            }
            return;
         }
         default: {
            List list = (List) first;
            GenerationalWorkId id = (GenerationalWorkId) second;
            WorkConfiguration configuration = (WorkConfiguration) third;
            WorkDatabase database = (WorkDatabase) fourth;
            // The work id is cancelled in every scheduler before the same list is asked to
            // schedule again.
            for (WorkScheduler scheduler : (List<WorkScheduler>) list) {
               scheduler.cancel(id.workSpecId);
            }
            WorkSchedulers.schedule(configuration, database, list);
            return;
         }
      }
   }
}
