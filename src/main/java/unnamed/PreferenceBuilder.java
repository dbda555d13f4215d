/*
 * Function2 that does one of several jobs, picked by variant. Variants 0 to 7 take a
 * HideDelayOptions and a String and build a settings row. Each row gets a title, a key, a summary
 * with no icon space reserved, and a listener; the String goes to HideDelayOptions.summaryFor
 * together with the row's own summary text. Variants 8 and 9 and the default branch are fold steps
 * over coroutine context elements: they count ThreadContextElements, find the first one, or update
 * each one's thread context.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.gitlab.dorleria.MjPdfReader.R;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.ThreadContextElement;

public final class PreferenceBuilder implements Function2 {
    /**
     * Fixed at construction; any value above 9 falls to the default branch.
     */
    public final int variant;

    public PreferenceBuilder(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object documentPath;
        Object result = obj;
        switch (this.variant) {
            // Info-card row whose click is handled by ToolbarDialogListener variant 4, which holds
            // the preference itself.
            case 0:
                HideDelayOptions hideDelayOptions = (HideDelayOptions) result;
                String str = (String) obj2;
                Preference preference = new Preference(hideDelayOptions.presenter.getContext(), null);
                preference.setTitle(hideDelayOptions.getString(R.string.scrolling_info_card));
                preference.setKey("fullScreenInfoShowPageNumber");
                preference.setSummary(HideDelayOptions.summaryFor(str, hideDelayOptions.getString(R.string.scrolling_info_card_summary)));
                preference.setIconSpaceReserved(false);
                preference.setOnPreferenceClickListener(new ToolbarDialogListener(preference, hideDelayOptions, 4));
                return preference;
            case 1:
                HideDelayOptions hideDelayOptions2 = (HideDelayOptions) result;
                String str2 = (String) obj2;
                AppPreferences appPreferences = hideDelayOptions2.preferences;
                // Delegates to createListPreference with the stored line count and a setter
                // reference on AppPreferences that writes the choice back.
                return hideDelayOptions2.createListPreference(R.string.home_list_title_lines_title, appPreferences.getInt(2, "homeListTitleLines"), new ScrollToPageReference(1, appPreferences, AppPreferences.class, "setHomeListTitleLines", "setHomeListTitleLines(I)V", 0, 0, 2), "homeListTitleLines", str2);
            case 2:
                HideDelayOptions hideDelayOptions3 = (HideDelayOptions) result;
                String str3 = (String) obj2;
                BackupPresenter backupPresenter = hideDelayOptions3.presenter;
                // The listener receives END as its mode, while the summary shows the label of the
                // ellipsis mode currently stored.
                EllipsizeMode ellipsizeMode = EllipsizeMode.END;
                Preference preference2 = new Preference(backupPresenter.getContext(), null);
                preference2.setTitle(hideDelayOptions3.getString(R.string.home_title_ellipsize_title));
                preference2.setKey("homeTitleEllipsize");
                preference2.setSummary(HideDelayOptions.summaryFor(str3, hideDelayOptions3.getString(hideDelayOptions3.preferences.getTitleEllipsis().titleRes)));
                preference2.setIconSpaceReserved(false);
                preference2.setOnPreferenceClickListener(new EllipsizeChangeListener(hideDelayOptions3, ellipsizeMode, backupPresenter, 1));
                return preference2;
            case 3:
                HideDelayOptions hideDelayOptions4 = (HideDelayOptions) result;
                String str4 = (String) obj2;
                Preference preference3 = new Preference(hideDelayOptions4.presenter.getContext(), null);
                preference3.setTitle(hideDelayOptions4.getString(R.string.home_list_badges_title));
                preference3.setKey("homeBadgePages");
                preference3.setSummary(HideDelayOptions.summaryFor(str4, hideDelayOptions4.getString(R.string.home_list_badges_summary)));
                preference3.setIconSpaceReserved(false);
                // Same shape as variant 0, but with the badges strings and ToolbarDialogListener
                // variant 1.
                preference3.setOnPreferenceClickListener(new ToolbarDialogListener(preference3, hideDelayOptions4, 1));
                return preference3;
            case 4:
                HideDelayOptions hideDelayOptions5 = (HideDelayOptions) result;
                String str5 = (String) obj2;
                BackupPresenter backupPresenter2 = hideDelayOptions5.presenter;
                Regex regexPattern = BackupFiles.PATTERN;
                // A null or blank stored tree URI means no folder is set, and the summary falls
                // back to the unset text.
                String string = hideDelayOptions5.preferences.getString("backupFolderTreeUri", null);
                String str6;
                if (string != null && !StringsKt.isBlank(string)) {
                    try {
                        String treeDocumentId = DocumentsContract.getTreeDocumentId(Uri.parse(string));
                        // Keeps the part of the tree document id after its first ':' (or the whole
                        // id if there is none), with slashes trimmed at both ends; for example,
                        // "primary:Documents" becomes "Documents".
                        documentPath = StringsKt.trim(StringsKt.substringAfter(treeDocumentId, ':', treeDocumentId), new char[]{'/'});
                    } catch (Throwable e) {
                        // Any failure while parsing the URI or reading its id is kept as a
                        // Failure. It turns into null below, which leaves the folder name as plain
                        // "MJ PDF".
                        documentPath = new Failure(e);
                    }
                    String str7 = (String) (documentPath instanceof Failure ? null : documentPath);
                    str6 = "MJ PDF";
                    if (str7 != null) {
                        // A blank path becomes just "MJ PDF". A path not already ending in "MJ
                        // PDF" (case-sensitive) gets "/MJ PDF" appended, so "Documents" yields
                        // "Documents/MJ PDF".
                        if (StringsKt.isBlank(str7)) {
                            str7 = "MJ PDF";
                        } else if (!StringsKt.endsWith(str7, "MJ PDF", false)) {
                            str7 = str7.concat("/MJ PDF");
                        }
                        str6 = str7;
                    }
                } else {
                    str6 = null;
                }
                // The set-summary template is filled only when a folder name was found.
                String formatString = str6 != null ? backupPresenter2.formatString(R.string.backup_folder_summary_set, str6) : null;
                if (formatString == null) {
                    formatString = hideDelayOptions5.getString(R.string.backup_folder_summary_unset);
                }
                Preference preference4 = new Preference(backupPresenter2.getContext(), null);
                preference4.setTitle(hideDelayOptions5.getString(R.string.backup_folder_title));
                preference4.setKey("backupFolder");
                preference4.setSummary(HideDelayOptions.summaryFor(str5, formatString));
                preference4.setIconSpaceReserved(false);
                preference4.setOnPreferenceClickListener(new BackupActionListener(backupPresenter2, 2));
                return preference4;
            case 5:
                HideDelayOptions hideDelayOptions6 = (HideDelayOptions) result;
                String str8 = (String) obj2;
                BackupPresenter backupPresenter3 = hideDelayOptions6.presenter;
                SwitchPreferenceCompat switchPreferenceCompat = new SwitchPreferenceCompat(backupPresenter3.getContext(), null);
                switchPreferenceCompat.setTitle(hideDelayOptions6.getString(R.string.auto_backup_title));
                switchPreferenceCompat.setKey("autoBackupEnabled");
                // Off until the user enables it; each toggle goes to BackupActionListener variant
                // 3.
                switchPreferenceCompat.setDefaultValue(Boolean.FALSE);
                switchPreferenceCompat.setSummary(HideDelayOptions.summaryFor(str8, hideDelayOptions6.getString(R.string.auto_backup_summary)));
                switchPreferenceCompat.setIconSpaceReserved(false);
                switchPreferenceCompat.setOnPreferenceChangeListener(new BackupActionListener(backupPresenter3, 3));
                return switchPreferenceCompat;
            case 6:
                HideDelayOptions hideDelayOptions7 = (HideDelayOptions) result;
                String str9 = (String) obj2;
                AppPreferences appPreferences2 = hideDelayOptions7.preferences;
                BackupPresenter backupPresenter4 = hideDelayOptions7.presenter;
                // Hour and minute come from stored ints and are shown in the locale's short time
                // style; LocalTime.of throws DateTimeException when either is out of range.
                String format = LocalTime.of(appPreferences2.getInt(2, "autoBackupHour"), appPreferences2.getInt(0, "autoBackupMinute")).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
                List<String> newItemList = new ArrayList<>();
                newItemList.add(backupPresenter4.formatString(R.string.auto_backup_time_summary, format));
                long lastBackupTime = appPreferences2.getLastBackupTime();
                // A second line appears only for a positive timestamp. A stored error message
                // turns it into the failure text; otherwise it shows the backup time in short
                // date-time style.
                if (lastBackupTime > 0) {
                    String format2 = Instant.ofEpochMilli(lastBackupTime).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT));
                    String string2 = appPreferences2.getString("autoBackupLastError", null);
                    newItemList.add(string2 == null ? backupPresenter4.formatString(R.string.auto_backup_last_success, format2) : backupPresenter4.formatString(R.string.auto_backup_last_failed, string2));
                }
                // Lines are joined with newlines; a limit of -1 means nothing is truncated.
                String joinToString$default = CollectionsKt.joinToString(newItemList, "\n", "", "", -1, "...", null);
                Preference preference5 = new Preference(backupPresenter4.getContext(), null);
                preference5.setTitle(hideDelayOptions7.getString(R.string.auto_backup_time_title));
                preference5.setKey("autoBackupTime");
                preference5.setSummary(HideDelayOptions.summaryFor(str9, joinToString$default));
                preference5.setIconSpaceReserved(false);
                preference5.setOnPreferenceClickListener(new BackupActionListener(backupPresenter4, 8));
                return preference5;
            case 7:
                HideDelayOptions hideDelayOptions8 = (HideDelayOptions) result;
                String str10 = (String) obj2;
                BackupPresenter backupPresenter5 = hideDelayOptions8.presenter;
                Preference preference6 = new Preference(backupPresenter5.getContext(), null);
                preference6.setTitle(hideDelayOptions8.getString(R.string.backup_export_title));
                preference6.setKey("backupExport");
                preference6.setSummary(HideDelayOptions.summaryFor(str10, hideDelayOptions8.getString(R.string.backup_export_summary)));
                preference6.setIconSpaceReserved(false);
                preference6.setOnPreferenceClickListener(new BackupActionListener(backupPresenter5, 6));
                return preference6;
            case 8:
                // Counting fold where elements that are not ThreadContextElements pass the
                // accumulator through. Starting from 0, the first ThreadContextElement returns
                // itself; a later one sees a non-Integer accumulator, treats it as 1 and returns
                // 2, then 3 and so on. Over A, B, C where only A and C qualify, the steps give A,
                // A, 2.
                CoroutineContext.Element contextElementBase = (CoroutineContext.Element) obj2;
                if (!(contextElementBase instanceof ThreadContextElement)) {
                    return result;
                }
                int intValue = result instanceof Integer ? (Integer) result : 1;
                return intValue == 0 ? contextElementBase : Integer.valueOf(intValue + 1);
            case 9:
                ThreadContextElement threadLocalValue = (ThreadContextElement) result;
                CoroutineContext.Element contextElementBase2 = (CoroutineContext.Element) obj2;
                // Keeps the first ThreadContextElement met; once the accumulator is non-null, it
                // is returned unchanged.
                return threadLocalValue != null ? threadLocalValue : contextElementBase2 instanceof ThreadContextElement ? (ThreadContextElement) contextElementBase2 : threadLocalValue;
            // For each ThreadContextElement, the element's value is set for the context.
            default:
                // kotlinx's ThreadState is not public: here the context itself is the state, and
                // each element's updateThreadContext sets its value for it.
                CoroutineContext contextStack = (CoroutineContext) result;
                CoroutineContext.Element contextElementBase3 = (CoroutineContext.Element) obj2;
                if (contextElementBase3 instanceof ThreadContextElement) {
                    ThreadContextElement threadLocalValue2 = (ThreadContextElement) contextElementBase3;
                    // The returned state is discarded, and the same context goes on to the next
                    // element.
                    threadLocalValue2.updateThreadContext(contextStack);
                }
                return contextStack;
        }
    }
}
