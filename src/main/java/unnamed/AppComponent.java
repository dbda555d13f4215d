/*
 * Bundles several small behaviours behind a type code and two untyped slots, primary and
 * secondary. Each constructor fixes the type and fills the slots, and each method casts the slots
 * back to the types one particular constructor stored, so a method only works on an instance built
 * by its matching constructor. The groups include swipe and zoom lock toggles over an
 * ActivityBinding, lock-guarded StartStopTokens lookups, Room reads and writes of preferences, and
 * ACRA report approval that schedules a JobSenderService job. Other methods show a replaceable
 * snackbar, forward font results through an executor, copy padding before forwarding window
 * insets, and load a ConstraintSet from XML into a SparseArray.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.core.PriorityGoalRow;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.provider.FontsContractCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.StartStopTokens;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.WorkGenerationalId;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.config.CoreConfiguration;
import org.acra.file.ReportLocator;
import org.acra.plugins.PluginLoader;
import org.acra.scheduler.SenderScheduler;
import org.acra.scheduler.SenderSchedulerFactory;
import org.acra.sender.JobSenderService;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public final class AppComponent implements OnApplyWindowInsetsListener {
   /**
    * Records which constructor built the instance; of the methods here, only toString reads it,
    * and only 12 gets special text.
    */
   public final int type;
   /**
    * First slot; its runtime type depends on the constructor, such as a View for type 10, an
    * ActivityBinding for type 16 or a WorkDatabase for type 0.
    */
   public Object primary;
   /**
    * Second slot; showSnackbar replaces it with the current Snackbar, while the StartStopTokens
    * methods use it as their lock.
    */
   public Object secondary;

   /**
    * Only secondary is set; primary stays null.
    */
   public AppComponent(PriorityGoalRow itemSource) {
      type = 12;
      secondary = itemSource;
   }

   /**
    * Wraps the animator in a new AnimatorSet held in secondary with primary null, the reverse of
    * the Animation constructor below, which keeps the animation in primary.
    */
   public AppComponent(Animator animator) {
      type = 7;
      primary = null;
      AnimatorSet animatorSet = new AnimatorSet();
      secondary = animatorSet;
      animatorSet.play(animator);
   }

   public AppComponent(Animation animation) {
      type = 7;
      primary = animation;
      secondary = null;
   }

   /**
    * Of the three views only the EditText and the checkbox are kept; the layout itself is not
    * stored.
    */
   public AppComponent(LinearLayout layout, EditText editText, MaterialCheckBox checkBox) {
      type = 11;
      primary = editText;
      secondary = checkBox;
   }

   /**
    * Used by showSnackbar: primary is the anchor view, and secondary starts null, so the first
    * call has no earlier snackbar to dismiss.
    */
   public AppComponent(View view) {
      type = 10;
      primary = view;
   }

   /**
    * Serves the swipe and zoom lock methods, which get their icons by passing drawable ids to the
    * dispatcher's invoke.
    */
   public AppComponent(ActivityBinding binding, CallbackDispatcher dispatcher) {
      type = 16;
      primary = binding;
      secondary = dispatcher;
   }

   /**
    * Backs isHistoryEnabled, which reads both slots.
    */
   public AppComponent(AppPreferences preferences, Function0 valueHolder) {
      type = 8;
      primary = preferences;
      secondary = valueHolder;
   }

   /**
    * The fresh Object in secondary is the private monitor that hasEntry, getEntry, getEntries and
    * getCachedEntry all synchronize on, so their reads and removals on the tokens never overlap.
    */
   public AppComponent(StartStopTokens entryCache) {
      type = 14;
      primary = entryCache;
      secondary = new Object();
   }

   public AppComponent() {
      type = 1;
      primary = new Rect();
      secondary = new Rect();
   }

   /**
    * Prepares ACRA report sending: primary locates report folders, and secondary is either the
    * first enabled SenderScheduler or, when none is enabled, a TaggedPair of context and config
    * that sendReports later unpacks.
    */
   public AppComponent(ContextWrapper context, CoreConfiguration config) {
      type = 13;
      // Throws NullPointerException at once when config is null, before any folder or plugin work.
      config.getClass();
      primary = new ReportLocator(context);
      List factories = config.getPluginLoader().loadEnabled(config, SenderSchedulerFactory.class);
      if(factories.isEmpty()) {
         secondary = new TaggedPair(context, config);
      }
      else {
         SenderScheduler scheduler = ((SenderSchedulerFactory) factories.get(0)).create(context, config);
         secondary = scheduler;
         // With several factories only the first one's scheduler is used; the rest are ignored,
         // and a warning names the class that was kept.
         if(factories.size() > 1) {
            ErrorReporter reporter = ACRA.getErrorReporter();
            Log.w("a", "More than one SenderScheduler found. Will use only ".concat(scheduler.getClass().getSimpleName()));
         }
      }
   }

   /**
    * Primary serves as the RoomDatabase for queries and transactions, and secondary as a
    * PreferenceDao_Impl built on that same database.
    */
   public AppComponent(WorkDatabase database) {
      type = 0;
      primary = database;
      secondary = new PreferenceDao_Impl(database);
   }

   /**
    * Generic form; callers must pass slot values of the types that the methods they later call
    * will cast to.
    */
   public AppComponent(int type, Object primary, Object secondary) {
      this.type = type;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Only the root layout and the signature view are kept; the four frames and cards are not
    * stored.
    */
   public AppComponent(LinearLayout root, FrameLayout frame1, MaterialCardView card1, FrameLayout frame2, MaterialCardView card2, FrameLayout frame3, MaterialCardView card3, FrameLayout frame4, MaterialCardView card4, SignatureView signatureView) {
      type = 5;
      primary = root;
      secondary = signatureView;
   }

   /**
    * Shows an indefinite snackbar anchored on component.primary, first dismissing any snackbar
    * stored in secondary. The new one is stored before show, so a repeat call replaces it instead
    * of stacking a second one.
    */
   public static void showSnackbar(AppComponent component, String message, Function0 isReversedLayout) {
      View anchor = (View) component.primary;
      Snackbar previous = (Snackbar) component.secondary;
      if(previous != null) {
         previous.dismiss();
      }
      Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_INDEFINITE);
      component.secondary = snackbar;
      snackbar.addCallback(new SnackbarCallback(1, component));
      snackbar.setAction(anchor.getContext().getString(R.string.done), new DismissListener(6, snackbar));
      View textView = snackbar.getView().findViewById(R.id.snackbar_text);
      ((TextView) textView).setOnClickListener(new ClickDispatcher2(7, snackbar, isReversedLayout));
      snackbar.show();
   }

   /** The callers' name for isHistoryEnabled(). */
   public boolean isEnabled() {
      return isHistoryEnabled();
   }

   /**
    * True only when the preferences return true for historyEnabled, with true passed as the second
    * argument, and the Function0 in secondary returns false; its result is unboxed, so it must be
    * a non-null Boolean.
    */
   public boolean isHistoryEnabled() {
      return ((AppPreferences)(this.primary)).getBoolean("historyEnabled", true) && !((Boolean)((Function0)(this.secondary)).invoke());
   }

   /**
    * Checks membership under the shared monitor, so a concurrent getEntry, getEntries or
    * getCachedEntry cannot change the tokens during the check.
    */
   public boolean hasEntry(WorkGenerationalId inputData) {
      boolean containsKey;
      synchronized(this.secondary) {
         containsKey = ((StartStopTokens)(this.primary)).contains(inputData);
      }
      return containsKey;
   }

   /**
    * Undoes lockHorizontalSwipe by setting the unlocked icon, unchecking the button and
    * re-enabling swipe on the PDF view; lockHorizontalSwipe also calls it as its unlock path.
    */
   public void enableHorizontalSwipe() {
      ((ActivityBinding)(this.primary)).horizontalLockButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).invoke(R.drawable.ic_allow_horizontal_swipe));
      ((ActivityBinding)(this.primary)).horizontalLockButton.setChecked(false);
      ((ActivityBinding)(this.primary)).pdfView.setHorizontalSwipeDisabled(false);
   }

   /**
    * Undoes lockZoom by setting the zoom-out icon, unchecking the button and re-enabling zoom;
    * lockZoom calls it when it has to unlock.
    */
   public void enableZoom() {
      ((ActivityBinding)(this.primary)).zoomLockButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).invoke(R.drawable.ic_zoom_out));
      ((ActivityBinding)(this.primary)).zoomLockButton.setChecked(false);
      ((ActivityBinding)(this.primary)).pdfView.setZoomDisabled(false);
   }

   /**
    * Returns the long_value for key, or null when no row matches or the column is SQL NULL. The
    * cursor and the pooled statement are released in finally, even if reading throws.
    */
   public Long getLongPreference(String key) {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
      statement.bindString(1, key);
      ((RoomDatabase)(this.primary)).assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(((RoomDatabase)(this.primary)), statement, false, null);
      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
      }
      finally {
         cursor.close();
         statement.release();
      }
   }

   /**
    * Inserts through the DAO inside an explicit transaction; if insertPreference throws,
    * setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
    */
   public void insertInTransaction(Preference entity) {
      ((RoomDatabase)(this.primary)).assertNotSuspendingTransaction();
      ((RoomDatabase)(this.primary)).beginTransaction();
      try {
         ((PreferenceDao_Impl)(this.secondary)).insertPreference(entity);
         ((RoomDatabase)(this.primary)).setTransactionSuccessful();
      }
      finally {
         ((RoomDatabase)(this.primary)).endTransaction();
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      // Primary holds the listener to forward to, and secondary holds the stored padding values.
      ViewUtils.OnApplyWindowInsetsListener bindingWithPadding = (ViewUtils.OnApplyWindowInsetsListener)(this.primary);
      ViewUtils.RelativePadding padding = (ViewUtils.RelativePadding)(this.secondary);
      // apply gets a new snapshot holding the stored values, so the stored RelativePadding object
      // itself is never handed on.
      ViewUtils.RelativePadding initialPadding = new ViewUtils.RelativePadding(0, 0, 0, 0);
      initialPadding.start = padding.start;
      initialPadding.top = padding.top;
      initialPadding.end = padding.end;
      initialPadding.bottom = padding.bottom;

      return bindingWithPadding.onApplyWindowInsets(v, insets, initialPadding);
   }

   /**
    * Works as a toggle: the haptic feedback plays on every press. If pdfView.f0 is true, the
    * method unlocks through enableHorizontalSwipe and returns; otherwise it sets the locked icon,
    * checks the button and disables horizontal swipe.
    */
   public void lockHorizontalSwipe() {
      ((ActivityBinding)(this.primary)).horizontalLockButton.performHapticFeedback(6);
      if(((ActivityBinding)(this.primary)).pdfView.f0) {
         this.enableHorizontalSwipe();
         return;
      }

      ((ActivityBinding)(this.primary)).horizontalLockButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).invoke(R.drawable.ic_horizontal_swipe_locked));
      ((ActivityBinding)(this.primary)).horizontalLockButton.setChecked(true);
      ((ActivityBinding)(this.primary)).pdfView.setHorizontalSwipeDisabled(true);
   }

   /**
    * Same toggle for zoom: if pdfView.g0 is true, the method unlocks through enableZoom and
    * returns; otherwise it sets the lock icon, checks the button and disables zoom.
    */
   public void lockZoom() {
      ((ActivityBinding)(this.primary)).zoomLockButton.performHapticFeedback(6);
      if(((ActivityBinding)(this.primary)).pdfView.g0) {
         this.enableZoom();
         return;
      }

      ((ActivityBinding)(this.primary)).zoomLockButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).invoke(R.drawable.ic_lock));
      ((ActivityBinding)(this.primary)).zoomLockButton.setChecked(true);
      ((ActivityBinding)(this.primary)).pdfView.setZoomDisabled(true);
   }

   public void onTypefaceResult(Typeface typeface, int resultCode) {
      // A resultCode of 0 passes the typeface on; any other code reports the failure. Both run on
      // the executor held in secondary.
      if(resultCode == 0) {
         ((Executor)(this.secondary)).execute(() -> ((FontsContractCompat.FontRequestCallback)(this.primary)).onTypefaceRetrieved(typeface));
         return;
      }
      ((Executor)(this.secondary)).execute(() -> ((FontsContractCompat.FontRequestCallback)(this.primary)).onTypefaceRequestFailed(resultCode));
   }

   /**
    * Both slots start null.
    */
   public AppComponent(int type) {
      this.type = type;
   }

   /**
    * Scans the element's attributes for id, resolves it, loads the ConstraintSet from the parser
    * and stores it in the SparseArray in secondary under that id. Only the first id attribute
    * counts; with no id attribute nothing is stored.
    */
   public void parseConstraintSet(Context context, XmlResourceParser parser) {
      ConstraintSet constraintSet = new ConstraintSet();
      int attributeCount = parser.getAttributeCount();
      for(int i = 0; i < attributeCount; ++i) {
         String attributeName = parser.getAttributeName(i);
         String attributeValue = parser.getAttributeValue(i);
         if(attributeName == null) {
            continue;
         }
         if(attributeValue == null) {
            continue;
         }
         if(!"id".equals(attributeName)) {
            continue;
         }
         int id = -1;
         // A value containing a slash is resolved by looking up the text after index indexOf(47)
         // as an id name in the app package. getIdentifier returns 0 for an unknown name, which
         // skips the numeric fallback, so the set is stored under 0.
         if(attributeValue.contains("/")) {
            String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
            id = context.getResources().getIdentifier(name, "id", context.getPackageName());
         }
         // Otherwise the first character is dropped and the rest is parsed as a number, so @1234
         // gives 1234. Non-numeric text throws NumberFormatException, and a one-character value
         // only logs an error and keeps id -1.
         if(id == -1) {
            if(attributeValue.length() > 1) {
               id = Integer.parseInt(attributeValue.substring(1));
            } else {
               Log.e("ConstraintLayoutStates", "error in parsing id");
            }
         }
         // The set is loaded and stored even when id stayed -1 after the logged error.
         constraintSet.load(context, parser);

         ((SparseArray)(this.secondary)).put(id, constraintSet);
         return;
      }
   }

   /**
    * Looks up the token for the work id under the shared monitor; requireNonNull rejects a null id
    * before the lock is taken.
    */
   public StartStopToken getEntry(WorkGenerationalId workContent) {
      Objects.requireNonNull(workContent);

      StartStopToken workEntry = null;

      synchronized(this.secondary) {
         workEntry = ((StartStopTokens)(this.primary)).tokenFor(workContent);
      }

      return workEntry;
   }

   /**
    * Returns what StartStopTokens.remove(tag) yields, so the entries are taken out under the
    * shared monitor, not just read.
    */
   public List getEntries(String tag) {
      Objects.requireNonNull(tag);

      List list1;
      synchronized(this.secondary) {
         list1 = ((StartStopTokens)(this.primary)).remove(tag);
      }

      return list1;
   }

   /**
    * Also removes: the token for content is taken out under the shared monitor, not just looked
    * up.
    */
   public StartStopToken getCachedEntry(WorkGenerationalId content) {
      StartStopToken entry;

      synchronized(this.secondary) {
         entry = ((StartStopTokens)(this.primary)).remove(content);
      }

      return entry;
   }

   /**
    * Moves an approved report into the approved folder, then schedules JobSenderService to send
    * reports. Secondary is cast to TaggedPair without a check, so this needs the instance built
    * when no SenderSchedulerFactory was enabled.
    */
   public void sendReports(File reportFile) {
      int senderIndex = 0;
      if(reportFile != null) {
         ErrorReporter approvalReporter = ACRA.getErrorReporter();
         File approvedFile = new File(Objects.requireNonNull(((ReportLocator)(this.primary)).getApprovedFolder()), reportFile.getName());
         // A failed rename only logs a warning and scheduling continues; a null reportFile skips
         // the move entirely.
         if(!reportFile.renameTo(approvedFile)) {
            Log.w("a", "Could not rename approved report from " + reportFile + " to " + approvedFile);
         }
      }
      ErrorReporter reporter = ACRA.getErrorReporter();
      TaggedPair scheduler = (TaggedPair)(this.secondary);
      Context context = (ContextWrapper) scheduler.primary;
      Bundle bundle = new Bundle();
      CoreConfiguration config = (CoreConfiguration) scheduler.secondary;
      PluginLoader converter = config.getPluginLoader();
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      String serializedConfig;
      // The config is Java-serialized and Base64-encoded with flag 0 so it can travel in the job
      // extras as a string; an IOException leaves serializedConfig null.
      try {
         ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
         try {
            objectStream.writeObject(config);
            serializedConfig = Base64.encodeToString(byteStream.toByteArray(), 0);
         }
         catch(Throwable e) {
            // closeFinally closes the stream, keeping any failure from close as suppressed under
            // e, before the original error is rethrown.
            CloseableKt.closeFinally(objectStream, e);
            throw e;
         }
         objectStream.close();
      }
      catch(IOException e) {
         e.printStackTrace();
         serializedConfig = null;
      }
      bundle.putString("acraConfig", serializedConfig);
      bundle.putBoolean("onlySendSilentReports", false);
      ErrorReporter senderReporter = ACRA.getErrorReporter();
      // One sender is created per enabled ReportSenderFactory, and the job is scheduled only when
      // there is at least one.
      List factories = converter.loadEnabled(config, ReportSenderFactory.class);
      ArrayList senders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(factories, 10));
      int size = factories.size();
      int factoryIndex = 0;
      while(factoryIndex < size) {
         Object factory = factories.get(factoryIndex);
         factoryIndex++;
         ReportSender sender = ((ReportSenderFactory) factory).create(context, config);
         ErrorReporter loopReporter = ACRA.getErrorReporter();
         senders.add(sender);
      }
      if(!senders.isEmpty() && senders.size() > 0) {
         ((ReportSender) senders.get(0)).getClass();
         // Job id 0 means a later schedule replaces any pending job with that id, and an override
         // deadline of 0 makes the job due at once.
         JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
         JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context, JobSenderService.class));
         PersistableBundle extras = new PersistableBundle();
         // Copies the Bundle into a PersistableBundle, which JobInfo extras require; values of
         // other types, null included, are skipped by the first check. So acraConfig goes in as a
         // string, or is left out when serialization gave null, and onlySendSilentReports goes in
         // as a boolean.
         for(String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if(!(value instanceof PersistableBundle) && !(value instanceof Integer) && !(value instanceof int[])
                  && !(value instanceof Long) && !(value instanceof long[]) && !(value instanceof Double)
                  && !(value instanceof double[]) && !(value instanceof String) && !(value instanceof String[])
                  && !(value instanceof Boolean) && !(value instanceof boolean[])) {
               continue;
            }
            if(value != null) {
               if(value instanceof Integer) {
                  extras.putInt(key, ((Number) value).intValue());
                  continue;
               }
               if(value instanceof int[]) {
                  extras.putIntArray(key, (int[]) value);
                  continue;
               }
               if(value instanceof Long) {
                  extras.putLong(key, ((Number) value).longValue());
                  continue;
               }
               if(value instanceof long[]) {
                  extras.putLongArray(key, (long[]) value);
                  continue;
               }
               if(value instanceof Double) {
                  extras.putDouble(key, ((Number) value).doubleValue());
                  continue;
               }
               if(value instanceof double[]) {
                  extras.putDoubleArray(key, (double[]) value);
                  continue;
               }
               if(value instanceof String) {
                  extras.putString(key, (String) value);
                  continue;
               }
               if(value instanceof String[]) {
                  extras.putStringArray(key, (String[]) value);
                  continue;
               }
               if(value instanceof Boolean) {
                  extras.putBoolean(key, (Boolean) value);
                  continue;
               }
               if(value instanceof boolean[]) {
                  extras.putBooleanArray(key, (boolean[]) value);
                  continue;
               }
               if(value instanceof PersistableBundle) {
                  extras.putAll((PersistableBundle) value);
                  continue;
               }
               throw new IllegalArgumentException("Objects of type " + value.getClass().getSimpleName()
                     + " can not be put into a PersistableBundle");
            }
            throw new IllegalArgumentException("Unable to determine type of null values");
         }
         JobInfo.Builder extrasBuilder = builder.setExtras(extras);
         extrasBuilder.setOverrideDeadline(0L);
         // A scheduling rejection is logged, and the method carries on to the second sender pass.
         try {
            jobScheduler.schedule(extrasBuilder.build());
         }
         catch(IllegalArgumentException e) {
            ErrorReporter failureReporter = ACRA.getErrorReporter();
            Log.e("a", "Failed to schedule Sender Service. No reports can be sent.", e);
         }
      }
      ErrorReporter finalReporter = ACRA.getErrorReporter();
      // Senders are built again from a fresh plugin load and walked in order.
      List factories2 = converter.loadEnabled(config, ReportSenderFactory.class);
      ArrayList senders2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(factories2, 10));
      int size2 = factories2.size();
      int factoryIndex2 = 0;
      while(factoryIndex2 < size2) {
         Object factory = factories2.get(factoryIndex2);
         factoryIndex2++;
         ReportSender sender = ((ReportSenderFactory) factory).create(context, config);
         ErrorReporter loopReporter = ACRA.getErrorReporter();
         senders2.add(sender);
      }
      if(!senders2.isEmpty()) {
         int senderCount = senders2.size();
         while(senderIndex < senderCount) {
            Object sender = senders2.get(senderIndex);
            senderIndex++;
            ((ReportSender) sender).getClass();
         }
      }
   }

   /**
    * Only type 12 has its own text; every other type uses Object.toString.
    */
   @Override
   public String toString() {
      StringBuilder builder;
      switch (this.type) {
         case 12: {
            builder = new StringBuilder("[ ");
            // The goal strength vector of the variable is internal to ConstraintLayout, so only
            // the variable itself is printed.
            return builder.append("] ").append((SolverVariable) this.primary).toString();
         }
         default: {
            return super.toString();
         }
      }
   }
}
