package com.gitlab.dorleria.MjPdfReader.ui.home;

import static com.gitlab.dorleria.MjPdfReader.TestPdfs.offMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.google.android.material.tabs.TabLayout;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import kotlin.io.FilesKt;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.BackupRecord;
import unnamed.CacheDatabase;
import unnamed.CacheDeleteTask;
import unnamed.FileItem;
import unnamed.PdfScanRepository;
import unnamed.ReadingStatus;
import unnamed.StoragePaths;

/**
 * What the home screen tests share: a device whose shared storage (the folder the app resolves as
 * StoragePaths.ROOT) holds /Download/a.pdf, /.x/b.pdf and /Music/c.pdf beside /Music/.nomedia, an
 * empty database, and the home screen started as the launcher starts it. A tall screen keeps every
 * row laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public abstract class HomeTestBase {
    protected File root;
    protected AppDatabase database;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;
    protected View list;

    @Before
    public void device() throws Exception {
        // A new process: the scanner and the records of an earlier test are not carried over.
        endProcess();
        this.database = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        offMain(() -> {
            this.database.clearAllTables();
            return null;
        });
        this.root = new File(StoragePaths.ROOT);
        FilesKt.deleteRecursively(this.root);
        pdf("Download/a.pdf", 3);
        pdf(".x/b.pdf", 1);
        pdf("Music/c.pdf", 1);
        new File(this.root, "Music/.nomedia").createNewFile();
    }

    /** The screen closes and the process's scanner stops, as when Android ends the process. */
    @After
    public void endProcess() {
        if (this.controller != null) {
            this.controller.pause().stop().destroy();
        }
        PdfScanRepository scanner = PdfScanRepository.Companion.getInstance();
        if (scanner != null) {
            CoroutineScopeKt.cancel(scanner.getScope(), null);
            PdfScanRepository.Companion.setInstance(null);
        }
    }

    protected File pdf(String path, int pages) throws Exception {
        File file = new File(this.root, path);
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        return file;
    }

    /** A library record of file, opened daysAgo days ago (never when negative). */
    protected void record(String hash, File file, int daysAgo, ReadingStatus status) throws Exception {
        LocalDateTime opened = daysAgo < 0 ? LocalDateTime.MIN : LocalDateTime.now().minusDays(daysAgo);
        BackupRecord record = new BackupRecord(hash, 1, Uri.fromFile(file), 3, file.getName(), null, opened, status, false,
                null, 0, null, null, null, null, false, null, null, null, null);
        offMain(() -> {
            this.database.pdfRecordDao().insert(record);
            return null;
        });
    }

    /** Scan results of an earlier run (ScannedPdfCache rows), not yet indexed. */
    protected void scannedBefore(File... files) throws Exception {
        List<FileItem> rows = new ArrayList<>();
        for (File file : files) {
            rows.add(new FileItem(file.getAbsolutePath(), file.length(), file.lastModified(), null, 0));
        }
        offMain(new CacheDeleteTask(new CacheDatabase(this.database), rows, 2)::invoke);
    }

    protected HomeActivity start() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected HomeActivity start(Intent intent) {
        this.controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        this.home = this.controller.get();
        this.list = this.home.findViewById(R.id.homeRecyclerView);
        return this.home;
    }

    /** Runs the main looper until condition holds, while the app's background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits (as waitFor) until shown gives expected; else fails with what it gives. */
    protected static <T> void assertShows(T expected, Supplier<T> shown) throws InterruptedException {
        try {
            waitFor(() -> expected.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(expected, shown.get());
        }
    }

    /** The titles of the books the list shows, top to bottom. */
    protected List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (TextView view : textViews(this.list)) {
            if (view.getId() == R.id.title) {
                titles.add(view.getText().toString());
            }
        }
        return titles;
    }

    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<TextView> textViews(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The view of root that shows text (or the row holding it) gets a tap. */
    protected static void tap(View root, String text) {
        for (TextView view : textViews(root)) {
            if (view.getText().toString().equals(text)) {
                View target = view;
                while (!target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    protected void selectTab(int position) {
        ((TabLayout) this.home.findViewById(R.id.homeTabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void menu(int itemId) {
        shadowOf(this.home).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cover card (grid) or row card (list) of the book titled title: a tap opens the book. */
    protected View book(String title) {
        for (TextView view : textViews(this.list)) {
            if (view.getId() == R.id.title && view.getText().toString().equals(title)) {
                View card = view;
                while (card.findViewById(R.id.cover) == null) {
                    card = (View) card.getParent();
                }
                if (card.findViewById(R.id.coverCard) != null) {
                    return card.findViewById(R.id.coverCard);
                }
                while (!card.hasOnClickListeners()) {
                    card = (View) card.getParent();
                }
                return card;
            }
        }
        throw new AssertionError("no book " + title + " in " + titles());
    }

    /** Taps the options button of the book titled title and waits for its dialog. */
    protected AlertDialog options(String title) throws InterruptedException {
        View row = book(title);
        while (row.findViewById(R.id.optionsButton) == null) {
            row = (View) row.getParent();
        }
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.optionsButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return dialog();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The views of the dialog or sheet shown last. */
    protected static View shown() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks the row labelled label of the dialog's list. */
    protected static void choose(AlertDialog dialog, String label) {
        ListView rows = dialog.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no \"" + label + "\" in " + texts(dialog.getWindow().getDecorView()));
    }

    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
