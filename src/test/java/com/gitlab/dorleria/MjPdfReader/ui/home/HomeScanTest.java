/*
 * Tests the home screen's scan of shared storage: which folders it skips, how a remembered run and
 * the chosen scan mode carry over, and how choices and deletions made while a scan runs show at
 * once. Tests seed earlier results with scannedBefore, start home, then drive menus, the setup
 * card and the scan locations screen. chooseFolder plays that screen and hands its result back to
 * home. HeldMediaStore answers media queries, and each query blocks on a latch until the test
 * counts it down. This keeps a scan running while the test acts.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.ScanMode;
import unnamed.ScanState;

public class HomeScanTest extends HomeTestBase {
    @Test
    public void scanSkipsHiddenAndNomediaFoldersKeepsAnEarlierRunAndRescans() throws Exception {
        // An earlier run found a file that is gone since: the choice of a scan mode is not asked again.
        scannedBefore(pdf("Old/gone.pdf", 1));
        // Deleting after seeding leaves a cache row whose file is gone; the earlier run still
        // counts, so no scan-mode choice is offered.
        new File(this.root, "Old/gone.pdf").delete();
        start();
        // Only a shows: b lies in the hidden .x folder and c in a folder holding .nomedia, both
        // laid out by the base setup.
        assertShows(List.of("a"), this::titles);
        // The earlier run leaves whole-device mode set and the setup card hidden.
        assertEquals(ScanMode.WHOLE_DEVICE, this.home.pref.getScanMode());
        assertFalse(texts(this.list).contains(this.home.getString(R.string.home_scan_setup_card_title)));

        pdf("Books/f.pdf", 1);
        // The rescan menu must find f, which was created after the first scan.
        menu(R.id.home_menu_rescan);
        waitFor(() -> titles().contains("f"));
    }

    @Test
    public void setupCardScansTheChosenFolders() throws Exception {
        pdf("Books/f.pdf", 1);
        start();
        // Two titles, a and f, once the first scan is done; the hidden and .nomedia folders stay
        // out.
        waitFor(() -> titles().size() == 2);
        tap(this.list, this.home.getString(R.string.home_scan_setup_button));
        // The neutral button leads to the scan locations screen, which chooseFolder then drives.
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        chooseFolder("Download");
        // Only Download is chosen, so f under Books drops out and the mode becomes selected
        // locations.
        assertShows(List.of("a"), this::titles);
        assertEquals(ScanMode.SELECTED_LOCATIONS, this.home.pref.getScanMode());
        assertFalse(texts(this.list).contains(this.home.getString(R.string.home_scan_setup_card_title)));
    }

    @Test
    public void choicesMadeWhileAScanRunsShowAtOnce() throws Exception {
        File d = pdf("Download/Papers/d.pdf", 2);
        File f = pdf("Books/f.pdf", 1);
        // All three are seeded as an earlier run, so their titles show while the held scan is
        // still blocked.
        scannedBefore(new File(this.root, "Download/a.pdf"), d, f);
        // Fifty empty files under Books give the running scan new files to report after d is
        // deleted.
        for (int i = 0; i < 50; i++) {
            new File(this.root, "Books/n" + i + ".pdf").createNewFile();
        }
        // Registered under the media authority, this provider makes the scan's query wait on
        // scanMayGoOn until the finally block below.
        Robolectric.buildContentProvider(HeldMediaStore.class).create("media");
        // A concurrent set, because the collector below adds from whatever thread emits scanner
        // states while the test thread reads it.
        Set<String> shown = ConcurrentHashMap.newKeySet();
        try {
            start();
            // a, d and f from the seeded cache.
            waitFor(() -> titles().size() == 3);

            // Done on the scan locations screen: the folders are grouped under the chosen folder.
            menu(R.id.home_menu_scan_locations);
            chooseFolder("Download");
            selectTab(HomeActivity.TAB_FOLDERS);
            // The breadcrumb shows Download as the top folder, since it is now the only scan
            // location.
            assertShows(List.of("Download"), () -> texts(this.home.findViewById(R.id.breadcrumbBar)));
            assertShows(List.of("a"), this::titles);

            // A deleted file leaves the list.
            selectTab(HomeActivity.TAB_LIBRARY);
            // Deletes d through its options dialog; the positive button below confirms.
            choose(options("d"), this.home.getString(R.string.home_option_delete));
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
            assertShows(List.of("a"), this::titles);
            assertFalse(d.exists());
            // The running scan's own list still holds d: what it shows as it goes on (at 50 new files) leaves d out.
            waitFor(() -> !pathsOf(this.home.libraryScanner.getState().getValue()).contains(d.getAbsolutePath()));
            // Collects every later state into shown. Dispatchers.Unconfined runs the collector
            // where each state is emitted, and the collection ends when endProcess cancels the
            // scanner's scope.
            FlowKt.launchIn(FlowKt.onEach(this.home.libraryScanner.getState(), (state, next) -> {
                shown.addAll(pathsOf(state));
                return Unit.INSTANCE;
            }), CoroutineScopeKt.plus(this.home.libraryScanner.getScope(), Dispatchers.getUnconfined()));
        } finally {
            // Releasing the latch in finally keeps a failed assertion from leaving the media
            // query, and so the scan, blocked for good.
            HeldMediaStore.scanMayGoOn.countDown();
        }
        // The scan ends (and runs again over the chosen folder): the deleted file does not come back.
        waitFor(() -> this.home.libraryScanner.getVisibleFiles().stream().allMatch(file -> file.fingerprint != null));
        assertShows(List.of("a"), this::titles);
        // shown held every state emitted after the delete, and none of them may have brought d
        // back.
        assertFalse(shown.contains(d.getAbsolutePath()));
    }

    /**
     * The paths of a scanner state's files, in the state's order.
     */
    private static List<String> pathsOf(ScanState state) {
        return state.getFiles().stream().map(file -> file.path).collect(Collectors.toList());
    }

    /** Ticks folder on the scan locations screen the home screen opened, then taps Done. */
    private void chooseFolder(String folder) {
        // Takes the intent home started for a result; with none pending the result is null and
        // reading .intent fails.
        Intent intent = shadowOf(this.home).getNextStartedActivityForResult().intent;
        Activity locations = Robolectric.buildActivity(ScanLocationsActivity.class, intent).setup().get();
        // Idling lets the list bind its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Each row whose name equals folder gets its check box clicked; a row not laid out is not
        // found.
        for (View row : rowsOf(locations.findViewById(R.id.scanLocationsList))) {
            if (((TextView) row.findViewById(R.id.scanLocationName)).getText().toString().equals(folder)) {
                row.findViewById(R.id.scanLocationCheck).performClick();
            }
        }
        locations.findViewById(R.id.scanLocationsDone).performClick();
        // Hands the screen's own result code and intent back to home, as Android does once the
        // screen finishes.
        shadowOf(this.home).receiveResult(intent, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the RecyclerView's attached children are returned, so rows not laid out are missing.
     */
    private static List<View> rowsOf(View list) {
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) list;
        View[] views = new View[rows.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = rows.getChildAt(i);
        }
        return Arrays.asList(views);
    }

    /** The device's media store, whose answer to the scan waits until the test lets it go on. */
    public static final class HeldMediaStore extends TestProvider {
        /**
         * Static so the test can release it without the provider instance; a new latch is made
         * each time the provider is created.
         */
        static CountDownLatch scanMayGoOn;

        @Override
        public boolean onCreate() {
            scanMayGoOn = new CountDownLatch(1);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            try {
                // Blocks the caller until the test counts down; an interrupt ends the wait and
                // sets the thread's interrupt flag again.
                scanMayGoOn.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Once released, the query answers with no cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
