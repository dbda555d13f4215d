/*
 * Exercises the reader activity end to end on PDFs made in a temporary folder. It covers file,
 * content and picker intents, the history record kept per document fingerprint, resuming at the
 * saved page, the password prompt, the go-to-page screen and the menu and bar actions. open only
 * builds and sets up the activity, while shown also waits until the PDFView holds a loaded file
 * and the progress bar is gone. Tests that expect a dialog before anything loads use open instead.
 * Records are looked up by the document's fileHash off the main thread, and page saves are awaited
 * by pageSaver.currentRequest turning null before a record is checked.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;
import com.gitlab.dorleria.MjPdfReader.ui.about.AboutActivity;
import com.gitlab.dorleria.MjPdfReader.ui.gotopage.GoToPageActivity;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.google.android.material.checkbox.MaterialCheckBox;

import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.TestProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.BackupRecord;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so file names such as "show.pdf"
     * never clash between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the activity right after create, start and resume, before the document has finished
     * loading.
     */
    private static MainActivity open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static MainActivity shown(Intent intent) {
        MainActivity reader = open(intent);
        // A loaded PdfFile is not enough on its own: the test also waits for the progress bar to
        // hide, so later checks see the finished state.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.binding.progressBar.getVisibility() == View.GONE);
        return reader;
    }

    /**
     * Writes name.pdf with the given page count and passes password on to TestPdfs.make. The
     * password test uses this to get a file that asks for one.
     */
    private File pdf(String name, int pages, String password) throws Exception {
        return TestPdfs.make(folder.newFile(name + ".pdf"), name, pages, password);
    }

    /**
     * A file uri, a content uri from another app's provider and the home screen's picker each end
     * with all three pages shown. The file uri opens at index 0 and shows the file's display name.
     */
    @Test
    public void viewIntentShowsThePagesOfTheFile() throws Exception {
        File file = pdf("show", 3, null);
        MainActivity reader = shown(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        assertEquals(3, reader.binding.pdfView.getPageCount());
        assertEquals(0, reader.binding.pdfView.getCurrentPage());
        assertEquals(View.GONE, reader.binding.emptyView.getVisibility());
        assertEquals("show.pdf", reader.reader.state.document.getDisplayName());

        // The same file from another app's provider (a content uri).
        Robolectric.setupContentProvider(FileProvider.class, "files.test");
        MainActivity shared = shown(new Intent(Intent.ACTION_VIEW, Uri.parse("content://files.test" + file.getAbsolutePath())));
        assertEquals(3, shared.binding.pdfView.getPageCount());
        assertEquals(file.getName(), shared.reader.state.document.getDisplayName());

        // The home screen's open-file button: the picked document opens in the reader.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.openFileButton).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Simulates the picker returning the file. The home screen then starts the reader with a
        // plain startActivity, which is why getNextStartedActivity is read and not the for-result
        // variant.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(3, shown(view).binding.pdfView.getPageCount());
    }

    /**
     * A VIEW intent with no data makes the reader launch an ACTION_OPEN_DOCUMENT picker. A
     * cancelled pick finishes the reader, while an accepted pick loads the two-page file and keeps
     * the reader open.
     */
    @Test
    public void withoutDataThePickerOpensAndACancelClosesTheReader() throws Exception {
        MainActivity reader = open(new Intent(Intent.ACTION_VIEW));
        Intent picker = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(reader).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(reader.isFinishing());

        MainActivity picking = open(new Intent(Intent.ACTION_VIEW));
        Intent again = shadowOf(picking).getNextStartedActivityForResult().intent;
        shadowOf(picking).receiveResult(again, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf("picked", 2, null))));
        TestPdfs.waitFor(() -> picking.binding.pdfView.getPdfFile() != null);
        assertEquals(2, picking.binding.pdfView.getPageCount());
        assertFalse(picking.isFinishing());
    }

    /** Another app's provider: serves the file at the uri's path, and its name. */
    public static final class FileProvider extends TestProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** The record saved for the document with the fingerprint hash, read off the main thread. */
    static BackupRecord record(String hash) throws Exception {
        // The lookup runs through TestPdfs.offMain rather than on the test's main thread. The
        // result is null when no record exists for the hash, which the history test relies on.
        return TestPdfs.offMain(() -> AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).pdfRecordDao().findByKey(hash));
    }

    /** Types password into the shown password dialog, ticks "remember" as asked and confirms. */
    private static void enterPassword(String password, boolean remember) {
        // Expects the latest dialog to be the password prompt, and fails early if it is not
        // showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.passwordInput)).setText(password);
        ((MaterialCheckBox) dialog.findViewById(R.id.savePassword)).setChecked(remember);
        // The positive button submits the typed password; the caller checks whether it worked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Pages turned are saved into the history record, and a second reader on the same uri opens at
     * the saved page. Recreating the activity keeps the page shown.
     */
    @Test
    public void theReaderOpensAtTheSavedPageAndSavesThePagesTurned() throws Exception {
        Uri uri = Uri.fromFile(pdf("resume", 5, null));
        MainActivity first = shown(new Intent(Intent.ACTION_VIEW, uri));
        String hash = first.reader.state.document.fileHash;
        // sourceId is set once the history record exists, so the pages are only turned after the
        // record is in place.
        TestPdfs.waitFor(() -> first.reader.state.document.sourceId != null);
        // Two jumps in a row: the record must end with the later index 2, not with 3.
        first.binding.pdfView.jumpTo(3, false);
        first.binding.pdfView.jumpTo(2, false);
        // The pending save request turns null once the last save has finished, so the record read
        // next is up to date.
        TestPdfs.waitFor(() -> first.reader.pageSaver.currentRequest == null);
        assertEquals(2, record(hash).pageNumber);
        first.finish();

        // The controller is kept so that this same activity can be recreated further down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
        MainActivity second = controller.get();
        TestPdfs.waitFor(() -> second.binding.pdfView.getPdfFile() != null);
        // The new reader opens at the saved index 2 rather than at 0.
        assertEquals(2, second.binding.pdfView.getCurrentPage());

        // Made again (the screen turned): the page shown stays.
        second.binding.pdfView.jumpTo(4, false);
        // recreate destroys and rebuilds the activity as a configuration change does. Index 4 was
        // never awaited as a save here, yet the rebuilt reader shows it.
        MainActivity turned = controller.recreate().get();
        TestPdfs.waitFor(() -> turned.binding.pdfView.getPdfFile() != null);
        assertEquals(4, turned.binding.pdfView.getCurrentPage());
    }

    /**
     * Opens that are incognito, or made with "historyEnabled" false, leave no record and no
     * sourceId. Once history is back on, an open writes a record with the file name and the uri.
     */
    @Test
    public void openingWritesTheHistoryRecordUnlessIncognitoOrHistoryIsOff() throws Exception {
        Uri uri = Uri.fromFile(pdf("history", 2, null));
        Intent incognito = new Intent(Intent.ACTION_VIEW, uri).putExtra("incognito", true);
        MainActivity hidden = shown(incognito);
        String hash = hidden.reader.state.document.fileHash;
        assertNotNull(hash);
        // Default shared preferences are shared across the app, so a value written through the
        // first activity applies to the next reader opened.
        PreferenceManager.getDefaultSharedPreferences(hidden).edit().putBoolean("historyEnabled", false).commit();
        MainActivity off = shown(new Intent(Intent.ACTION_VIEW, uri));
        TestPdfs.waitFor(() -> true);
        // Both earlier opens used the same file and so the same hash; a null record shows that
        // neither of them wrote one.
        assertNull(record(hash));
        assertNull(off.reader.state.document.sourceId);

        PreferenceManager.getDefaultSharedPreferences(hidden).edit().putBoolean("historyEnabled", true).commit();
        MainActivity recorded = shown(new Intent(Intent.ACTION_VIEW, uri));
        TestPdfs.waitFor(() -> recorded.reader.state.document.sourceId != null);
        BackupRecord record = record(hash);
        assertEquals("history.pdf", record.fileName);
        assertEquals(uri, record.uri);
    }

    /**
     * A wrong password keeps the prompt up with nothing loaded, and the right one without
     * "remember" loads the file but stores no password. A later open asks again and resumes at the
     * saved index 2, and with "remember" ticked it stores the password. A third open then shows no
     * prompt.
     */
    @Test
    public void anEncryptedPdfAsksForItsPasswordAndRemembersIt() throws Exception {
        Uri uri = Uri.fromFile(pdf("secret", 4, "open sesame"));
        MainActivity first = open(new Intent(Intent.ACTION_VIEW, uri));
        TestPdfs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        enterPassword("wrong", false);
        // After a wrong password the prompt shows again and loading has stopped; that is the point
        // where a second attempt can be typed.
        TestPdfs.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && first.binding.progressBar.getVisibility() == View.GONE);
        assertNull(first.binding.pdfView.getPdfFile());
        enterPassword("open sesame", false);
        TestPdfs.waitFor(() -> first.binding.pdfView.getPdfFile() != null && first.reader.state.document.sourceId != null);
        String hash = first.reader.state.document.fileHash;
        first.binding.pdfView.jumpTo(2, false);
        TestPdfs.waitFor(() -> first.reader.pageSaver.currentRequest == null);
        assertNull(record(hash).password);
        first.finish();

        // Not remembered: asked again, and the password reopens it at its saved page.
        MainActivity second = open(new Intent(Intent.ACTION_VIEW, uri));
        TestPdfs.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && second.binding.progressBar.getVisibility() == View.GONE);
        enterPassword("open sesame", true);
        TestPdfs.waitFor(() -> second.binding.pdfView.getPdfFile() != null && second.reader.state.document.sourceId != null);
        // The saved page is restored even though the document had to be unlocked first.
        assertEquals(2, second.binding.pdfView.getCurrentPage());
        assertEquals("open sesame", record(hash).password);
        second.finish();

        // Clears Robolectric's record of the latest dialog, so a null after the third open proves
        // that it showed none.
        ShadowDialog.reset();
        MainActivity third = shown(new Intent(Intent.ACTION_VIEW, uri));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(4, third.binding.pdfView.getPageCount());
    }

    /**
     * The go-to-page grid lists all six pages. Tapping position 4 finishes it with the index under
     * "chosenPageIndexKey", and the reader jumps there. A tap on the scroll handle opens the same
     * grid.
     */
    @Test
    public void goToPageReturnsTheChosenPageAndTheReaderJumpsThere() throws Exception {
        MainActivity reader = shown(new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf("goto", 6, null))));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_go_to_page));
        Intent request = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(GoToPageActivity.class.getName(), request.getComponent().getClassName());

        GoToPageActivity grid = Robolectric.buildActivity(GoToPageActivity.class, request).setup().get();
        TestPdfs.waitFor(() -> grid.grid.getAdapter().getItemCount() == 6);
        // RecyclerView binds holders only for positions it has laid out, so the grid is measured
        // and laid out at 480 by 4000 pixels before the holder at position 4 is looked up.
        grid.grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.grid.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder page = grid.grid.findViewHolderForAdapterPosition(4);
        page.itemView.performClick();
        assertTrue(grid.isFinishing());
        // The grid finishes with its own result code rather than RESULT_OK.
        assertEquals(48214, shadowOf(grid).getResultCode());
        Intent result = shadowOf(grid).getResultIntent();
        assertEquals(4, result.getIntExtra("chosenPageIndexKey", -1));

        // Passing that same code and intent back to the reader moves it to index 4.
        shadowOf(reader).receiveResult(request, 48214, result);
        assertEquals(4, reader.binding.pdfView.getCurrentPage());

        // A tap on the scroll handle opens the same screen.
        ((View) reader.binding.pdfView.getScrollHandle()).performClick();
        assertEquals(GoToPageActivity.class.getName(), shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * The options menu starts with go to page shown, undo and exit-fullscreen hidden, and back
     * disabled. The test then toggles the second bar, picks the primary button's action, goes in
     * and out of fullscreen and opens About.
     */
    @Test
    public void theMenuAndTheBarsRunTheReadersActions() throws Exception {
        MainActivity reader = shown(new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf("menu", 2, null))));
        Menu menu = menu(reader);
        assertTrue(menu.findItem(R.id.action_go_to_page).isVisible() && menu.findItem(R.id.action_go_to_page).isEnabled());
        assertFalse(menu.findItem(R.id.action_undo).isVisible());
        assertFalse(menu.findItem(R.id.action_exit_fullscreen).isVisible());
        assertFalse(menu.findItem(R.id.action_back).isEnabled());

        // The second bar goes and its setting follows.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_second_bar));
        assertEquals(View.GONE, reader.binding.secondBar.getVisibility());
        // The read uses true as its default, so the check fails if the toggle wrote nothing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(reader).getBoolean("secondBarEnabled", true));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_second_bar));
        assertEquals(View.VISIBLE, reader.binding.secondBar.getVisibility());

        // A long press on the primary button picks its action; a click runs it.
        reader.binding.conditionalButton.performLongClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the dialog row whose label equals the go-to-page string. goTo stays -1 if no label
        // matches.
        int goTo = -1;
        for (int i = 0; i < choice.getListView().getAdapter().getCount(); i++) {
            if (reader.getString(R.string.toolbar_go_to_page).equals(String.valueOf(choice.getListView().getAdapter().getItem(i)))) {
                goTo = i;
            }
        }
        shadowOf(choice.getListView()).performItemClick(goTo);
        // The choice is stored as "go_to_page" and the button's label changes to match, so a plain
        // click on it then opens the go-to-page screen.
        assertEquals("go_to_page", PreferenceManager.getDefaultSharedPreferences(reader).getString("primaryButtonAction", null));
        assertEquals(reader.getString(R.string.toolbar_go_to_page), reader.binding.conditionalButton.getText().toString());
        reader.binding.conditionalButton.performClick();
        assertEquals(GoToPageActivity.class.getName(), shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Fullscreen hides the bars; the menu and the side panel's exit button then leave it.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_fullscreen));
        assertFalse(reader.getSupportActionBar().isShowing());
        assertEquals(View.GONE, reader.binding.secondBar.getVisibility());
        assertTrue(menu(reader).findItem(R.id.action_exit_fullscreen).isVisible());
        reader.binding.exitFullscreenButton.performClick();
        // Waits for the action bar to show again before it checks the second bar.
        TestPdfs.waitFor(() -> reader.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, reader.binding.secondBar.getVisibility());

        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }
}
