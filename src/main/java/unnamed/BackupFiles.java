package unnamed;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.Regex;

/**
 * The safety snapshots written before a backup import, kept in app storage so that a bad import
 * can be undone from the backup settings ("restore snapshot"). Names are
 * "<prefix>-yyyyMMdd-HHmmss.json"; only the newest KEEP snapshots are kept.
 */
public final class BackupFiles {
    /** A snapshot file name. */
    public static final Regex PATTERN = new Regex("^[A-Za-z0-9._-]+-\\d{8}-\\d{6}\\.json$");
    public static final int KEEP = 3;

    private BackupFiles() {
    }

    public static File backupDirectory(Context context) {
        return new File(context.getFilesDir(), "backup-snapshots");
    }

    /** A new snapshot file name with the current time, e.g. "pre-import-20240131-142501.json". */
    public static String snapshotFile(String prefix) {
        return prefix + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date()) + ".json";
    }

    /** The callers' name for findSnapshots(dir). */
    public static List<File> listFiles(File dir) {
        return findSnapshots(dir);
    }

    /** The snapshot files in dir, newest first; empty when dir does not exist. */
    public static List<File> findSnapshots(File dir) {
        ArrayList<File> snapshots = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return snapshots;
        }
        for (File file : files) {
            if (file.isFile() && PATTERN.matches(file.getName())) {
                snapshots.add(file);
            }
        }
        Collections.sort(snapshots, new SortComparator(1));
        return snapshots;
    }

    /** Deletes all but the newest KEEP snapshots. */
    public static void clearStaleSnapshots(Context context) {
        List<File> snapshots = findSnapshots(backupDirectory(context));
        for (int i = KEEP; i < snapshots.size(); i++) {
            snapshots.get(i).delete();
        }
    }
}
