/*
 * Prepares a PDF file for printing in the app cache's print directory, pruning files there that
 * are older than an hour on each call. cacheUri copies the source bytes straight from a local file
 * or a content URI. When the document has a non-empty password, or when the copy fails or does not
 * yield a readable PDF, it asks the activity's PDF view to save its document into the file
 * instead. isValidPdf accepts a file only if PdfRenderer can open it and its first page, and
 * validateCachedFile deletes a file that fails this check, so cacheUri returns null when it has no
 * usable file.
 */
package unnamed;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Result;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

public final class PrintDocumentCache {
   public final MainActivity activity;
   public final ActivityBinding printSettings;
   public final Container printConfig;
   public final LifecycleCoroutineScope callbacks;
   /**
    * Holds a new empty LinkedHashMap under the four-argument constructor, or the given CacheStore
    * under the five-argument one.
    */
   public final Object cacheStore;
   public boolean valid;

   public PrintDocumentCache(MainActivity activity, ActivityBinding printSettings, Container printConfig, LifecycleCoroutineScope callbacks) {
      this.activity = activity;
      this.printSettings = printSettings;
      this.printConfig = printConfig;
      this.callbacks = callbacks;
      this.cacheStore = new LinkedHashMap<>();
      this.valid = true;
   }

   /** Sends the document to the system's print dialog (see ReaderJobs.startPrint). */
   public final void print() {
      ReaderJobs.startPrint(this);
   }

   public static final File cacheUri(PrintDocumentCache cache, Uri uri) {
      Context context = cache.activity;
      File directory = new File(context.getCacheDir(), "print");
      // mkdirs returns false when the directory already exists, and its result is not checked.
      directory.mkdirs();
      // Print copies older than one hour are removed.
      long cutoff = System.currentTimeMillis() - 3600000L;

      // listFiles returns null when the directory cannot be listed, and then pruning is skipped.
      File[] files = directory.listFiles();
      if (files != null) {
         for (File file : files) {
            // With the clock at 10000000 ms the cutoff is 6400000, so a file last modified at
            // 6000000 is deleted and one at 7000000 is kept; a failed delete is ignored.
            if (file.lastModified() < cutoff) {
               file.delete();
            }
         }
      }

      // The name embeds the current clock reading in milliseconds, so a reading of 123456 gives
      // print-123456.pdf.
      File target = new File(directory, "print-" + System.currentTimeMillis() + ".pdf");
      String password = cache.printConfig.password;
      // A non-empty password skips the raw copy entirely and goes straight to the view's save.
      if (password != null && password.length() != 0) {
         return cache.validateCachedFile(target);
      }

      Object result;
      try {
         // A URI that resolves to a local file is read directly; otherwise the content resolver
         // opens it, and that call may return null.
         File source = DbSchemaUtils.resolveFile(context, uri.toString());
         InputStream input;
         if (source != null) {
            input = new FileInputStream(source);
         } else {
            input = context.getContentResolver().openInputStream(uri);
         }

         // A null stream counts as a failed copy and leads to the save fallback below.
         if (input == null) {
            result = false;
         } else {
            try {
               FileOutputStream output = new FileOutputStream(target);
               try {
                  ByteStreamsKt.copyTo(input, output, 8192);
               } catch (Throwable e) {
                  CloseableKt.closeFinally(output, e);
                  throw e;
               }
               output.close();
            } catch (Throwable e) {
               CloseableKt.closeFinally(input, e);
               throw e;
            }
            input.close();
            result = true;
         }
      } catch (Throwable e) {
         result = new Result.Failure(e);
      }

      boolean copied = result instanceof Result.Failure ? false : (Boolean) result;
      // The target is returned as is only when the copy succeeded and the file passes isValidPdf.
      // Otherwise validateCachedFile overwrites it from the view and returns the file or null.
      return !copied || !isValidPdf(target) ? cache.validateCachedFile(target) : target;
   }

   /**
    * Returns true only when PdfRenderer can open the file, reports at least one page and can open
    * page 0; any throwable, such as one from a corrupt file, yields false.
    */
   public static boolean isValidPdf(File file) {
      Object result;
      try {
         ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, 268435456);
         boolean valid;
         try {
            PdfRenderer renderer = new PdfRenderer(descriptor);
            try {
               if (renderer.getPageCount() <= 0) {
                  valid = false;
               } else {
                  // Page 0 is opened only as a test and is closed at once, because PdfRenderer
                  // allows only one open page and expects it closed before the renderer closes.
                  AutoCloseableKt.closeFinally(renderer.openPage(0), null);
                  valid = true;
               }
            } catch (Throwable e) {
               AutoCloseableKt.closeFinally(renderer, e);
               throw e;
            }
            // The renderer is closed before the descriptor it reads from.
            AutoCloseableKt.closeFinally(renderer, null);
         } catch (Throwable e) {
            CloseableKt.closeFinally(descriptor, e);
            throw e;
         }
         CloseableKt.closeFinally(descriptor, null);
         result = valid;
      } catch (Throwable e) {
         result = new Result.Failure(e);
      }

      return result instanceof Result.Failure ? false : (Boolean) result;
   }

   /**
    * Writes the view's current document into file with saveTo. The file is kept only if saveTo
    * returned true and the result passes isValidPdf; otherwise it is deleted and null is returned,
    * and a throwing saveTo is handled the same way.
    */
   public File validateCachedFile(File file) {
      Object result;
      try {
         result = this.printSettings.pdfView.saveTo(file);
      } catch (Throwable e) {
         result = new Result.Failure(e);
      }

      if ((result instanceof Result.Failure ? false : (Boolean) result) && isValidPdf(file)) {
         return file;
      }
      file.delete();
      return null;
   }

   /**
    * Works like the four-argument constructor but uses the given store instead of a new map.
    */
   public PrintDocumentCache(MainActivity activity, ActivityBinding printSettings, Container printConfig, LifecycleCoroutineScope callbacks, CacheStore cacheStore) {
      this.activity = activity;
      this.printSettings = printSettings;
      this.printConfig = printConfig;
      this.callbacks = callbacks;
      this.cacheStore = cacheStore;
   }
}
