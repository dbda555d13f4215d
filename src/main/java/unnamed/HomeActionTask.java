/*
 * A Function0 that runs one of nineteen HomeActivity actions, chosen by mode, so a single class
 * can stand in for many small callbacks. invoke simply forwards to getValue. Query modes return
 * data: the selection list, a permission check result, or the activity's current value. Action
 * modes change the UI or state and return Unit. Several modes share the same body: 0, 3, 4 and 11;
 * 1, 5, 10 and 18; 2, 6 and 8; and 7 with the default branch. Each activity field that can be
 * unset is checked before use, and a null one throws UninitializedPropertyAccessException carrying
 * that field's name.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import android.content.Intent;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.home.ScanLocationsActivity;

import java.util.Iterator;
import java.util.List;

public final class HomeActionTask implements Function0<Object> {
    /**
     * Branch selector fixed at construction. Any value other than 0 to 18 runs the default branch,
     * which shows the scan setup dialog.
     */
    public final int mode;
    public final HomeActivity activity;

    public HomeActionTask(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return getValue();
    }

    public final Object getValue() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        HomeActivity activity = this.activity;
        switch(mode) {
            case 0: {
                SelectionController controller = activity.selectionController;
                if (controller != null) {
                    return controller.selectedItems;
                } else {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null is never reached at run time; it only ends the branch for the
                    // compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("selectionController");
                    throw null;
                }
            }
            case 1: {
                PermissionManager permissionManager = activity.permissionManager;
                if (permissionManager != null) {
                    // The permission check result is returned boxed as the Function0 result. No
                    // request is made here; modes 2, 6 and 8 are the ones that call
                    // requestPermission.
                    return PermissionChecks.isGranted(permissionManager.context);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    throw null;
                }
            }
            case 2: {
                PermissionManager permissionManager = activity.permissionManager;
                if (permissionManager != null) {
                    permissionManager.requestPermission();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    throw null;
                }
            }
            case 3: {
                SelectionController controller = activity.selectionController;
                if (controller != null) {
                    return controller.selectedItems;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionController");
                    throw null;
                }
            }
            case 4: {
                SelectionController controller = activity.selectionController;
                if (controller != null) {
                    return controller.selectedItems;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionController");
                    throw null;
                }
            }
            case 5: {
                PermissionManager permissionManager = activity.permissionManager;
                if (permissionManager != null) {
                    return PermissionChecks.isGranted(permissionManager.context);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    throw null;
                }
            }
            case 6: {
                PermissionManager permissionManager = activity.permissionManager;
                if (permissionManager != null) {
                    permissionManager.requestPermission();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    throw null;
                }
            }
            case 7: {
                ScanSetupDialog scanSetupDialog = activity.scanSetupDialog;
                if (scanSetupDialog != null) {
                    scanSetupDialog.show();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanSetupDialog");
                    throw null;
                }
            }
            case 8: {
                PermissionManager permissionManager = activity.permissionManager;
                if (permissionManager != null) {
                    permissionManager.requestPermission();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    throw null;
                }
            }
            case 9: {
                // Mode 9 reads activity.currentValue() directly, with none of the null guards the
                // other modes apply.
                return activity.currentValue();
            }
            case 10: {
                PermissionManager permissionManager = activity.permissionManager;
                if (permissionManager != null) {
                    return PermissionChecks.isGranted(permissionManager.context);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    throw null;
                }
            }
            case 11: {
                SelectionController controller = activity.selectionController;
                if (controller != null) {
                    return controller.selectedItems;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionController");
                    throw null;
                }
            }
            case 12: {
                HomeListPresenter libraryTab = activity.libraryTab;
                if (libraryTab == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("libraryTab");
                    throw null;
                }

                HomeItemAdapter adapter = libraryTab.adapter;
                // Mode 12 copies the layout mode from the tab's settings into the adapter, then
                // calls refresh. The two getClass calls are null checks: if either object is null,
                // a NullPointerException is thrown before the adapter field is assigned.
                LayoutMode layoutMode = libraryTab.settings.getLayoutMode();
                adapter.getClass();
                layoutMode.getClass();
                adapter.layoutMode = layoutMode;
                adapter.refresh();
                return unit;
            }
            case 13: {
                AppPreferences pref = activity.pref;
                if (pref != null) {
                    // The scan mode preference is written before libraryScanner is checked. If the
                    // scanner is unset, the exception comes after the preference has already
                    // changed to WHOLE_DEVICE. When both fields are present, the scan starts with
                    // true and refreshUi runs last.
                    pref.setScanMode(ScanMode.WHOLE_DEVICE);
                    PdfScanRepository libraryScanner = activity.libraryScanner;
                    if (libraryScanner != null) {
                        libraryScanner.startScan(true);
                        activity.refreshUi();
                        return unit;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("libraryScanner");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
            }
            case 14: {
                // Mode 14 opens ScanLocationsActivity through the activity's result launcher
                // rather than startActivity, so the launcher's registered callback receives the
                // outcome.
                Intent intent = new Intent(activity, ScanLocationsActivity.class);
                activity.scanLocationsLauncher.launch(intent);
                return unit;
            }
            case 15: {
                HomeListPresenter libraryTab = activity.libraryTab;
                if (libraryTab != null) {
                    BaseActivity tabActivity = libraryTab.activity;
                    // The column count is the screen width in dp divided by the grid column width
                    // in dp, using integer division and a minimum of 2. For example, 411 / 120
                    // gives 3 columns, while 200 / 120 gives 1, which is raised to 2.
                    int spanCount = tabActivity.getResources().getConfiguration().screenWidthDp;
                    spanCount /= libraryTab.settings.getGridSize().columnWidthDp;
                    if (spanCount < 2) {
                        spanCount = 2;
                    }

                    libraryTab.spanCount = spanCount;
                    HomeItemAdapter adapter = libraryTab.adapter;
                    int widthPixels = tabActivity.getResources().getDisplayMetrics().widthPixels;
                    int columns = libraryTab.spanCount;
                    // The cover width is the screen width in pixels divided by the column count
                    // just stored. For example, 1080 px over 3 columns gives 360 px per cover.
                    adapter.coverWidth = widthPixels / columns;
                    GridLayoutManager layoutManager = libraryTab.layoutManager;
                    // layoutManager can be null, for instance before the list is attached. In that
                    // case only the adapter's span data and cover width are updated before
                    // refresh.
                    if (layoutManager != null) {
                        layoutManager.setSpanCount(columns);
                    }

                    adapter.refresh();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("libraryTab");
                    throw null;
                }
            }
            case 16: {
                FoldersTab foldersTab = activity.foldersTab;
                if (foldersTab != null) {
                    // Clearing openedFolder before reload makes the folders tab reload with no
                    // folder open.
                    foldersTab.openedFolder = null;
                    foldersTab.reload();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("foldersTab");
                    throw null;
                }
            }
            case 17: {
                // Mode 17 builds the statistics dialog. It gathers counts from the library items
                // and the scanner's visible files, then adds section titles and rows to a vertical
                // LinearLayout.
                List books = activity.libraryItems;
                PdfScanRepository libraryScanner = activity.libraryScanner;
                if (libraryScanner != null) {
                    List files = libraryScanner.getVisibleFiles();
                    books.getClass();
                    files.getClass();
                    Resources resources = activity.getResources();
                    float density = resources.getDisplayMetrics().density;
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(1);
                    // Density-independent sizes are converted to pixels by hand. For example, at
                    // density 2.75 the 24dp side padding becomes 66 px and the 8dp bottom padding
                    // becomes 22 px, with the fraction truncated by the int cast.
                    int padding = (int)(24.0F * density);
                    layout.setPadding(padding, 0, padding, (int)(8.0F * density));
                    int pagesRead = 0;
                    Iterator bookIterator = books.iterator();

                    while(bookIterator.hasNext()) {
                        BookItem book = (BookItem)bookIterator.next();
                        int pages = book.currentPage;
                        // A book counts currentPage + 1 pages once currentPage is above 0, and 0
                        // pages otherwise. For example, currentPage 4 counts as 5 pages, while a
                        // book still at page 0 adds nothing.
                        if (book.currentPage > 0) {
                            pages = book.currentPage + 1;
                        } else {
                            pages = 0;
                        }

                        pagesRead += pages;
                    }

                    DbSchemaUtils.addSectionTitle(activity, layout, density, R.string.home_stats_section_device, 8);
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_stats_on_device, DbSchemaUtils.formatCount(files.size()));
                    Iterator fileIterator = files.iterator();

                    // File sizes are summed into a long, so totals above the int range are still
                    // accumulated. Formatter.formatShortFileSize then turns the total into a
                    // short, localized size string.
                    long totalSize = 0L;
                    while(fileIterator.hasNext()) {
                        totalSize += ((FileItem)fileIterator.next()).size;
                    }

                    String storage = Formatter.formatShortFileSize(activity, totalSize);
                    storage.getClass();
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_stats_storage, storage);
                    DbSchemaUtils.addSectionTitle(activity, layout, density, R.string.home_stats_section_library, 16);
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_stats_in_library, DbSchemaUtils.formatCount(books.size()));
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_stats_pages_read, DbSchemaUtils.formatCount(pagesRead));
                    DbSchemaUtils.addSectionTitle(activity, layout, density, R.string.home_stats_section_status, 16);
                    // Each status row counts the books with one ReadingStatus value. UNSET appears
                    // as its own "no status" row, so the six status rows together cover each book
                    // counted by the status checks.
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_chip_to_read, DbSchemaUtils.formatCount(DbSchemaUtils.countWithStatus(books, ReadingStatus.TO_READ)));
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_chip_reading, DbSchemaUtils.formatCount(DbSchemaUtils.countWithStatus(books, ReadingStatus.READING)));
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_chip_on_hold, DbSchemaUtils.formatCount(DbSchemaUtils.countWithStatus(books, ReadingStatus.ON_HOLD)));
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_chip_completed, DbSchemaUtils.formatCount(DbSchemaUtils.countWithStatus(books, ReadingStatus.COMPLETED)));
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_chip_abandoned, DbSchemaUtils.formatCount(DbSchemaUtils.countWithStatus(books, ReadingStatus.ABANDONED)));
                    DbSchemaUtils.addStatRow(activity, layout, density, R.string.home_stats_no_status, DbSchemaUtils.formatCount(DbSchemaUtils.countWithStatus(books, ReadingStatus.UNSET)));
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(R.string.home_menu_stats);
                    // The layout is wrapped in a ScrollView so a long list of rows can scroll
                    // inside the dialog instead of being clipped.
                    ScrollView scrollView = new ScrollView(activity);
                    scrollView.addView(layout);
                    builder.setView(scrollView);
                    // A null listener on the positive button makes it only dismiss the dialog.
                    builder.setPositiveButton(R.string.ok, null);
                    builder.show();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("libraryScanner");
                    throw null;
                }
            }
            case 18: {
                PermissionManager permissionManager = activity.permissionManager;
                if (permissionManager != null) {
                    return PermissionChecks.isGranted(permissionManager.context);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    throw null;
                }
            }
            default: {
                ScanSetupDialog scanSetupDialog = activity.scanSetupDialog;
                if (scanSetupDialog != null) {
                    scanSetupDialog.show();
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanSetupDialog");
                    throw null;
                }
            }
        }
    }
}
