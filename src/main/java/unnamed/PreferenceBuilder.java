package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.gitlab.dorleria.MjPdfReader.R;

import j$.time.Instant;
import j$.time.LocalTime;
import j$.time.ZoneId;
import j$.time.format.DateTimeFormatter;
import j$.time.format.FormatStyle;

/**
 * variant selects the function. 0 to 7 build settings entries from a HideDelayOptions and a
 * summary string, and 8 and up fold context elements.
 */
public final class PreferenceBuilder implements PairFunction {
    public final int variant;

    public PreferenceBuilder(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object documentPath;
        Object result = obj;
        switch (this.variant) {
            case 0:
                HideDelayOptions hideDelayOptions = (HideDelayOptions) result;
                String str = (String) obj2;
                Preference preference = new Preference(hideDelayOptions.presenter.getContext(), null);
                preference.z(hideDelayOptions.getString(R.string.scrolling_info_card));
                preference.x("fullScreenInfoShowPageNumber");
                preference.y(HideDelayOptions.buildSummary(str, hideDelayOptions.getString(R.string.scrolling_info_card_summary)));
                preference.w(false);
                preference.g = new ToolbarDialogListener(preference, hideDelayOptions, 4);
                return preference;
            case 1:
                HideDelayOptions hideDelayOptions2 = (HideDelayOptions) result;
                String str2 = (String) obj2;
                AppPreferences appPreferences = hideDelayOptions2.preferences;
                return hideDelayOptions2.createListPreference(R.string.home_list_title_lines_title, appPreferences.getInt(2, "homeListTitleLines"), new ScrollToPageReference(1, appPreferences, AppPreferences.class, "setHomeListTitleLines", "setHomeListTitleLines(I)V", 0, 0, 2), "homeListTitleLines", str2);
            case 2:
                HideDelayOptions hideDelayOptions3 = (HideDelayOptions) result;
                String str3 = (String) obj2;
                BackupPresenter backupPresenter = hideDelayOptions3.presenter;
                EllipsizeMode ellipsizeMode = EllipsizeModes.END;
                Preference preference2 = new Preference(backupPresenter.getContext(), null);
                preference2.z(hideDelayOptions3.getString(R.string.home_title_ellipsize_title));
                preference2.x("homeTitleEllipsize");
                preference2.y(HideDelayOptions.buildSummary(str3, hideDelayOptions3.getString(hideDelayOptions3.preferences.getEllipsizeOption().value)));
                preference2.w(false);
                preference2.g = new EllipsizeChangeListener(hideDelayOptions3, ellipsizeMode, backupPresenter, 1);
                return preference2;
            case 3:
                HideDelayOptions hideDelayOptions4 = (HideDelayOptions) result;
                String str4 = (String) obj2;
                Preference preference3 = new Preference(hideDelayOptions4.presenter.getContext(), null);
                preference3.z(hideDelayOptions4.getString(R.string.home_list_badges_title));
                preference3.x("homeBadgePages");
                preference3.y(HideDelayOptions.buildSummary(str4, hideDelayOptions4.getString(R.string.home_list_badges_summary)));
                preference3.w(false);
                preference3.g = new ToolbarDialogListener(preference3, hideDelayOptions4, 1);
                return preference3;
            case 4:
                HideDelayOptions hideDelayOptions5 = (HideDelayOptions) result;
                String str5 = (String) obj2;
                BackupPresenter backupPresenter2 = hideDelayOptions5.presenter;
                RegexPattern regexPattern = BackupFiles.PATTERN;
                // A missing or blank tree URI means no folder and the unset summary. If
                // DocumentsContract rejects the URI, the failure is caught and the summary falls
                // back to "MJ PDF".
                String string = hideDelayOptions5.preferences.getString("backupFolderTreeUri", null);
                String str6;
                if (string != null && !StringUtils.isBlank(string)) {
                    try {
                        String treeDocumentId = DocumentsContract.getTreeDocumentId(Uri.parse(string));
                        // Keeps the document id after the first ':' with slashes trimmed, e.g.
                        // "primary:Documents/" becomes "Documents".
                        documentPath = StringUtils.trimChar(StringUtils.substringAfterChar(treeDocumentId, ':'), '/');
                    } catch (Throwable e) {
                        documentPath = new Failure(e);
                    }
                    String str7 = (String) (documentPath instanceof Failure ? null : documentPath);
                    str6 = "MJ PDF";
                    if (str7 != null) {
                        // A blank path shows "MJ PDF". Otherwise "/MJ PDF" is added unless the
                        // path already ends with it, so "Documents" becomes "Documents/MJ PDF".
                        if (StringUtils.isBlank(str7)) {
                            str7 = "MJ PDF";
                        } else if (!StringSuffixUtils.endsWith(str7, "MJ PDF", false)) {
                            str7 = str7.concat("/MJ PDF");
                        }
                        str6 = str7;
                    }
                } else {
                    str6 = null;
                }
                String formatString = str6 != null ? backupPresenter2.formatString(R.string.backup_folder_summary_set, str6) : null;
                if (formatString == null) {
                    formatString = hideDelayOptions5.getString(R.string.backup_folder_summary_unset);
                }
                Preference preference4 = new Preference(backupPresenter2.getContext(), null);
                preference4.z(hideDelayOptions5.getString(R.string.backup_folder_title));
                preference4.x("backupFolder");
                preference4.y(HideDelayOptions.buildSummary(str5, formatString));
                preference4.w(false);
                preference4.g = new BackupActionListener(backupPresenter2, 2);
                return preference4;
            case 5:
                HideDelayOptions hideDelayOptions6 = (HideDelayOptions) result;
                String str8 = (String) obj2;
                BackupPresenter backupPresenter3 = hideDelayOptions6.presenter;
                SwitchPreferenceCompat switchPreferenceCompat = new SwitchPreferenceCompat(backupPresenter3.getContext(), null);
                switchPreferenceCompat.z(hideDelayOptions6.getString(R.string.auto_backup_title));
                switchPreferenceCompat.x("autoBackupEnabled");
                // The switch starts off until a stored value says otherwise.
                switchPreferenceCompat.u = Boolean.FALSE;
                switchPreferenceCompat.y(HideDelayOptions.buildSummary(str8, hideDelayOptions6.getString(R.string.auto_backup_summary)));
                switchPreferenceCompat.w(false);
                switchPreferenceCompat.f = new BackupActionListener(backupPresenter3, 3);
                return switchPreferenceCompat;
            case 6:
                HideDelayOptions hideDelayOptions7 = (HideDelayOptions) result;
                String str9 = (String) obj2;
                AppPreferences appPreferences2 = hideDelayOptions7.preferences;
                BackupPresenter backupPresenter4 = hideDelayOptions7.presenter;
                // LocalTime.of throws DateTimeException if the stored hour or minute is out of
                // range. The time is formatted in the locale's short style.
                String format = LocalTime.of(appPreferences2.getInt(2, "autoBackupHour"), appPreferences2.getInt(0, "autoBackupMinute")).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
                ItemList newItemList = ColumnList.newItemList();
                newItemList.add(backupPresenter4.formatString(R.string.auto_backup_time_summary, format));
                long lastBackupTime = appPreferences2.getLastBackupTime();
                // A last backup time of 0 or less means no backup has run, so only the schedule
                // line is shown. A stored error replaces the success line with a failure line.
                if (lastBackupTime > 0) {
                    String format2 = Instant.ofEpochMilli(lastBackupTime).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT));
                    String string2 = appPreferences2.getString("autoBackupLastError", null);
                    newItemList.add(string2 == null ? backupPresenter4.formatString(R.string.auto_backup_last_success, format2) : backupPresenter4.formatString(R.string.auto_backup_last_failed, string2));
                }
                // The summary lines are joined with newlines.
                String joinToString$default = CollectionUtils.joinToString$default(ColumnList.snapshot(newItemList), "\n", null, null, null, 62);
                Preference preference5 = new Preference(backupPresenter4.getContext(), null);
                preference5.z(hideDelayOptions7.getString(R.string.auto_backup_time_title));
                preference5.x("autoBackupTime");
                preference5.y(HideDelayOptions.buildSummary(str9, joinToString$default));
                preference5.w(false);
                preference5.g = new BackupActionListener(backupPresenter4, 8);
                return preference5;
            case 7:
                HideDelayOptions hideDelayOptions8 = (HideDelayOptions) result;
                String str10 = (String) obj2;
                BackupPresenter backupPresenter5 = hideDelayOptions8.presenter;
                Preference preference6 = new Preference(backupPresenter5.getContext(), null);
                preference6.z(hideDelayOptions8.getString(R.string.backup_export_title));
                preference6.x("backupExport");
                preference6.y(HideDelayOptions.buildSummary(str10, hideDelayOptions8.getString(R.string.backup_export_summary)));
                preference6.w(false);
                preference6.g = new BackupActionListener(backupPresenter5, 6);
                return preference6;
            // Elements other than ThreadLocalValue leave the accumulator unchanged. For a
            // ThreadLocalValue, a non-Integer accumulator counts as 1, 0 returns the element
            // itself, and any other value is incremented, so 1 becomes 2.
            case 8:
                ContextElementBase contextElementBase = (ContextElementBase) obj2;
                if (!(contextElementBase instanceof ThreadLocalValue)) {
                    return result;
                }
                int intValue = result instanceof Integer ? (Integer) result : 1;
                return intValue == 0 ? contextElementBase : Integer.valueOf(intValue + 1);
            // Keeps the first ThreadLocalValue seen; the result stays null until one appears.
            case 9:
                ThreadLocalValue threadLocalValue = (ThreadLocalValue) result;
                ContextElementBase contextElementBase2 = (ContextElementBase) obj2;
                return threadLocalValue != null ? threadLocalValue : contextElementBase2 instanceof ThreadLocalValue ? (ThreadLocalValue) contextElementBase2 : threadLocalValue;
            // For each ThreadLocalValue, the thread-local's current value is stored at values[top]
            // before the new value is set. The element goes to elements[top] and top then
            // advances. Neither array grows, so more elements than slots throws.
            default:
                ContextStack contextStack = (ContextStack) result;
                ContextElementBase contextElementBase3 = (ContextElementBase) obj2;
                if (contextElementBase3 instanceof ThreadLocalValue) {
                    ThreadLocalValue threadLocalValue2 = (ThreadLocalValue) contextElementBase3;
                    ElementContext elementContext = contextStack.context;
                    ThreadLocal threadLocal = threadLocalValue2.threadLocal;
                    Object previous = threadLocal.get();
                    threadLocal.set(threadLocalValue2.value);
                    Object[] values = contextStack.values;
                    int i = contextStack.top;
                    values[i] = previous;
                    ThreadLocalValue[] elements = contextStack.elements;
                    contextStack.top = i + 1;
                    elements[i] = threadLocalValue2;
                }
                return contextStack;
        }
    }
}
