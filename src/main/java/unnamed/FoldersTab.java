/*
 * Builds the tab's three adapters once. reload then recomputes everything from the scanner's
 * visible files: it builds a FileTreeIndex, settles which folder is open, and collects that
 * folder's subfolders, files and breadcrumbs. It matches the files to library records, then pushes
 * header rows, folder rows and books to the three adapters and the crumbs to the activity. open
 * and goUp only set openedFolder and call reload, so index always comes from the latest reload.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Folders tab: the scanned PDFs by folder, with breadcrumbs. In the flat view ("homeFolderFlat")
 * every folder that holds PDFs is listed at once; otherwise the folders nest under the scan roots.
 * openedFolder is the folder shown, null for the top level.
 */
public final class FoldersTab {
    public final HomeActivity activity;
    /** The rows above the folders: permission card, scan progress, empty state. */
    public final HomeAdapter folderAdapter;
    public final FolderRowAdapter dirAdapter;
    /** The PDFs in the opened folder. */
    public final HomeItemAdapter adapter;
    public String openedFolder;
    public FileTreeIndex index;

    public FoldersTab(HomeActivity activity, LifecycleCoroutineScope scope) {
        this.activity = activity;
        this.folderAdapter = new HomeAdapter(activity.imageLoader, scope, activity, new HomeActionTask(activity, 8), 0);
        this.dirAdapter = new FolderRowAdapter(this);
        this.adapter = new HomeItemAdapter(activity.imageLoader, scope, activity, activity.pref, new HomeActionTask(activity, 4));
        // In this tab the file list is a plain list whatever layout the library uses;
        // updateCacheKey runs after both modes are set.
        this.adapter.layoutMode = LayoutMode.LIST;
        this.adapter.libraryMode = LibraryMode.FOLDERS;
        this.adapter.updateCacheKey();
    }

    /** Rebuilds the tab from the current scan results. */
    public final void reload() {
        List<FileItem> files = this.activity.libraryScanner.getVisibleFiles();
        FileTreeIndex index = new FileTreeIndex(files, this.activity.getString(R.string.home_internal_storage));
        this.index = index;
        boolean flat = this.activity.pref.getBoolean("homeFolderFlat", false);
        String opened = this.openedFolder;
        // A remembered folder the new index knows neither as a parent of files nor by a count
        // falls back to the top level.
        if (opened != null && !index.filesByParent.containsKey(opened) && !index.fileCounts.containsKey(opened)) {
            opened = null;
        }
        List<ChildDir> dirs = new ArrayList<>();
        List<FileItem> inFolder = Collections.emptyList();
        List<Crumb> crumbs = new ArrayList<>();
        String top = this.activity.getString(R.string.home_all_folders);
        if (flat) {
            if (opened == null) {
                for (Map.Entry<String, List<FileItem>> entry : index.filesByParent.entrySet()) {
                    dirs.add(new ChildDir(entry.getValue().size(), entry.getKey(), flatName(index, entry.getKey()), null));
                }
                // Flat rows are sorted case-insensitively by their shown name, not by map order.
                Collections.sort(dirs, (a, b) -> a.name.compareToIgnoreCase(b.name));
                crumbs.add(new Crumb(top, null));
            } else {
                inFolder = index.filesIn(opened);
                // Here the top crumb carries "", which open turns into the top level; the crumb of
                // the open folder gets null.
                crumbs.add(new Crumb(top, ""));
                crumbs.add(new Crumb(flatName(index, opened), null));
            }
        } else {
            // With a single scan root, the top level would hold one row, so that root is opened
            // directly; goUp then refuses to go higher.
            if (opened == null && index.sortedPaths.size() == 1) {
                opened = index.sortedPaths.get(0);
            }
            if (opened == null) {
                for (String root : index.sortedPaths) {
                    // A root missing from fileCounts shows a count of 0.
                    Integer count = index.fileCounts.get(root);
                    dirs.add(new ChildDir(count != null ? count : 0, root, index.displayName(root), null));
                }
                crumbs.add(new Crumb(top, null));
            } else {
                dirs.addAll(index.subdirsOf(opened));
                inFolder = index.filesIn(opened);
                crumbs.addAll(index.breadcrumbs(opened));
            }
        }
        // The folder actually shown is stored back, so a fallback to null or an auto-opened single
        // root holds for goUp and the next reload.
        this.openedFolder = opened;

        // Records are keyed by both id and path, so a scanned file is matched by path first and
        // then by its fingerprint.
        Map<String, BookItem> records = new HashMap<>();
        for (BookItem book : this.activity.libraryItems) {
            records.put(book.id, book);
            if (book.path != null) {
                records.put(book.path, book);
            }
        }
        ArrayList<BookItem> books = new ArrayList<>();
        for (FileItem file : inFolder) {
            BookItem record = records.get(file.path);
            if (record == null && file.fingerprint != null) {
                record = records.get(file.fingerprint);
            }
            // A file with no library record still appears, built from its scan row alone.
            books.add(record != null ? record : BookItem.fromFile(file));
        }

        ArrayList<HomeItem> header = new ArrayList<>();
        // The Boolean result gates the header: without it only the permission card shows, with
        // neither scan progress nor empty state.
        boolean granted = (Boolean) new HomeActionTask(this.activity, 10).invoke();
        ScanState state = this.activity.libraryScanner.getState().getValue();
        if (!granted) {
            header.add(new PermissionCard(R.string.home_permission_card_message));
        } else if (state.getLoading()) {
            header.add(new ScanProgressItem(state.getFiles().size()));
        }
        // The empty state appears only when permission is granted, the scan has finished, and this
        // view found neither folders nor files.
        if (granted && dirs.isEmpty() && books.isEmpty() && !state.getLoading()) {
            header.add(new EmptyStateItem(R.string.home_empty_folders_title, R.string.home_empty_folders_message));
        }
        this.folderAdapter.submitList(header);
        this.dirAdapter.submit(dirs);
        this.adapter.submitList(books);
        this.activity.showBreadcrumbs(crumbs);
    }

    /** In the flat view a folder is named by its path below its scan root ("Download/Papers"). */
    private static String flatName(FileTreeIndex index, String path) {
        String root = StoragePaths.normalize(path);
        // A null result, or the path itself (the path is its own root), falls back to the index's
        // display name.
        if (root == null || root.equals(path)) {
            return index.displayName(path);
        }
        // For example, root "/sdcard" and path "/sdcard/Download/Papers" give "Download/Papers";
        // the +1 drops the separator.
        return path.substring(root.length() + 1);
    }

    /** Opens a folder; null or "" goes to the top level. */
    public final void open(String path) {
        this.openedFolder = path == null || path.isEmpty() ? null : path;
        reload();
    }

    /** Goes one folder up; false when already at the top. */
    public final boolean goUp() {
        String opened = this.openedFolder;
        FileTreeIndex index = this.index;
        if (opened == null || index == null) {
            return false;
        }
        boolean flat = this.activity.pref.getBoolean("homeFolderFlat", false);
        // In the flat view, and at a scan root in the nested view, going up means the top level.
        if (flat || index.sortedPaths.contains(opened)) {
            // A single root already acts as the top level (reload opens it directly), so there is
            // nowhere higher to go.
            if (!flat && index.sortedPaths.size() == 1) {
                return false;
            }
            open(null);
            return true;
        }
        // Otherwise up is the parent directory; if the index does not know that path, reload falls
        // back to the top level.
        open(new File(opened).getParent());
        return true;
    }
}
