/*
 * Indexes a flat list of FileItems into a directory tree for per-folder queries: one folder's
 * files, its subfolders with file counts, and breadcrumbs. The constructor does all the work once.
 * It groups files by parent directory, then climbs from each file's parent up to that file's
 * normalized root. Each directory it passes is recorded as a child of the next one up and gains
 * one file in its count. The query methods only read these maps and sort copies of the results,
 * and the number of roots in sortedPaths decides whether the first breadcrumb carries a path.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Pre-indexed view of files for per-folder queries.
 */
public final class FileTreeIndex {
    /** Absolute path of the external storage root. */
    public static final String externalRoot;
    /**
     * Label shown instead of the directory name when a path equals the external storage root.
     */
    public final String rootName;
    /**
     * Files keyed by parent directory path, in the order the parents are first seen; files whose
     * File has no parent are left out.
     */
    public final LinkedHashMap<String, List<FileItem>> filesByParent;
    /** Child directories of each directory. */
    public final HashMap<String, Set<String>> childDirs;
    /** Number of files below each directory. */
    public final HashMap<String, Integer> fileCounts;
    /** Sorted roots of the indexed files. */
    public final List<String> sortedPaths;

    static {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        externalRoot = absolutePath;
    }

    public FileTreeIndex(List<FileItem> list, String str) {
        this.rootName = str;
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        Iterator<FileItem> it = list.iterator();
        while (it.hasNext()) {
            FileItem nextElement = it.next();
            FileItem fileItem = nextElement;
            String parent = new File(fileItem.path).getParent();
            if (parent == null) {
                parent = "";
            }
            Object group = linkedHashMap.get(parent);
            if (group == null) {
                group = new ArrayList<>();
                linkedHashMap.put(parent, group);
            }
            ((List) group).add(nextElement);
        }
        // Copies every group except the "" group, which collected the parentless files.
        final LinkedHashMap linkedHashMap2 = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (((String) entry.getKey()).length() > 0) {
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }
        this.filesByParent = linkedHashMap2;
        this.childDirs = new HashMap<>();
        this.fileCounts = new HashMap<>();
        // Sorted, de-duplicated set of the non-null normalized roots, so many files under one root
        // add it only once.
        TreeSet treeSet = new TreeSet();
        ArraysKt.toCollection(new String[0], treeSet);
        for (final FileItem fileItem2 : list) {
            String normalize = ColumnList.normalize(fileItem2.path);
            if (normalize != null) {
                treeSet.add(normalize);
                String parent2 = new File(fileItem2.path).getParent();
                if (parent2 == null) {
                    // A parentless file still registers its root above but adds to no count.
                    continue;
                }
                String str2 = normalize;
                // Climbs one level per pass and stops at the root itself or at a path that no
                // longer starts with it. If the root is "/s" and the file is "/s/a/b/f.pdf", then
                // "/s/a/b" and "/s/a" each gain one file, "/s/a/b" becomes a child of "/s/a", and
                // "/s/a" becomes a child of "/s".
                while (!parent2.equals(str2) && StringsKt.startsWith(parent2, str2, false)) {
                    this.fileCounts.merge(parent2, 1, Integer::sum);
                    String parent3 = new File(parent2).getParent();
                    if (parent3 == null) {
                        break;
                    }
                    HashMap<String, Set<String>> hashMap = this.childDirs;
                    Set<String> children = hashMap.get(parent3);
                    if (children == null) {
                        children = new LinkedHashSet<>();
                        hashMap.put(parent3, children);
                    }
                    children.add(parent2);
                    parent2 = parent3;
                }
                HashMap<String, Integer> hashMap2 = this.fileCounts;
                // The root itself is counted last, so in that example "/s" also gains one file.
                hashMap2.merge(normalize, 1, Integer::sum);
            }
        }
        this.sortedPaths = CollectionsKt.toList(treeSet);
    }

    public final List breadcrumbs(String currentPath) {
        // A trailing separator is added before normalizing; a null result yields no crumbs at all.
        String normalize = ColumnList.normalize(currentPath + File.separator);
        if (normalize == null) {
            return Collections.emptyList();
        }
        // The root crumb carries a path only when more than one root exists; otherwise its path is
        // null.
        ArrayList listOf = CollectionsKt.arrayListOf(new Crumb[]{new Crumb(displayName(normalize), this.sortedPaths.size() > 1 ? normalize : null)});
        if (!currentPath.equals(normalize)) {
            // Each segment after the root extends the running path. With root "/s" and current
            // path "/s/a/b", the crumbs are the root, ("a", "/s/a") and ("b", "/s/a/b").
            for (String str : (List<String>) StringsKt.split(StringsKt.trim(StringsKt.removePrefix(currentPath, normalize), new char[]{File.separatorChar}), new char[]{File.separatorChar}, false, 0)) {
                normalize = normalize + File.separatorChar + str;
                listOf.add(new Crumb(str, normalize));
            }
        }
        return listOf;
    }

    public final List filesIn(String parentPath) {
        List list = this.filesByParent.get(parentPath);
        if (list == null) {
            list = Collections.emptyList();
        }
        // An unknown folder gives an empty list; the result is a new sorted list, and the stored
        // list keeps its own order.
        return CollectionsKt.sortedWith(list, new SortComparator(11));
    }

    public final ArrayList subdirsOf(String parentPath) {
        Set set = this.childDirs.get(parentPath);
        if (set == null) {
            set = Collections.emptySet();
        }
        Iterable sortedCopy = CollectionsKt.sortedWith(set, new SortComparator(13));
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedCopy, 10));
        Iterator it = sortedCopy.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            String name = new File(str).getName();
            Integer num = this.fileCounts.get(str);
            // Directories missing from fileCounts report 0 files.
            arrayList.add(new ChildDir(num != null ? num.intValue() : 0, str, name, null));
        }
        return arrayList;
    }

    public final String displayName(String str) {
        // Only an exact string match with the external storage root gets rootName; any other path
        // shows its last segment.
        if (str.equals(externalRoot)) {
            return this.rootName;
        }
        String name = new File(str).getName();
        return name;
    }
}
