/*
 * Runs one of five deferred actions chosen by taskType, casting its four untyped arguments to the
 * types that action needs. The actions are running an ACRA collector, sending crash reports from a
 * job and then finishing it, answering a print layout request, streaming a PDF into a print output
 * descriptor, and cancelling then rescheduling WorkManager work. The constructor only stores the
 * values, and nothing runs until run() is called. A caller must pass the arguments in the
 * positions and types its taskType expects, or the casts throw ClassCastException.
 */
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

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import android.content.Context;

import kotlin.Pair;
import kotlin.io.CloseableKt;

import org.acra.ACRA;
import org.acra.builder.ReportBuilder;
import org.acra.collector.Collector;
import org.acra.collector.CollectorException;
import org.acra.config.CoreConfiguration;
import org.acra.data.CrashReportData;
import org.acra.log.ACRALog;
import org.acra.sender.JobSenderService;

// Runs one of several deferred tasks, selected by taskType, on the captured arguments.
public final class ActionRunnable implements Runnable {
   /**
    * Values 0 to 3 select their own branch; any other value falls through to the WorkManager
    * rescheduling branch.
    */
   public final int taskType;
   /**
    * The meaning of first through fourth depends on taskType; the casts at the top of each branch
    * in run() show what each position must hold.
    */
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
            // The collector's input: the context and the configuration.
            Pair input = (Pair) second;
            ReportBuilder collectorConfig = (ReportBuilder) third;
            CrashReportData flags = (CrashReportData) fourth;

            // Collector failures are only logged and never leave run(). A CollectorException is logged
            // with an empty message; anything else is logged with the collector's class name.
            try {
               ACRALog reporter = ACRA.log;
               collector.collect((Context) input.getFirst(), (CoreConfiguration) input.getSecond(), collectorConfig, flags);
            } catch (CollectorException e) {
               ACRALog reporter = ACRA.log;
               Log.w("a", "", e);
            } catch (Throwable e) {
               ACRALog reporter = ACRA.log;
               Log.w("a", "Error in collector ".concat(collector.getClass().getSimpleName()), e);
            }
            return;
         }
         case 1: {
            JobService service = (JobSenderService) first;
            CoreConfiguration payload = (CoreConfiguration) second;
            PersistableBundle bundle = (PersistableBundle) third;
            JobParameters parameters = (JobParameters) fourth;
            // Reports are sent on this thread, and only after that is the job marked finished with
            // wantsReschedule false, so the system is not asked to run it again.
            ContextHelper helper = new ContextHelper(service, payload);
            Bundle extras = new Bundle(bundle);
            helper.sendReports(false, extras);
            service.jobFinished(parameters, false);
            return;
         }
         case 2: {
            CancellationSignal signal = (CancellationSignal) first;
            PrintDocumentAdapter.LayoutResultCallback callback = (PrintDocumentAdapter.LayoutResultCallback) second;
            PrintAttributes oldAttributes = (PrintAttributes) third;
            PrintAttributes newAttributes = (PrintAttributes) fourth;
            if (signal.isCanceled()) {
               callback.onLayoutCancelled();
            } else {
               // The layout always describes a document named document.pdf with page count -1, the
               // platform's value for an unknown page count.
               PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                  .setContentType(0)
                  .setPageCount(-1)
                  .build();
               info.getClass();
               // The layout counts as changed only when the old and new attributes differ.
               // Objects.equals treats two nulls as equal, so a first layout with null old
               // attributes and non-null new ones reports true.
               callback.onLayoutFinished(info, !java.util.Objects.equals(oldAttributes, newAttributes));
            }
            return;
         }
         case 3: {
            PdfWriteSource source = (PdfWriteSource) first;
            CancellationSignal signal = (CancellationSignal) second;
            PrintDocumentAdapter.WriteResultCallback callback = (PrintDocumentAdapter.WriteResultCallback) third;
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) fourth;

            // Any Exception, including the two null checks below, a content resolver error or an
            // I/O error, ends in onWriteFailed with its message plus a log entry; Errors are not
            // caught here and propagate.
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
                     // Bytes are copied in 16384-byte chunks, and cancellation is checked before
                     // each read. A 40000-byte document is written as 16384, 16384 and 7232 bytes
                     // before read returns -1, and a cancel stops the loop at the next check.
                     byte[] buffer = new byte[16384];

                     while (!signal.isCanceled()) {
                        int read = input.read(buffer);
                        if (read < 0) {
                           break;
                        }

                        output.write(buffer, 0, read);
                     }
                  } catch (Throwable e) {
                     // closeFinally closes the stream and attaches any close failure to e as
                     // suppressed, so the original error is the one rethrown.
                     CloseableKt.closeFinally(output, e);
                     throw e;
                  }
                  output.close();
               } catch (Throwable e) {
                  CloseableKt.closeFinally(input, e);
                  throw e;
               }

               input.close();
               // Cancellation is checked again after the streams are closed, so a copy stopped by
               // a cancel reports onWriteCancelled instead of a finished write of all pages.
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
            WorkGenerationalId id = (WorkGenerationalId) second;
            Configuration configuration = (Configuration) third;
            WorkDatabase database = (WorkDatabase) fourth;
            // Every scheduler drops the work item by its spec id first, and only then are all of
            // them passed to Schedulers.schedule with the configuration and database.
            for (Scheduler scheduler : (List<Scheduler>) list) {
               scheduler.cancel(id.getWorkSpecId());
            }
            Schedulers.schedule(configuration, database, list);
            return;
         }
      }
   }
}
