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

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase_Impl;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.button.MaterialButton;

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

/**
 * A tagged holder: `kind` records which constructor ran, and each method casts `primary` and
 * `secondary` to the types that constructor stored. Calling a method meant for another kind fails
 * with a ClassCastException.
 */
public class TaggedPair
   implements DatabaseFactory, ConnectionSource, InputFilterProvider, KeyStore
{
   public final int kind;
   public Object primary;
   public Object secondary;

   public static final int[] DRAWABLE_ATTRS =
      new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

   /**
    * Pairs the two values with positions 0 and 1.
    */
   public TaggedPair(int start, int end)
   {
      kind = 10;
      primary = new int[] {start, end};
      secondary = new float[] {0.0f, 1.0f};
   }

   /**
    * The middle value sits at position 0.5, halfway between the ends.
    */
   public TaggedPair(int a, int b, int c)
   {
      kind = 10;
      primary = new int[] {a, b, c};
      secondary = new float[] {0.0f, 0.5f, 1.0f};
   }

   /**
    * Both lists must hold at least `a.size()` elements. A shorter `b` throws
    * IndexOutOfBoundsException, and a null element throws NullPointerException on unboxing.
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
    * Kind 16 leaves both fields null. Every kind other than 16 and 17 reads the calling thread's
    * Choreographer and Looper, so it must be built on a thread that has a Looper.
    */
   public TaggedPair(int kind)
   {
      this.kind = kind;
      switch (kind) {
         case 16:
            return;
         case 17:
            this.primary = new WrapperMap(0);
            this.secondary = new ObjectStore();
            return;
         default:
            this.primary = Choreographer.getInstance();
            this.secondary = Looper.myLooper();
            return;
      }
   }

   public TaggedPair(int kind, Object primary, Object secondary)
   {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   public TaggedPair(File cacheDir)
   {
      kind = 14;
      secondary = new HashSet<>();
      primary = cacheDir;
   }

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
    * The `getClass()` calls reject null arguments immediately rather than on first use.
    */
   public TaggedPair(TaskContext task, HandlerScheduler scheduler)
   {
      kind = 18;
      task.getClass();
      scheduler.getClass();
      primary = task;
      secondary = scheduler;
   }

   public TaggedPair(WorkDatabase_Impl platform)
   {
      kind = 0;
      primary = platform;
      secondary = new WorkTagDao(platform, 0);
   }

   public TaggedPair(EditText editText)
   {
      kind = 4;
      primary = editText;
      secondary = new ActionCallback(editText);
   }

   /**
    * The source is not kept. The counter starts at zero blocks and the flag starts unset.
    */
   public TaggedPair(BlockSource source)
   {
      kind = 6;
      primary = new AtomicInteger(0);
      secondary = new AtomicBoolean(false);
   }

   public TaggedPair(ContextWrapper context, JobPayload workerParameters)
   {
      this.kind = 7;
      workerParameters.getClass();
      this.primary = context;
      this.secondary = workerParameters;
   }

   /**
    * Unlike most constructors here, the factory goes into `primary` and the manager into
    * `secondary`; `openDatabase` relies on this order.
    */
   public TaggedPair(ConnectionManager connectionManager, DatabaseFactory delegatingTransactionFactory)
   {
      this.kind = 5;
      delegatingTransactionFactory.getClass();
      this.secondary = connectionManager;
      this.primary = delegatingTransactionFactory;
   }

    public TaggedPair(SavedStateController savedStateRegistry) {
        this.kind = 15;
        this.primary = savedStateRegistry;
        this.secondary = new BookRepository(savedStateRegistry);
    }

   public TaggedPair(PDFView pdfView, TextMatcher textMatcher)
   {
      this.kind = 13;
      this.secondary = pdfView;
      this.primary = textMatcher;
   }

   public void addDownloadTask(TaskQueue queue, int id) {
      // Null check on the queue before the task is built.
      queue.getClass();
      ((HandlerScheduler)this.secondary).execute(new TaskAction((TaskContext)this.primary, queue, false, id));
   }

   /**
    * Layers, and layers inside layers, are rebuilt recursively. Only the progress and
    * secondaryProgress layers are clipped. Drawables that are neither layers nor bitmaps come back
    * unchanged.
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
         LayerDrawable newLd = new LayerDrawable(outDrawables);

         // Copies each layer's id, gravity, size and insets so the rebuilt drawable lays out
         // exactly like the source.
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

         // Only the first bitmap seen is kept; later bitmaps do not replace it.
         if (this.secondary == null)
            this.secondary = bitmap;

         float r = 5;
         // Eight values give an x and y radius for each of the four corners, so every corner is
         // rounded by 5 px.
         float[] roundedCorners = new float[] { r, r, r, r, r, r, r, r };
         RectF inset = null;
         float[] insets = null;
         RoundRectShape shape = new RoundRectShape(roundedCorners, inset, insets);

         ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
         // Repeats horizontally so the bitmap fills any width, and clamps vertically.
         BitmapShader shader = new BitmapShader (bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
         shapeDrawable.getPaint().setShader(shader);
         shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

         if (isClip) {
            // The clip follows the level: 0 shows nothing and 10000 shows the full width, revealed
            // from the left.
            return new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
         } else {
            return shapeDrawable;
         }
      }
      return drawable;
   }

   public void unblock2() {
   // Each call must follow a successful `tryBlock`. Locking on this makes the decrement and the
   // check atomic with `tryBlock`.
   synchronized (this)
      {
         ((AtomicInteger)this.primary).decrementAndGet();
         if (((AtomicInteger)this.primary).get() < 0) {
            throw new IllegalStateException("Unbalanced call to unblock() detected.");
         }
      }
   }

   public void writeCacheFile(String key, TileKey tileKey, byte[] data) {
      // Produces at most one writer per target path at a time. A concurrent request for the same
      // path returns at once without writing.
      File target = cacheFile(key, tileKey);
      String absolutePath = target.getAbsolutePath();
      synchronized ((HashSet<String>) this.secondary) {
         if (!((HashSet<String>) this.secondary).add(absolutePath))
            return;
      }
      try {
         File parent = target.getParentFile();
         // The temp name comes from the target, and the in-flight set keeps two writers from
         // sharing it.
         File tempFile = parent == null ? new File(target.getName() + ".tmp")
               : new File(parent, target.getName() + ".tmp");

         try {
            if (parent != null) {
               parent.mkdirs();
            }

            // Writes to a temp file and renames it, so readers never see a partly written cache
            // file.
            FileOutputStream out = new FileOutputStream(tempFile);
            try {
               out.write(data);
               out.flush();
            } finally {
               out.close();
            }

            // If the rename fails, the temp file is deleted and any existing target is left as it
            // was.
            if (!tempFile.renameTo(target))
               tempFile.delete();
         } catch (IOException e) {
            tempFile.delete();
         }
      } finally {
         // Runs on every exit path, including runtime exceptions, so the path never stays marked
         // as in flight.
         synchronized ((HashSet<String>) this.secondary) {
            ((HashSet<String>) this.secondary).remove(absolutePath);
         }
      }
   }

   @Override
   public Object provide() {
      return (SpannableWrapper) this.primary;
   }

   @Override
   public DatabaseConnection openDatabase(String name)
   {
      // Any Throwable, checked or not, is rethrown unchanged by `sneakyThrow` without wrapping.
      try {
         name.getClass();
         ConnectionManager conRecordContainer = (ConnectionManager)secondary;

         // An in-memory name is passed through as is; any other name is resolved under the
         // context's database directory.
         if (!name.equals(":memory:")) {
            name = ((Document)conRecordContainer.configuration).context.getDatabasePath(name).getAbsolutePath();
            name.getClass();
         }

         DatabaseFile databaseFile = new DatabaseFile(name,
            !conRecordContainer.configured && !conRecordContainer.configuring && !name.equals(":memory:"));

         ReentrantLock rl = databaseFile.lock;
         // The lock is held across open and configuration, so concurrent first opens of the same
         // file run one after another.
         rl.lock();
         try {
            BookRepository inProcessNamedBookRepository = databaseFile.processLock;

            if (inProcessNamedBookRepository != null) {
               try {
                  inProcessNamedBookRepository.acquire();
               } catch (Throwable cause) {
                  throw new IllegalStateException("Unable to open database '" + name + "'. Was a proper path / name used in Room's database builder?", cause);
               }
            }

            DatabaseConnection connection;
            try {
               // `configuring` is set only while `initialize` runs, so reaching here with it set
               // means the open came from inside initialization.
               if (conRecordContainer.configuring) {
                  throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
               }

               connection = ((DatabaseFactory)this.primary).openDatabase(name);

               if (!conRecordContainer.configured) {
                  try {
                     // Reset in `finally`, so a failed initialization does not block later opens.
                     conRecordContainer.configuring = true;
                     ConnectionManager.initialize(conRecordContainer, connection);
                  } finally {
                     conRecordContainer.configuring = false;
                  }
               } else {
                  ConnectionManager.prepareConnection(connection);
                  // Write-ahead logging uses `synchronous = NORMAL`; every other journal mode uses
                  // FULL.
                  if (((Document)conRecordContainer.configuration).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                     CoroutineLauncher.execSql(connection, "PRAGMA synchronous = NORMAL");
                  } else {
                     CoroutineLauncher.execSql(connection, "PRAGMA synchronous = FULL");
                  }

                  ((BaseStorage)conRecordContainer.storage).onOpen(connection);
               }
            } finally {
               // The channel is closed and cleared even when opening or configuring threw.
               if (inProcessNamedBookRepository != null) {
                  FileChannel drFile = (FileChannel) inProcessNamedBookRepository.resource;
                  if (drFile != null) {
                     try {
                        drFile.close();
                     } finally {
                        inProcessNamedBookRepository.resource = null;
                     }
                  }
               }
            }
            return connection;
         } finally {
            rl.unlock();
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public boolean contains(String str) {
      str.getClass();
      Integer num = (Integer)((ValueFunction)primary).accept(str);
      if (num != null) {
         View view = (View)secondary;
         CoroutineLauncher.makeSnackbar(view, String.format(
            view.getContext().getString(R.string.number_of_filtered_results), num), -1).show();
      }
      return false;
   }

   @Override
   public boolean filter(CharSequence charSequence, int start, int end, OverflowMenuButton menuItem) {
      // Bit 4 of the flags skips spanning and still reports the range as handled.
      if ((menuItem.flags & 4) > 0)
         return true;
      if (((SpannableWrapper) this.primary) == null) {
         Spannable str;

         // An existing Spannable is wrapped in place, so spans land on the caller's object rather
         // than on a copy.
         if (charSequence instanceof Spannable) {
            str = (Spannable)charSequence;
         } else {
            str = new SpannableString(charSequence);
         }
         this.primary = new SpannableWrapper(str);
      }
      ((EmojiProcessor) this.secondary).getClass();
      // Exclusive on both ends, so text inserted at either edge is not covered by the span.
      FlagSpan span = new FlagSpan(menuItem);
      ((SpannableWrapper) this.primary).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      return true;
   }

   /**
    * Reuses the holder's record if it has one and otherwise takes one from the pool. Sets the POST
    * bit (8).
    */
   public void setCallback(ViewHolderBase holder, ViewCallback callback) {
      WrapperMap infoStore = (WrapperMap) primary;
      FlagRecord info = (FlagRecord) infoStore.get(holder);
      if (info == null) {
         info = FlagRecord.obtain();
         infoStore.put(holder, info);
      }
      info.postInfo = callback;

      final int POST = 8;
      info.flags |= POST;
   }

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
    * -1 marks an unassigned entry. The item list is dropped entirely.
    */
   public void reset() {
      int[] arr = ((int[])primary);
      if (arr != null)
         Arrays.fill(arr, -1);
      secondary = null;
   }

   public void ensureCapacity(int a) {
      int[] arr = ((int[])primary);
      if (arr == null) {
         // The first allocation has at least 11 entries, so index 10 always fits.
         arr = new int[Math.max(a, 10) + 1];
         primary = arr;
         Arrays.fill(arr, -1);
      } else if (a >= arr.length) {
         // Double the size until the requested index fits.
         int newLength = arr.length;
         // For example, length 11 and a = 25 give 22 and then 44.
         while (newLength <= a) {
            newLength *= 2;
         }
         int[] narr = new int[newLength];
         System.arraycopy(arr, 0, narr, 0, arr.length);
         primary = narr;
         // Only the newly added tail is marked -1; copied entries keep their values.
         Arrays.fill(narr, arr.length, narr.length, -1);
      }
   }

   @Override
   public void remove2(String what) {
      what.getClass();
   }

   @Override
   public boolean isOpen() {
      return ((DatabaseFactory)primary).isOpen();
   }

   /**
    * For example, bookId "b1" with page 3, width 800 and tile 2 maps to
    * `<cacheDir>/b1/p3-w800-t2.jpg`.
    */
   public File cacheFile(String bookId, TileKey key) {
      File pageDir = new File((File) primary, bookId);
      return new File(pageDir, "p" + key.page + "-w" + key.width + "-t" + key.tile + ".jpg");
   }

   /**
    * Returns the ids of work specs whose prerequisite is `str`, or an empty list when there are
    * none.
    */
   public ArrayList getDependentIds(String str) {
      RoomStatement c = RoomStatement.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
      c.bindString(1, str);

      ConnectionHolder con = (WorkDatabase_Impl) primary;
      con.checkAccess();
      Cursor query = DbSchemaUtils.query(con, c);

      try {
         ArrayList arrayList = new ArrayList(query.getCount());

         while (query.moveToNext()) {
            arrayList.add(query.getString(0));
         }

         return arrayList;
      } finally {
         // The cursor is closed and the statement released even if reading fails.
         query.close();
         c.release();
      }
   }

   /**
    * NumberKeyListener and already wrapped listeners are returned unchanged, and null stays null.
    */
   public KeyListener wrapKeyListener(KeyListener keyListener) {
      if (!(keyListener instanceof NumberKeyListener)) {
         ((BookRepository) ((ActionCallback) secondary).helper).getClass();
         if (keyListener instanceof KeyListenerWrapper) {
            return keyListener;
         } else if (keyListener == null) {
            return null;
         } else {
            if (!(keyListener instanceof NumberKeyListener)) {
               return new KeyListenerWrapper(keyListener);
            } else {
               return keyListener;
            }
         }
      }
      return keyListener;
   }

   public void initFromAttributes(AttributeSet attrs, int defStyleAttr) {
      switch (kind) {
         case 1:
            AbsSeekBar absSeekBar = (AbsSeekBar)primary;
            ContextHelper c = ContextHelper.create2(defStyleAttr, 0, absSeekBar.getContext(), attrs, DRAWABLE_ATTRS);
            // Index 0 of DRAWABLE_ATTRS is the indeterminate drawable and index 1 is the progress
            // drawable.
            Drawable drawable = c.getCachedDrawable(0);
            if (drawable != null) {
               if (drawable instanceof AnimationDrawable) {
                  AnimationDrawable animatedDrawable = (AnimationDrawable)drawable;
                  int count = animatedDrawable.getNumberOfFrames();
                  AnimationDrawable aniDrawable = new AnimationDrawable();
                  aniDrawable.setOneShot(animatedDrawable.isOneShot());

                  for (int i = 0; i < count; i++) {
                     Drawable frame = wrapDrawable(animatedDrawable.getFrame(i), true);
                     // Level 10000 shows each clipped frame at full width, because a ClipDrawable
                     // is empty at level 0.
                     frame.setLevel(10000);
                     aniDrawable.addFrame(frame, animatedDrawable.getDuration(i));
                  }
                  aniDrawable.setLevel(10000);
                  drawable = aniDrawable;
               }
               absSeekBar.setIndeterminateDrawable(drawable);
            }
            drawable = c.getCachedDrawable(1);
            if (drawable != null) {
               // Only the progress layers inside are clipped; the outer drawable is not.
               absSeekBar.setProgressDrawable(wrapDrawable(drawable, false));
            }

            c.recycle2();
            break;
         default:
            EditText editText = ((EditText)primary);
            TypedArray a = editText.getContext().obtainStyledAttributes(attrs, ThemeAttributes.EDIT_TEXT_ATTRS,
               defStyleAttr, 0);
            boolean value;

            try {
               // Defaults to true when the attribute is absent. The array is recycled before
               // `setEnabled` runs.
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

   public void insertGap(int index, int size) {
      int[] arr = ((int[])primary);
      // Does nothing when `index` lies past the array. Example: index 2, size 3 moves entries from
      // 2 onward to 5 onward and sets 2..4 to -1. Entries pushed past the end are dropped.
      if (arr != null && index < arr.length) {
         final int newLen = index + size;
         // Growing to hold `index + size` keeps the copy length below at one or more.
         ensureCapacity(newLen);
         int[] narr = ((int[])primary);
         System.arraycopy(narr, index, narr, newLen, narr.length - index - size);

         Arrays.fill((int[])primary, index, newLen, -1);

         ArrayList<FullSpanItem> holderList = (ArrayList<FullSpanItem>)secondary;
         if (holderList == null) {
            return;
         }

         // Items at or after `index` shift up by `size`.
         for (int i = holderList.size() - 1; i >= 0; i--) {
            FullSpanItem holder = ((ArrayList<FullSpanItem>)secondary).get(i);
            if (holder.position >= index) {
               holder.position += size;
            }
         }
      }
   }

   public void removeRange(int index, int size) {
      int[] arr = ((int[])primary);
      // Entries after the removed range move down by `size`, and the last `size` entries become
      // -1.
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

         // Walks backwards so that removing an item does not skip the next one.
         for (int i = holderList.size() - 1; i >= 0; i--) {
            FullSpanItem holder = ((ArrayList<FullSpanItem>)secondary).get(i);
            if (holder.position >= index) {
               // Items inside the removed range `[index, index + size)` are dropped; later items
               // shift down by `size`.
               if (holder.position < newLen) {
                  ((ArrayList<FullSpanItem>)secondary).remove(i);
               } else {
                  holder.position -= size;
               }

            }
         }
      }
   }

   public EmojiInputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
      ActionCallback fc = ((ActionCallback) secondary);
      InputConnection ic = inputConnection;
      // A null connection returns null.
      if (inputConnection == null) {
         fc.getClass();
         ic = null;
      } else {
         BookRepository mh = (BookRepository) fc.helper;
         mh.getClass();
         // An existing EmojiInputConnection is not wrapped a second time.
         if (!(ic instanceof EmojiInputConnection)) {
            ic = new EmojiInputConnection((EditText)mh.owner, ic, editorInfo);
         }

      }
      return (EmojiInputConnection) ic;
   }

   public void refresh() {
      ((SavedStateController) primary).performAttach();
   }

   /**
    * Allowed only before the owner reaches STARTED, and only once. A missing key leaves the
    * restored state null.
    */
   public void performRestore(Bundle bundle) {
      SavedStateController typedR = (SavedStateController) primary;
      LifecycleOwner owner = typedR.owner;
      if (!typedR.attached) {
         typedR.performAttach();
      }
      if (owner.getLifecycle().currentState.compareTo(LifecycleState.STARTED) < 0) {
         if (!typedR.restored) {
            Bundle inputString = null;
            if (bundle != null) {
               String toFindString = "androidx.lifecycle.BundlableSavedStateRegistry.key";
               if (bundle.containsKey(toFindString))
                  inputString = AnimationLifecycle.getBundle(toFindString, bundle);
            }
            typedR.restoredState = inputString;
            typedR.restored = true;
            return;
         }

         Logger2.fail("SavedStateRegistry was already restored.");
         return;
      }
      String str = "performRestore cannot be called when owner is " + owner.getLifecycle().currentState;
      throw new IllegalStateException(str.toString());
   }

   /**
    * Restored but unclaimed entries are copied first, so a provider using the same key overrides
    * them.
    */
   public void saveState(Bundle outState) {
      SavedStateController d1 = (SavedStateController)this.primary;
      Bundle bundl = CursorUtil.bundleOf(Arrays.copyOf(new ButtonEntry[0], 0));
      Bundle bundle2 = d1.restoredState;
      if (bundle2 != null)
         bundl.putAll(bundle2);

      // Holding the lock keeps providers from being added or removed during iteration.
      synchronized (d1.lock) {
         for (Map.Entry entry : (Set<Map.Entry>) (Set) d1.providers.entrySet()) {
            String key = (String)entry.getKey();
            Bundle value = ((SavedStateProvider)entry.getValue()).saveState();
            key.getClass();
            bundl.putBundle(key, value);
         }
      }
      // An empty result writes nothing to `outState`.
      if (!bundl.isEmpty())
         outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundl);
   }

   /**
    * Returns and clears the requested bit, PRE (4) or POST (8). When neither bit remains, the
    * record is reset and returned to the pool.
    */
   public ViewCallback consumeCallback(ViewHolderBase holder, int flag) {
      WrapperMap infoStore = (WrapperMap) primary;
      int index = infoStore.indexOfKey(holder);
      if (index >= 0) {
         FlagRecord info = (FlagRecord) infoStore.valueAt(index);
         if (info != null && (info.flags & flag) != 0) {
            info.flags &= ~flag;

            final int PRE = 4;

            // The result is read before the record is cleared, so it survives the release.
            ViewCallback result;
            if (flag == PRE) {
               result = info.preInfo;
            }
            else {
                  final int POST = 8;
               if (flag == POST) {
                  result = info.postInfo;
               }
                  else {
                     LayoutLogger.fail("Must provide flag PRE or POST");

                     return null;
                  }
            }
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

   public SearchResult findNextMatch() {
      PDFView pdfView = (PDFView) secondary;
      // Returns null until both are set.
      if (pdfView.k == null || pdfView.y == null) {
         return null;
      }
      int docPage = pdfView.k.pageCount;
      ((PDFView) secondary).C.ensurePages(docPage);

      PDFView pdfView1 = (PDFView) secondary;
      SheetHolder overlayManager = pdfView1.C;
      int centerPageIndex = pdfView1.l;
      int direction = pdfView1.D;
      TextMatcher textMatcher = (TextMatcher) primary;
      int destinationPage = -1;
      // Searching under the manager's lock keeps `completed` stable during the scan.
      synchronized (overlayManager) {
         boolean[] complete = (boolean[]) overlayManager.completed;
         if (complete != null) {
            // A negative direction searches backward first. With center 5 and a positive
            // direction, the order is 5, 6, 4, 7, 3, and so on. Index 0 is checked only once.
            int d = direction >= 0 ? 1 : -1;
            int count = complete.length;
            // Search outwards from the current page, alternating forward and backward.
            for (int i = 0; i < count; i++) {
               int offset = d * i;
               int forwardPage = centerPageIndex + offset;
               int j = overlayManager.findMatch(forwardPage, textMatcher);
               if (j >= 0) {
                  destinationPage = j;
                  break;
               }
               if (i != 0) {
                  j = overlayManager.findMatch(centerPageIndex - offset, textMatcher);
                  if (j >= 0) {
                     destinationPage = j;
                     break;
                  }
               }
            }
         }
      }
      if (destinationPage >= 0) {
         return ((PDFView) secondary).r(destinationPage, 2);
      }
      return null;
    }

   /**
    * Clears only bit 1; the record stays in the map.
    */
   public void clearPreFlag(ViewHolderBase holder) {
      FlagRecord info = (FlagRecord)((WrapperMap) primary).get(holder);
      if (info == null)
         return;
      info.flags &= ~1;
   }

   public void removeCallback(ViewHolderBase holder) {
      ObjectStore viewTypeStorage = (ObjectStore) secondary;
      // Only the highest matching index is marked deleted. The garbage flag is set only when an
      // entry actually changes.
      for (int index = viewTypeStorage.size() - 1; index >= 0; index--) {
         if (holder == viewTypeStorage.valueAt(index)) {
            Object[] objArr = viewTypeStorage.values;
            if (objArr[index] != Placeholder.DELETED) {
               objArr[index] = Placeholder.DELETED;
               viewTypeStorage.garbage = true;
            }
            break;
         }
      }
      FlagRecord info = (FlagRecord) ((WrapperMap) primary).remove(holder);
      if (info != null) {
         info.flags = 0;
         info.preInfo = null;
         info.postInfo = null;
         FlagRecord.pool.release(info);
      }
   }

   public void setEnabled(boolean enabled) {
      EmojiState helper = (EmojiState) ((BookRepository) ((ActionCallback) secondary).helper).resource;
      // Setting the current value is a no-op.
      if (helper.enabled == enabled)
         return;
      if (helper.initCallback != null) {
         EmojiCompat compat = EmojiCompat.get();
         EmojiInitCallback callback = helper.initCallback;
         Checks.requireNonNull(callback, "initCallback cannot be null");
         // The init callback is removed under EmojiCompat's write lock.
         ReentrantReadWriteLock lock = compat.lock;
         lock.writeLock().lock();
         try {
            compat.initCallbacks.remove(callback);
         } finally {
            lock.writeLock().unlock();
         }
      }
      helper.enabled = enabled;
      if (enabled) {
         // On enabling, the target is refreshed with the current load state.
         EmojiState.update(helper.target, EmojiCompat.get().getLoadState());
      }
   }

   public void postTask(TaskQueue queue, Clock clock) {
      // Null check on the queue before the task is posted.
      queue.getClass();
      ((HandlerScheduler) secondary).execute(new TaskRunnable(this, queue, clock, 10));
   }

   // Rethrows any throwable without having to declare checked exceptions.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked at runtime, so the original throwable escapes as is. The
      // RuntimeException return type only lets callers write `throw sneakyThrow(...)`.
      throw (T) thrown;
   }
}
