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

import androidx.work.impl.WorkDatabase;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.acra.ErrorReporter;
import org.acra.scheduler.SenderSchedulerFactory;
import org.acra.sender.JobSenderService;
import org.acra.sender.ReportSenderFactory;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds two untyped slots whose meaning depends on the constructor used and on type. Each method
 * casts primary and secondary to the types it expects, so calling it on a component built by
 * another constructor throws ClassCastException.
 */
public final class AppComponent implements WindowInsetsListener{
   public final int type;
   public Object primary;
   public Object secondary;

   /**
    * primary is left null, so toString for type 12 prints "[ ] null" until primary is set.
    */
   public AppComponent(ItemSource itemSource) {
      type = 12;
      secondary = itemSource;
   }

   /**
    * The single animator is wrapped in its own AnimatorSet; primary stays null.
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
    * The layout argument is not kept; only the text field and the check box are stored.
    */
   public AppComponent(LinearLayout layout, EditText editText, MaterialCheckBox checkBox) {
      type = 11;
      primary = editText;
      secondary = checkBox;
   }

   public AppComponent(View view) {
      type = 10;
      primary = view;
   }

   public AppComponent(ActivityBinding binding, CallbackDispatcher dispatcher) {
      type = 16;
      primary = binding;
      secondary = dispatcher;
   }

   public AppComponent(AppPreferences preferences, ValueHolder valueHolder) {
      type = 8;
      primary = preferences;
      secondary = valueHolder;
   }

   /**
    * secondary is a private lock object. Every cache read below synchronizes on it, so all access
    * to the cache goes through this one monitor.
    */
   public AppComponent(EntryCache entryCache) {
      type = 14;
      primary = entryCache;
      secondary = new Object();
   }

   /**
    * Two separate Rect instances, so writing to one never changes the other.
    */
   public AppComponent() {
      type = 1;
      primary = new Rect();
      secondary = new Rect();
   }

   /**
    * Only the first SenderSchedulerFactory is used; any extra ones are logged and ignored. With
    * none, secondary holds the context and config as a TaggedPair, which is the shape sendReports
    * reads.
    */
   public AppComponent(ContextWrapper context, JobPayload config) {
      type = 13;
      // Throws NullPointerException on a null config before anything is built.
      config.getClass();
      primary = new CrashReportInitializer(context, 1);
      ArrayList factories = config.converter.readList(config, SenderSchedulerFactory.class);
      if(factories.isEmpty()) {
         secondary = new TaggedPair(context, config);
      }
      else {
         ReportScheduler scheduler = (ReportScheduler) ((SenderSchedulerFactory) factories.get(0)).create(context, config);
         secondary = scheduler;
         if(factories.size() > 1) {
            ErrorReporter reporter = AcraProcessGuard.reporter;
            Log.w("a", "More than one SenderScheduler found. Will use only ".concat(scheduler.getClass().getSimpleName()));
         }
      }
   }

   public AppComponent(WorkDatabase database) {
      type = 0;
      primary = database;
      secondary = new PreferenceWriter(database);
   }

