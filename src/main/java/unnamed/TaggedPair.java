/*
 * Holds a kind number and two untyped slots, primary and secondary, whose types are fixed by the
 * constructor used. Every method casts the slots back to what its matching constructor stored, so
 * each method only works on an instance built by that constructor. Related methods share one
 * layout: the RecyclerView holder-info methods use the map and long-keyed array of kind 17, and
 * the span methods use an int array with a list of FullSpanItem. The tile cache uses a root folder
 * and a set of paths being written, and the block counter pairs an AtomicInteger with an
 * AtomicBoolean. Other constructors wrap Room, WorkManager, emoji, seek bar, PDF search and
 * saved-state objects for the methods that delegate to them.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.BaseRoomConnectionManager;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.savedstate.SavedStateRegistryController;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.utils.StopWorkRunnable;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import org.acra.config.CoreConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TaggedPair
   implements SQLiteDriver, SearchView.OnQueryTextListener
{
   /**
    * Set once by each constructor. The only method that branches on it is initFromAttributes,
    * where 1 means a seek bar and any other value is treated as an EditText holder.
    */
   public final int kind;
   /**
    * First slot, typed by the constructor (an int array, a map, a File, a view, a Room or
    * WorkManager object). Methods cast it without checking.
    */
   public Object primary;
   /**
    * Second slot, likewise typed by the constructor. Some methods fill it lazily (wrapDrawable
    * keeps the first bitmap it meets) or clear it (reset).
    */
   public Object secondary;

   /**
    * Order matters: initFromAttributes reads index 0 as the indeterminate drawable and index 1 as
    * the progress drawable.
    */
   public static final int[] DRAWABLE_ATTRS =
      new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

   /**
    * Two stops, start at position 0 and end at 1, so primary[i] pairs with secondary[i].
    */
   public TaggedPair(int start, int end)
   {
      kind = 10;
      primary = new int[] {start, end};
      secondary = new float[] {0.0f, 1.0f};
   }

   /**
    * Three evenly spaced stops: a at 0, b at 0.5 and c at 1.
    */
   public TaggedPair(int a, int b, int c)
   {
      kind = 10;
      primary = new int[] {a, b, c};
      secondary = new float[] {0.0f, 0.5f, 1.0f};
   }

   /**
    * Builds parallel arrays sized by a, so b needs at least as many elements. A null element
    * throws on unboxing, and an element of another type throws on the cast.
    */
   public TaggedPair(ArrayList a, ArrayList b)
   {
      kind = 10;
      int len = a.size();
      primary = new int[len];
      secondary = new float[len];
      for (int i = 0; i < len; i++) {
         ((int[])primary)[i] = (Integer) a.get(i);
         ((float[])secondary)[i] = (Float) b.get(i);
      }
   }

   /**
    * Kind 16 leaves both slots null. Kind 17 creates the holder-info map and the long-keyed array
    * used by the RecyclerView methods. Any other kind captures the calling thread's Choreographer
    * and Looper, so it must run on a thread that has a Looper.
    */
   public TaggedPair(int kind)
   {
      this.kind = kind;
      switch (kind) {
         case 16:
            return;
         case 17:
            this.primary = new SimpleArrayMap(0);
            this.secondary = new LongSparseArray();
            return;
         default:
            this.primary = Choreographer.getInstance();
            this.secondary = Looper.myLooper();
            return;
      }
   }

   /**
    * Stores both slots as given, with no checks.
    */
   public TaggedPair(int kind, Object primary, Object secondary)
   {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * primary is the cache root used by cacheFile. secondary is the set of absolute paths currently
    * being written, shared by concurrent writeCacheFile calls.
    */
   public TaggedPair(File cacheDir)
   {
      kind = 14;
      secondary = new HashSet<>();
      primary = cacheDir;
   }

   /**
    * Kind 1 is used by initFromAttributes. secondary starts null and is later set by wrapDrawable
    * to the first bitmap it unwraps.
    */
   public TaggedPair(AbsSeekBar seekbar)
   {
      kind = 1;
      primary = seekbar;
   }

   public TaggedPair(LinearLayout toggleGroupChildrenContainer, MaterialButton selectionView, RecyclerView indicatorView)
   {
      kind = 2;
      primary = selectionView;
      secondary = indicatorView;
   }

   /**
    * The getClass calls act as null checks: a null task or scheduler throws NullPointerException
    * here rather than later in addDownloadTask or postTask.
    */
   public TaggedPair(Processor task, TaskExecutor scheduler)
   {
      kind = 18;
      task.getClass();
      scheduler.getClass();
      primary = task;
      secondary = scheduler;
   }

   /**
    * Kind 0 keeps the database for getDependentIds and its dependency DAO in secondary.
    */
   public TaggedPair(WorkDatabase_Impl platform)
   {
      kind = 0;
      primary = platform;
      secondary = platform.dependencyDao();
   }

   /**
    * wrapKeyListener, wrapInputConnection and setEnabled all go through this helper.
    */
   public TaggedPair(EditText editText)
   {
      kind = 4;
      primary = editText;
      secondary = new EmojiEditTextHelper(editText, false);
   }

   /**
    * primary counts the blocks taken by tryBlock and released by unblock2. secondary is a flag
    * that, once true, makes tryBlock refuse.
    */
   public TaggedPair(kotlin.jvm.functions.Function0 source)
   {
      kind = 6;
      primary = new AtomicInteger(0);
      secondary = new AtomicBoolean(false);
   }

   public TaggedPair(ContextWrapper context, CoreConfiguration workerParameters)
   {
      this.kind = 7;
      // Only the configuration is null-checked; a null context is stored as is.
      workerParameters.getClass();
      this.primary = context;
      this.secondary = workerParameters;
   }

   /**
    * Unlike most constructors here, the factory goes into `primary` and the manager into
    * `secondary`; `open` relies on this order.
    */
   public TaggedPair(BaseRoomConnectionManager connectionManager, SQLiteDriver delegatingTransactionFactory)
   {
      this.kind = 5;
      // The getClass call null-checks the factory only.
      delegatingTransactionFactory.getClass();
      this.secondary = connectionManager;
      this.primary = delegatingTransactionFactory;
   }

    public TaggedPair(SavedStateRegistryController savedStateRegistry) {
        this.kind = 15;
        this.primary = savedStateRegistry;
    }

   /**
    * The matcher goes in primary and the view in secondary; findNextMatch reads them in this
    * order.
    */
   public TaggedPair(PDFView pdfView, TextMatcher textMatcher)
   {
      this.kind = 13;
      this.secondary = pdfView;
      this.primary = textMatcher;
   }

   /**
    * Runs the stop on the task executor's thread rather than the caller's. A null token throws at
    * getClass before anything is queued.
    */
   public void addDownloadTask(StartStopToken queue, int id) {
      queue.getClass();
      ((TaskExecutor)this.secondary).executeOnTaskThread(new StopWorkRunnable((Processor)this.primary, queue, false, id));
   }

   /**
    * Rebuilds a drawable so bitmap parts are drawn through a rounded shape with a bitmap shader.
    * Layers are wrapped recursively, and only the progress and secondaryProgress layers become
    * clip drawables, so they show partially as the level changes. Drawables of other types are
    * returned as they are.
    */
   public Drawable wrapDrawable(Drawable drawable, boolean isClip)
   {
      if (drawable instanceof LayerDrawable) {
         LayerDrawable ld = (LayerDrawable)drawable;
         int N = ld.getNumberOfLayers();
         Drawable[] outDrawables = new Drawable[N];

         for (int i = 0; i < N; i++) {
            int id = ld.getId(i);
            outDrawables[i] =
               wrapDrawable(ld.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
         }
         // A fresh LayerDrawable carries no layer metadata, so the loop copies ids, gravity, sizes
         // and insets from the original. Without the ids, findDrawableByLayerId could no longer
         // find the progress layers.
         LayerDrawable newLd = new LayerDrawable(outDrawables);

         for (int i = 0; i < N; i++) {
            newLd.setId(i, ld.getId(i));
            newLd.setLayerGravity(i, ld.getLayerGravity(i));
            newLd.setLayerWidth(i, ld.getLayerWidth(i));
            newLd.setLayerHeight(i, ld.getLayerHeight(i));
            newLd.setLayerInsetLeft(i, ld.getLayerInsetLeft(i));
            newLd.setLayerInsetRight(i, ld.getLayerInsetRight(i));
            newLd.setLayerInsetTop(i, ld.getLayerInsetTop(i));
            newLd.setLayerInsetBottom(i, ld.getLayerInsetBottom(i));
            newLd.setLayerInsetStart(i, ld.getLayerInsetStart(i));
            newLd.setLayerInsetEnd(i, ld.getLayerInsetEnd(i));
         }

         return newLd;
      }
      if (drawable instanceof BitmapDrawable) {
         BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
         Bitmap bitmap = bitmapDrawable.getBitmap();

         // Only the first bitmap met is kept; later layers do not replace it.
         if (this.secondary == null)
            this.secondary = bitmap;

         // Radius 5 on all four corners: the eight values are the x and y radii of each corner in
         // turn.
         float r = 5;
         float[] roundedCorners = new float[] { r, r, r, r, r, r, r, r };
         RectF inset = null;
         float[] insets = null;
         RoundRectShape shape = new RoundRectShape(roundedCorners, inset, insets);

         ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
         // With REPEAT across and CLAMP down, the bitmap tiles horizontally and its edge row
         // repeats vertically beyond its height.
         BitmapShader shader = new BitmapShader (bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
         shapeDrawable.getPaint().setShader(shader);
         // Carries over any color filter set on the original bitmap drawable.
         shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

         if (isClip) {
            // Clips from the left horizontally: at level 5000 of 10000 the left half shows.
            return new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
         } else {
            return shapeDrawable;
         }
      }
      return drawable;
   }

   /**
    * Releases one block taken by tryBlock. A call without a matching tryBlock drives the count
    * below zero and throws, and the count stays decremented.
    */
   public void unblock2() {
   synchronized (this)
      {
         ((AtomicInteger)this.primary).decrementAndGet();
         if (((AtomicInteger)this.primary).get() < 0) {
            throw new IllegalStateException("Unbalanced call to unblock() detected.");
         }
      }
   }

   /**
    * Writes to a temporary file beside the target and then renames it, so the target name appears
    * only once the bytes are written. The path is claimed in the shared set first: a second writer
    * of the same path returns at once, and the finally block frees the claim whether the write
    * succeeds or fails.
    */
   public void writeCacheFile(String key, TileKey tileKey, byte[] data) {
      File target = cacheFile(key, tileKey);
      String absolutePath = target.getAbsolutePath();
      // Locks on the set itself because writers may run on several threads; add returns false when
      // the path is already claimed.
      synchronized ((HashSet<String>) this.secondary) {
         if (!((HashSet<String>) this.secondary).add(absolutePath))
            return;
      }
      try {
         File parent = target.getParentFile();
         // For p3-w512-t2.jpg the temporary file is p3-w512-t2.jpg.tmp in the same folder, so the
         // rename stays within one directory.
         File tempFile = parent == null ? new File(target.getName() + ".tmp")
               : new File(parent, target.getName() + ".tmp");

         try {
            if (parent != null) {
               // The mkdirs result is ignored. If the folder is missing, opening the stream throws
               // and the catch removes the temp file.
               parent.mkdirs();
            }

            FileOutputStream out = new FileOutputStream(tempFile);
            try {
               out.write(data);
               out.flush();
            } finally {
               out.close();
            }

            // When the rename fails, the temp file is removed and the tile is not cached.
            if (!tempFile.renameTo(target))
               tempFile.delete();
         } catch (IOException e) {
            tempFile.delete();
         }
      } finally {
         synchronized ((HashSet<String>) this.secondary) {
            ((HashSet<String>) this.secondary).remove(absolutePath);
         }
      }
   }

   /**
    * Returns the spannable built by filter, or null if filter has not spanned anything yet.
    */
   public Object provide() {
      return (Spannable) this.primary;
   }

   @Override
   public SQLiteConnection open(String name)
   {
      try {
         name.getClass();
         BaseRoomConnectionManager conRecordContainer = (BaseRoomConnectionManager)secondary;

         // :memory: is passed on unchanged; any other name goes through the connection manager's
         // resolveFileName before the driver opens it.
         if (!name.equals(":memory:")) {
            name = conRecordContainer.resolveFileName$room_runtime_release(name);
            name.getClass();
         }

         // Room configures the connections it opens itself (journal mode, synchronous flag,
         // schema callbacks).
         return ((SQLiteDriver)this.primary).open(name);
      } catch (Throwable throwable) {
         // Any throwable, checked ones included, leaves open as it is without being declared.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public boolean onQueryTextSubmit(String str) {
      // Returns false, so the search view still handles the submit itself.
      return contains(str);
   }

   /**
    * primary is a function from query to count. A null count shows nothing; otherwise a short (-1)
    * snackbar formats the count into the number_of_filtered_results text. A null query throws at
    * getClass.
    */
   public boolean contains(String str) {
      str.getClass();
      Integer num = (Integer)((kotlin.jvm.functions.Function1)primary).invoke(str);
      if (num != null) {
         View view = (View)secondary;
         Snackbar.make(view, String.format(
            view.getContext().getString(R.string.number_of_filtered_results), num), -1).show();
      }
      return false;
   }

   /**
    * The first call fixes the spannable: a Spannable input is spanned in place, and other text is
    * copied into a SpannableString. Later calls add spans to that same object even when a
    * different charSequence is passed, so one instance serves one text.
    */
   public boolean filter(CharSequence charSequence, int start, int end, TypefaceEmojiRasterizer menuItem) {
      // A rasterizer that prefers the system's rendering skips spanning and still reports the
      // range as handled.
      if (menuItem.isPreferredSystemRender())
         return true;
      if (((Spannable) this.primary) == null) {
         Spannable str;

         if (charSequence instanceof Spannable) {
            str = (Spannable)charSequence;
         } else {
            str = new SpannableString(charSequence);
         }
         this.primary = str;
      }
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the emoji span.
      TypefaceEmojiSpan span = new TypefaceEmojiSpan(menuItem);
      ((Spannable) this.primary).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      return true;
   }

   /**
    * Records post-layout info for a holder, reusing its record or taking one from the pool. Flag 8
    * marks the post info as present for consumeCallback.
    */
   public void setCallback(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo callback) {
      SimpleArrayMap infoStore = (SimpleArrayMap) primary;
      FlagRecord info = (FlagRecord) infoStore.get(holder);
      if (info == null) {
         info = FlagRecord.obtain();
         infoStore.put(holder, info);
      }
      info.postInfo = callback;

      final int POST = 8;
      info.flags |= POST;
   }

   /**
    * Takes a block unless the flag in secondary is set. This method and unblock2 synchronize on
    * the instance, so the check and the increment happen together.
    */
   public boolean tryBlock() {
      synchronized (this) {
         if (!((AtomicBoolean)this.secondary).get()) {
            ((AtomicInteger)this.primary).incrementAndGet();
            return true;
         }
         return false;
      }
   }

   /**
    * Marks every position unassigned with -1 and drops the full-span list; a null array stays
    * null.
    */
   public void reset() {
      int[] arr = ((int[])primary);
      if (arr != null)
         Arrays.fill(arr, -1);
      secondary = null;
   }

   /**
    * Makes index a valid. The first allocation has at least 11 slots: a = 3 gives max(3, 10) + 1 =
    * 11. Growth doubles: length 11 with a = 30 goes to 22, then 44. New slots are filled with -1.
    */
   public void ensureCapacity(int a) {
      int[] arr = ((int[])primary);
      if (arr == null) {
         arr = new int[Math.max(a, 10) + 1];
         primary = arr;
         Arrays.fill(arr, -1);
      } else if (a >= arr.length) {
         // Double the size until the requested index fits.
         int newLength = arr.length;
         while (newLength <= a) {
            newLength *= 2;
         }
         int[] narr = new int[newLength];
         System.arraycopy(arr, 0, narr, 0, arr.length);
         primary = narr;
         // Only the new tail is filled; copied entries keep their values.
         Arrays.fill(narr, arr.length, narr.length, -1);
      }
   }

   @Override
   public boolean onQueryTextChange(String what) {
      what.getClass();
      return false;
   }

   /**
    * Tiles live under root/bookId: page 3, width 512 and tile 2 in book b1 gives
    * b1/p3-w512-t2.jpg.
    */
   public File cacheFile(String bookId, TileKey key) {
      File pageDir = new File((File) primary, bookId);
      return new File(pageDir, "p" + key.page + "-w" + key.width + "-t" + key.tile + ".jpg");
   }

   /**
    * Returns the ids of work that lists str as a prerequisite, in cursor order, or an empty list
    * when there are none. The cursor and query are released in the finally block even if reading
    * fails.
    */
   public ArrayList getDependentIds(String str) {
      RoomSQLiteQuery c = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
      c.bindString(1, str);

      WorkDatabase_Impl con = (WorkDatabase_Impl) primary;
      con.assertNotSuspendingTransaction();
      Cursor query = DBUtil.query(con, c, false, null);

      try {
         // getCount sizes the list up front.
         ArrayList arrayList = new ArrayList(query.getCount());

         while (query.moveToNext()) {
            arrayList.add(query.getString(0));
         }

         return arrayList;
      } finally {
         query.close();
         c.release();
      }
   }

   public KeyListener wrapKeyListener(KeyListener keyListener) {
      // Number listeners are returned unwrapped; every other listener, null included, goes to the
      // emoji helper.
      if (!(keyListener instanceof NumberKeyListener)) {
         return ((EmojiEditTextHelper) secondary).getKeyListener(keyListener);
      }
      return keyListener;
   }

   /**
    * Kind 1 reads the seek bar's indeterminate and progress drawables through DRAWABLE_ATTRS and
    * replaces them with rounded versions. Every other kind assumes primary is an EditText and
    * reads whether emoji support is enabled.
    */
   public void initFromAttributes(AttributeSet attrs, int defStyleAttr) {
      switch (kind) {
         case 1:
            AbsSeekBar absSeekBar = (AbsSeekBar)primary;
            TintTypedArray c = TintTypedArray.obtainStyledAttributes(absSeekBar.getContext(), attrs, DRAWABLE_ATTRS, defStyleAttr, 0);
            Drawable drawable = c.getDrawableIfKnown(0);
            if (drawable != null) {
               // Each frame is wrapped as a clip drawable and set to level 10000, the maximum, so
               // the clip shows it whole. The new animation keeps the original durations and
               // one-shot setting.
               if (drawable instanceof AnimationDrawable) {
                  AnimationDrawable animatedDrawable = (AnimationDrawable)drawable;
                  int count = animatedDrawable.getNumberOfFrames();
                  AnimationDrawable aniDrawable = new AnimationDrawable();
                  aniDrawable.setOneShot(animatedDrawable.isOneShot());

                  for (int i = 0; i < count; i++) {
                     Drawable frame = wrapDrawable(animatedDrawable.getFrame(i), true);
                     frame.setLevel(10000);
                     aniDrawable.addFrame(frame, animatedDrawable.getDuration(i));
                  }
                  aniDrawable.setLevel(10000);
                  drawable = aniDrawable;
               }
               absSeekBar.setIndeterminateDrawable(drawable);
            }
            // The progress drawable is wrapped without clipping at the top level; its progress
            // layers are clipped inside wrapDrawable.
            drawable = c.getDrawableIfKnown(1);
            if (drawable != null) {
               absSeekBar.setProgressDrawable(wrapDrawable(drawable, false));
            }

            c.recycle();
            break;
         default:
            EditText editText = ((EditText)primary);
            TypedArray a = editText.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView,
               defStyleAttr, 0);
            boolean value;

            try {
               // Defaults to true when the attribute is absent. The array is recycled before
               // `setEnabled` runs.
               // Index 14 of AppCompatTextView is emojiCompatEnabled.
               if (a.hasValue(14)) {
                  value = a.getBoolean(14, true);
               } else {
                  value = true;
               }

            } finally {
               a.recycle();
            }
            setEnabled(value);
            break;
      }

   }

   /**
    * Shifts entries from index on up by size and fills the opened range with -1; full-span items
    * at or after index move up by size too. Example: index 2 and size 3 moves entry 2 to 5 and
    * clears 2 to 4, and entries pushed past the end are lost. Nothing happens when the array is
    * null or index is past its end.
    */
   public void insertGap(int index, int size) {
      int[] arr = ((int[])primary);
      if (arr != null && index < arr.length) {
         final int newLen = index + size;
         // Growing first makes newLen a valid index, so the copy length narr.length - index - size
         // is at least one.
         ensureCapacity(newLen);
         int[] narr = ((int[])primary);
         System.arraycopy(narr, index, narr, newLen, narr.length - index - size);

         Arrays.fill((int[])primary, index, newLen, -1);

         ArrayList<FullSpanItem> holderList = (ArrayList<FullSpanItem>)secondary;
         if (holderList == null) {
            return;
         }

         // Walks backwards, as removeRange does, where removals shift later items.
         for (int i = holderList.size() - 1; i >= 0; i--) {
            FullSpanItem holder = ((ArrayList<FullSpanItem>)secondary).get(i);
            if (holder.position >= index) {
               holder.position += size;
            }
         }
      }
   }

   /**
    * Shifts entries after the range down by size and fills the freed tail with -1. Full-span items
    * inside [index, index + size) are dropped and later ones move down. Example: index 2 and size
    * 3 moves entry 5 to 2 and removes items at 2, 3 or 4.
    */
   public void removeRange(int index, int size) {
      int[] arr = ((int[])primary);
      if (arr != null && index < arr.length) {
         final int newLen = index + size;
         ensureCapacity(newLen);
         int[] narr = ((int[])primary);
         System.arraycopy(narr, newLen, narr, index, narr.length - index - size);

         Arrays.fill((int[])primary, ((int[])primary).length - size,
            ((int[])primary).length, -1);

         ArrayList<FullSpanItem> holderList = (ArrayList<FullSpanItem>)secondary;
         if (holderList == null) {
            return;
         }

         // Walks backwards so removing element i does not skip the element that moves into its
         // place.
         for (int i = holderList.size() - 1; i >= 0; i--) {
            FullSpanItem holder = ((ArrayList<FullSpanItem>)secondary).get(i);
            if (holder.position >= index) {
               if (holder.position < newLen) {
                  ((ArrayList<FullSpanItem>)secondary).remove(i);
               } else {
                  holder.position -= size;
               }

            }
         }
      }
   }

   public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
      // A null connection returns null; an emoji-aware connection is not wrapped a second time.
      if (inputConnection == null) {
         return null;
      }
      return ((EmojiEditTextHelper) secondary).onCreateInputConnection(inputConnection, editorInfo);
   }

   /**
    * This method and the next two delegate to the saved-state controller stored by the kind 15
    * constructor.
    */
   public void refresh() {
      ((SavedStateRegistryController) primary).performAttach();
   }

   public void performRestore(Bundle bundle) {
      ((SavedStateRegistryController) primary).performRestore(bundle);
   }

   public void saveState(Bundle outState) {
      ((SavedStateRegistryController) primary).performSave(outState);
   }

   /**
    * Returns and clears a holder's pre (4) or post (8) info. When neither remains, the record is
    * removed from the map, wiped and returned to the pool. Example: with flags 12 and flag 4, it
    * returns preInfo and leaves 8, so the record stays until a later call with 8. Returns null
    * when the holder is absent or the bit is not set; any other flag with a set bit throws.
    */
   public RecyclerView.ItemAnimator.ItemHolderInfo consumeCallback(RecyclerView.ViewHolder holder, int flag) {
      SimpleArrayMap infoStore = (SimpleArrayMap) primary;
      int index = infoStore.indexOfKey(holder);
      if (index >= 0) {
         FlagRecord info = (FlagRecord) infoStore.valueAt(index);
         if (info != null && (info.flags & flag) != 0) {
            info.flags &= ~flag;

            final int PRE = 4;

            RecyclerView.ItemAnimator.ItemHolderInfo result;
            if (flag == PRE) {
               result = info.preInfo;
            }
            else {
                  final int POST = 8;
               if (flag == POST) {
                  result = info.postInfo;
               }
                  else {
                     throw new IllegalArgumentException("Must provide flag PRE or POST");
                  }
            }
            // 0xc is 4 | 8, so bit 1 alone does not keep the record.
            final int TO_CONSUME = 0xc;

            if ((info.flags & TO_CONSUME) == 0) {
               infoStore.removeAt(index);
               info.flags = 0;
               info.preInfo = null;
               info.postInfo = null;
               FlagRecord.pool.release(info);
            }
            return result;
         }
      }
      return null;
   }

   /**
    * Finds the nearest page with a match around the current page, jumps there and returns that
    * page's result. Returns null while the view's k or y field is null, or when no page matches.
    * Uses the view's l field as the center page and the sign of D as the preferred direction.
    */
   public SearchResult findNextMatch() {
      PDFView pdfView = (PDFView) secondary;
      if (pdfView.k == null || pdfView.y == null) {
         return null;
      }
      int docPage = pdfView.k.pageCount;
      TextMatcher textMatcher = (TextMatcher) primary;
      textMatcher.ensurePages(docPage);

      PDFView pdfView1 = (PDFView) secondary;
      // The matcher is also the search state: it remembers the pages already visited.
      TextMatcher overlayManager = textMatcher;
      int centerPageIndex = pdfView1.l;
      int direction = pdfView1.D;
      int destinationPage = -1;
      // Locked on the matcher so its visited-page state does not change during the scan.
      synchronized (overlayManager) {
         boolean[] complete = (boolean[]) overlayManager.completed;
         if (complete != null) {
            // A non-negative direction searches forward first.
            int d = direction >= 0 ? 1 : -1;
            int count = complete.length;
            // Search outwards from the current page, alternating forward and backward.
            for (int i = 0; i < count; i++) {
               // Example: center 5 with d = 1 checks 5, then 6 and 4, then 7 and 3; offset 0 is
               // checked once.
               int offset = d * i;
               int forwardPage = centerPageIndex + offset;
               int j = overlayManager.findMatch(forwardPage, pdfView1.getPdfFile());
               if (j >= 0) {
                  destinationPage = j;
                  break;
               }
               if (i != 0) {
                  j = overlayManager.findMatch(centerPageIndex - offset, pdfView1.getPdfFile());
                  if (j >= 0) {
                     destinationPage = j;
                     break;
                  }
               }
            }
         }
      }
      // The jump happens after the lock is released.
      if (destinationPage >= 0) {
         ((PDFView) secondary).jumpTo(destinationPage, true);
         return textMatcher.resultOn(destinationPage);
      }
      return null;
    }

   /**
    * Clears bit 1 only. A holder with no record is ignored and no record is created.
    */
   public void clearPreFlag(RecyclerView.ViewHolder holder) {
      FlagRecord info = (FlagRecord)((SimpleArrayMap) primary).get(holder);
      if (info == null)
         return;
      info.flags &= ~1;
   }

   /**
    * Drops the holder from both stores: the highest-indexed entry holding it in the long-keyed
    * array, and its record, which is wiped and pooled.
    */
   public void removeCallback(RecyclerView.ViewHolder holder) {
      LongSparseArray viewTypeStorage = (LongSparseArray) secondary;
      for (int index = viewTypeStorage.size() - 1; index >= 0; index--) {
         if (holder == viewTypeStorage.valueAt(index)) {
            viewTypeStorage.removeAt(index);
            break;
         }
      }
      FlagRecord info = (FlagRecord) ((SimpleArrayMap) primary).remove(holder);
      if (info != null) {
         info.flags = 0;
         info.preInfo = null;
         info.postInfo = null;
         FlagRecord.pool.release(info);
      }
   }

   public void setEnabled(boolean enabled) {
      // The helper ignores a call with the current value and refreshes the text when enabled.
      ((EmojiEditTextHelper) secondary).setEnabled(enabled);
   }

   /**
    * Starts work through a fresh launcher built from the same processor and executor that
    * addDownloadTask uses. A null token throws at getClass.
    */
   public void postTask(StartStopToken queue, WorkerParameters.RuntimeExtras clock) {
      queue.getClass();
      new WorkLauncherImpl((Processor) primary, (TaskExecutor) secondary).startWork(queue, clock);
   }

   /**
    * A full-span item of the span lookup: the adapter position it starts at.
    */
   public static final class FullSpanItem {
      public int position;
   }

   /**
    * The pre- and post-layout info of one holder (flags: 1 disappeared, 4 pre, 8 post), pooled.
    */
   public static final class FlagRecord {
      /**
       * Keeps up to 20 released records; obtain reuses one, or allocates when the pool is empty.
       */
      static final Pools.SimplePool<FlagRecord> pool = new Pools.SimplePool<>(20);

      public int flags;
      public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
      public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

      static FlagRecord obtain() {
         FlagRecord record = pool.acquire();
         return record == null ? new FlagRecord() : record;
      }
   }

   // Rethrows any throwable without having to declare checked exceptions.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as it is. The
      // RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