   /**
    * The caller must pair type with primary and secondary objects of the types that the later
    * methods cast them to.
    */
   public AppComponent(int type, Object primary, Object secondary) {
      this.type = type;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Of the arguments, only the root layout and the signature view are kept.
    */
   public AppComponent(LinearLayout root, FrameLayout frame1, MaterialCardView card1, FrameLayout frame2, MaterialCardView card2, FrameLayout frame3, MaterialCardView card3, FrameLayout frame4, MaterialCardView card4, SignatureView signatureView) {
      type = 5;
      primary = root;
      secondary = signatureView;
   }

   /**
    * Dismisses any snackbar still held in secondary before the new one is made, so at most one is
    * shown. The new one is then stored so the next call can dismiss it.
    */
   public static void showSnackbar(AppComponent component, String message, ValueHolder isReversedLayout) {
      View anchor = (View) component.primary;
      AppSnackbar previous = (AppSnackbar) component.secondary;
      if(previous != null) {
         previous.dismiss(3);
      }
      AppSnackbar snackbar = CoroutineLauncher.makeSnackbar(anchor, message, -2);
      component.secondary = snackbar;
      snackbar.addCallback(new SnackbarCallback(1, component));
      snackbar.setAction(anchor.getContext().getString(R.string.done), new DismissListener(6, snackbar));
      View textView = snackbar.view.findViewById(R.id.snackbar_text);
      ((TextView) textView).setOnClickListener(new ClickDispatcher2(7, snackbar, isReversedLayout));
      snackbar.show();
   }

   public boolean isHistoryEnabled() {
      // True only when the preference is on (true if the key is absent) and the holder's value is
      // false. A null holder value throws on unboxing.
      return ((AppPreferences)(this.primary)).getBoolean("historyEnabled", true) && !((Boolean)((ValueHolder)(this.secondary)).getValue());
   }

   public boolean hasEntry(WorkInput inputData) {
      boolean containsKey;
      // Shares the lock object created in the EntryCache constructor with the other cache
      // accessors.
      synchronized(this.secondary) {
         containsKey = ((EntryCache)(this.primary)).entries.containsKey(inputData);
      }
      return containsKey;
   }

   public void enableHorizontalSwipe() {
      ((ActivityBinding)(this.primary)).horizontalSwipeButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).getDrawable(R.drawable.ic_allow_horizontal_swipe));
      ((ActivityBinding)(this.primary)).horizontalSwipeButton.setChecked(false);
      ((ActivityBinding)(this.primary)).pdfView.setHorizontalSwipeDisabled(false);
   }

   public void enableZoom() {
      ((ActivityBinding)(this.primary)).zoomButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).getDrawable(R.drawable.ic_zoom_out));
      ((ActivityBinding)(this.primary)).zoomButton.setChecked(false);
      ((ActivityBinding)(this.primary)).pdfView.setZoomDisabled(false);
   }

   public Long getLongPreference(String key) {
      // Yields null both when no row matches the key and when long_value is SQL NULL.
      RoomStatement statement = RoomStatement.acquire(1, "SELECT long_value FROM Preference where `key`=?");
      statement.bindString(1, key);
      ((ConnectionHolder)(this.primary)).assertNotSuspendingTransaction();
      Cursor cursor = QueryHelper.query(((ConnectionHolder)(this.primary)), statement);
      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
      }
      finally {
         // Closing the cursor and releasing the statement happen even when the read throws.
         cursor.close();
         statement.release();
      }
   }

   /**
    * The row is committed only if insert returns normally. endTransaction in finally ends the
    * transaction without marking it successful if insert throws.
    */
   public void insertInTransaction(PreferenceEntry entity) {
      ((ConnectionHolder)(this.primary)).assertNotSuspendingTransaction();
      ((ConnectionHolder)(this.primary)).beginTransaction();
      try {
         ((PreferenceWriter)(this.secondary)).insert(entity);
         ((ConnectionHolder)(this.primary)).setTransactionSuccessful();
      }
      finally {
         ((ConnectionHolder)(this.primary)).endTransaction();
      }
   }

   @Override
   public WindowInsetsCompat2 onApplyWindowInsets(View v, WindowInsetsCompat2 insets) {
      InsetsHandler bindingWithPadding = (InsetsHandler)(this.primary);
      PaddingSnapshot padding = (PaddingSnapshot)(this.secondary);
      // apply gets a new snapshot holding the stored values, so the stored PaddingSnapshot object
      // itself is never handed on.
      PaddingSnapshot initialPadding = new PaddingSnapshot();
      initialPadding.left = padding.left;
      initialPadding.top = padding.top;
      initialPadding.right = padding.right;
      initialPadding.bottom = padding.bottom;

      return bindingWithPadding.apply(v, insets, initialPadding);
   }

   /**
    * Acts as a toggle. Haptic feedback fires first in both cases. When pdfView.f0 is true this
    * unlocks through enableHorizontalSwipe; otherwise it sets the locked icon and disables
    * horizontal swipe.
    */
   public void lockHorizontalSwipe() {
      ((ActivityBinding)(this.primary)).horizontalSwipeButton.performHapticFeedback(6);
      if(((ActivityBinding)(this.primary)).pdfView.f0) {
         this.enableHorizontalSwipe();
         return;
      }

      ((ActivityBinding)(this.primary)).horizontalSwipeButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).getDrawable(R.drawable.ic_horizontal_swipe_locked));
      ((ActivityBinding)(this.primary)).horizontalSwipeButton.setChecked(true);
      ((ActivityBinding)(this.primary)).pdfView.setHorizontalSwipeDisabled(true);
   }

   /**
    * Same toggle as lockHorizontalSwipe, driven by pdfView.g0, for zoom.
    */
   public void lockZoom() {
      ((ActivityBinding)(this.primary)).zoomButton.performHapticFeedback(6);
      if(((ActivityBinding)(this.primary)).pdfView.g0) {
         this.enableZoom();
         return;
      }

      ((ActivityBinding)(this.primary)).zoomButton.setIcon((Drawable) ((CallbackDispatcher)(this.secondary)).getDrawable(R.drawable.ic_lock));
      ((ActivityBinding)(this.primary)).zoomButton.setChecked(true);
      ((ActivityBinding)(this.primary)).pdfView.setZoomDisabled(true);
   }

   public void onTypefaceResult(TypefaceResult result) {
      // A resultCode of 0 passes the typeface on; any other code goes to FailureTask. Both run on
      // the executor held in secondary.
      if(result.resultCode == 0) {
         ((CallbackExecutor)(this.secondary)).execute(new DispatchTask(5, ((SheetHolder)(this.primary)), result.typeface, false));
         return;
      }
      ((CallbackExecutor)(this.secondary)).execute(new FailureTask(((SheetHolder)(this.primary)), result.resultCode));
   }

   public AppComponent(int type) {
      this.type = type;
   }

   /**
    * Stores the parsed set in the SparseArray in secondary under the id from the first non-null
    * "id" attribute, then returns. If there is no such attribute, nothing is stored.
    */
   public void parseConstraintSet(Context context, XmlResourceParser parser) {
      ParsedConstraintSet constraintSet = new ParsedConstraintSet();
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
         // For a value such as "@+id/guide", the text after the first '/' ("guide") is looked up
         // as an id resource.
         if(attributeValue.contains("/")) {
            String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
            id = context.getResources().getIdentifier(name, "id", context.getPackageName());
         }
         // A value without '/' drops its first character and parses the rest, so "@12" gives 12. A
         // non-numeric rest throws NumberFormatException. A one-character value only logs, and the
         // set is stored under -1.
         if(id == -1) {
            if(attributeValue.length() > 1) {
               id = Integer.parseInt(attributeValue.substring(1));
            } else {
               Log.e("ConstraintLayoutStates", "error in parsing id");
            }
         }
         try {
            ConstraintEntry entry = null;
            int eventType = parser.getEventType();
            parsing:
            while(true) {
               // Event codes are XmlPullParser's: 0 start document, 1 end document, 2 start tag, 3
               // end tag.
               if(eventType == 1) {
                  break;
               }
               switch(eventType) {
               case 0: {
                  parser.getName();
                  break;
               }
               case 2: {
                  switch(parser.getName()) {
                  case "Barrier": {
                     entry = ParsedConstraintSet.createEntry(context, Xml.asAttributeSet(parser), false);
                     entry.layout.barrierType = 1;
                     break;
                  }
                  case "Constraint": {
                     entry = ParsedConstraintSet.createEntry(context, Xml.asAttributeSet(parser), false);
                     break;
                  }
                  case "ConstraintOverride": {
                     entry = ParsedConstraintSet.createEntry(context, Xml.asAttributeSet(parser), true);
                     break;
                  }
                  // Child tags modify the entry opened by the nearest Barrier, Constraint,
                  // ConstraintOverride or Guideline tag and are rejected when none is open.
                  case "CustomAttribute":
                  case "CustomMethod": {
                     if(entry == null) {
                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                     }
                     CustomAttributeLoader.parse(context, parser, entry.customAttributes);
                     break;
                  }
                  case "Guideline": {
                     entry = ParsedConstraintSet.createEntry(context, Xml.asAttributeSet(parser), false);
                     entry.layout.isGuideline = true;
                     break;
                  }
                  case "Layout": {
                     if(entry == null) {
                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                     }
                     entry.layout.load(context, Xml.asAttributeSet(parser));
                     break;
                  }
                  case "Motion": {
                     if(entry == null) {
                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                     }
                     entry.motion.load(context, Xml.asAttributeSet(parser));
                     break;
                  }
                  case "PropertySet": {
                     if(entry == null) {
                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                     }
                     entry.propertySet.load(context, Xml.asAttributeSet(parser));
                     break;
                  }
                  case "Transform": {
                     if(entry == null) {
                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                     }
                     entry.transform.load(context, Xml.asAttributeSet(parser));
                     break;
                  }
                  }
                  break;
               }
               case 3: {
                  // End tags are compared in lower case. A matching close stores the open entry by
                  // its own id and clears it.
                  String tagName = parser.getName().toLowerCase(Locale.ROOT);
                  switch(tagName) {
                  case "constraint":
                  case "constraintoverride":
                  case "guideline": {
                     constraintSet.constraints.put(entry.id, entry);
                     entry = null;
                     break;
                  }
                  // Parsing stops at the closing ConstraintSet tag, not at the end of the
                  // document.
                  case "constraintset": {
                     break parsing;
                  }
                  default: {
                     break;
                  }
                  }
               }
               }
               eventType = parser.next();
            }
         }
         catch(XmlPullParserException e) {
            Log.e("ConstraintSet", "Error parsing XML resource", e);
         }
         catch(IOException e) {
            Log.e("ConstraintSet", "Error parsing XML resource", e);
         }

         ((SparseArray)(this.secondary)).put(id, constraintSet);
         return;
      }
   }

   public WorkEntry getEntry(WorkInput workContent) {
      // A null key fails here before the lock is taken.
      Objects.requireNonNull(workContent);

      WorkEntry workEntry = null;

      synchronized(this.secondary) {
         workEntry = ((EntryCache)(this.primary)).get(workContent);
      }

      return workEntry;
   }

   public List getEntries(String tag) {
      Objects.requireNonNull(tag);

      List list1;
      synchronized(this.secondary) {
         list1 = ((EntryCache)(this.primary)).getAll(tag);
      }

      return list1;
   }

   public WorkEntry getCachedEntry(WorkInput content) {
      WorkEntry entry;

      synchronized(this.secondary) {
         entry = ((EntryCache)(this.primary)).getCached(content);
      }

      return entry;
   }

   /**
    * An approved report is first moved, under the same name, into the app's ACRA-approved
    * directory. A failed rename is only logged and sending goes ahead.
    */
   public void sendReports(File reportFile) {
      int senderIndex = 0;
      if(reportFile != null) {
         ErrorReporter approvalReporter = AcraProcessGuard.reporter;
         File approvedFile = new File(Objects.requireNonNull(((CrashReportInitializer)(this.primary)).context.getDir("ACRA-approved", 0)), reportFile.getName());
         if(!reportFile.renameTo(approvedFile)) {
            Log.w("a", "Could not rename approved report from " + reportFile + " to " + approvedFile);
         }
      }
      ErrorReporter reporter = AcraProcessGuard.reporter;
      TaggedPair scheduler = (TaggedPair)(this.secondary);
      Context context = (ContextWrapper) scheduler.context;
      Bundle bundle = new Bundle();
      JobPayload config = (JobPayload) scheduler.config;
      ListConverter converter = config.converter;
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      String serializedConfig;
      // The config is Java-serialized and Base64-encoded. On IOException, acraConfig is put as
      // null.
      try {
         ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
         try {
            objectStream.writeObject(config);
            serializedConfig = Base64.encodeToString(byteStream.toByteArray(), 0);
         }
         catch(Throwable e) {
            CloseHelper.closeFinally(objectStream, e);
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
      ErrorReporter senderReporter = AcraProcessGuard.reporter;
      // Senders are created only to decide whether to schedule; the job runs only when at least
      // one factory exists.
      ArrayList factories = converter.readList(config, ReportSenderFactory.class);
      ArrayList senders = new ArrayList<>(CollectionHelper.sizeOf(factories));
      int size = factories.size();
      int factoryIndex = 0;
      while(factoryIndex < size) {
         Object factory = factories.get(factoryIndex);
         factoryIndex++;
         CrashReportSender sender = ((ReportSenderFactory) factory).create(context, config);
         ErrorReporter loopReporter = AcraProcessGuard.reporter;
         senders.add(sender);
      }
      if(!senders.isEmpty() && senders.size() > 0) {
         ((CrashReportSender) senders.get(0)).getClass();
         JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
         JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context, JobSenderService.class));
         PersistableBundle extras = new PersistableBundle();
         for(String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Values a PersistableBundle cannot hold, including null, are skipped here. A null
            // acraConfig is therefore left out of the job extras.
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
               Failures.fail(Helpers.concat("Objects of type ", value.getClass().getSimpleName(),
                     " can not be put into a PersistableBundle"));
               return;
            }
            Failures.fail("Unable to determine type of null values");
            return;
         }
         JobInfo.Builder extrasBuilder = builder.setExtras(extras);
         // A zero override deadline lets the job run without waiting for other constraints.
         extrasBuilder.setOverrideDeadline(0L);
         try {
            jobScheduler.schedule(extrasBuilder.build());
         }
         catch(IllegalArgumentException e) {
            ErrorReporter failureReporter = AcraProcessGuard.reporter;
            Log.e("a", "Failed to schedule Sender Service. No reports can be sent.", e);
         }
      }
      ErrorReporter finalReporter = AcraProcessGuard.reporter;
      // The factories are read again and each sender is created a second time. Each is only
      // null-checked through getClass, which throws if a factory returned null.
      ArrayList factories2 = converter.readList(config, ReportSenderFactory.class);
      ArrayList senders2 = new ArrayList<>(CollectionHelper.sizeOf(factories2));
      int size2 = factories2.size();
      int factoryIndex2 = 0;
      while(factoryIndex2 < size2) {
         Object factory = factories2.get(factoryIndex2);
         factoryIndex2++;
         CrashReportSender sender = ((ReportSenderFactory) factory).create(context, config);
         ErrorReporter loopReporter = AcraProcessGuard.reporter;
         senders2.add(sender);
      }
      if(!senders2.isEmpty()) {
         int senderCount = senders2.size();
         while(senderIndex < senderCount) {
            Object sender = senders2.get(senderIndex);
            senderIndex++;
            ((CrashReportSender) sender).getClass();
         }
      }
   }

   @Override
   public String toString() {
      StringBuilder builder;
      switch (this.type) {
         case 12: {
            builder = new StringBuilder("[ ");
            if ((IndexedItem) this.primary != null) {
               // items must have at least nine elements or this throws
               // ArrayIndexOutOfBoundsException. For items a through i the output is "[ a b c d e
               // f g h i ] " followed by primary's own string.
               builder.append(((IndexedItem) this.primary).items[0])
                  .append(' ').append(((IndexedItem) this.primary).items[1])
                  .append(' ').append(((IndexedItem) this.primary).items[2])
                  .append(' ').append(((IndexedItem) this.primary).items[3])
                  .append(' ').append(((IndexedItem) this.primary).items[4])
                  .append(' ').append(((IndexedItem) this.primary).items[5])
                  .append(' ').append(((IndexedItem) this.primary).items[6])
                  .append(' ').append(((IndexedItem) this.primary).items[7])
                  .append(' ').append(((IndexedItem) this.primary).items[8])
                  .append(' ');
            }
            return builder.append("] ").append((IndexedItem) this.primary).toString();
         }
         default: {
            return super.toString();
         }
      }
   }
}
