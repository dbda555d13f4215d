/*
 * Routes clicks from many screens through one View.OnClickListener: the int type picks a branch,
 * and first and second are cast to the objects that branch needs, usually an adapter or dialog
 * plus the clicked item. Most branches pass the item to a callback held by an adapter or host.
 * Others dismiss a sheet, popup, dialog or snackbar around running an action, save the auto-backup
 * time, or return a chosen page from the table-of-contents screen. A pair of objects that doesn't
 * match its branch's casts throws ClassCastException only when the view is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.about.AppFeaturesActivity;
import com.gitlab.dorleria.MjPdfReader.ui.about.FeatureTopicActivity;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Branch selector: the values 0 to 22 each have their own case, and every other value runs the
     * default branch.
     */
    public final int type;
    /**
     * Cast differently in each branch, so its required type depends on type; for example, case 6
     * needs a BookListAdapter here and a BookItem in second.
     */
    public final Object first;
    public final Object second;

    public ClickDispatcher2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0: {
                AppFeaturesActivity appFeaturesActivity = (AppFeaturesActivity) first;
                FeatureTopic featureTopic = (FeatureTopic) second;
                // Passes the topic's name() string under the "topic" extra, not the topic object
                // itself.
                appFeaturesActivity.startActivity(new Intent(appFeaturesActivity, FeatureTopicActivity.class).putExtra("topic", featureTopic.name()));
            } break;
            case 1: {
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) first;
                MaterialCheckBox otherCheckBox = (MaterialCheckBox) second;
                // The other box flips only when the first box is checked at click time; unchecking
                // the first box leaves the other box unchanged.
                if (materialCheckBox.isChecked()) {
                    otherCheckBox.setChecked(!otherCheckBox.isChecked());
                }
            } break;
            case 2: {
                HorizontalScrollAdapter horizontalScrollAdapter = (HorizontalScrollAdapter) first;
                ScrollItemHolder scrollItemHolder = (ScrollItemHolder) second;
                ((Function1) horizontalScrollAdapter.listener).invoke(scrollItemHolder.value);
            } break;
            case 3: {
                Dialog dialog = (BottomSheetDialog) first;
                Function0 valueHolder = (Function0) second;
                // The sheet is dismissed before the action runs.
                dialog.dismiss();
                valueHolder.invoke();
            } break;
            case 4: {
                ListenerAdapter listenerAdapter = (ListenerAdapter) first;
                ListItemModel listItemModel = (ListItemModel) second;
                ((Function1) listenerAdapter.listener).invoke(listItemModel);
            } break;
            case 5: {
                FullScreenOverlayController fullScreenOverlayController = (FullScreenOverlayController) first;
                ToolbarButton toolbarButton = (ToolbarButton) second;
                ((ToolbarActionHandler) fullScreenOverlayController.actionHandler).onAction(toolbarButton.action);
            } break;
            case 6: {
                BookListAdapter bookListAdapter = (BookListAdapter) first;
                BookItem bookItem = (BookItem) second;
                ((HomeActivity) bookListAdapter.host).openBook(bookItem);
            } break;
            case 7: {
                Snackbar bar = (Snackbar) first;
                Function0 valueHolder = (Function0) second;
                // Dismisses with code 3 before running the action. Case 18 instead runs its
                // listener first and then dismisses (Snackbar.dismiss() is code 3 too).
                bar.dismiss();
                valueHolder.invoke();
            } break;
            case 8: {
                MaterialTimePicker timeDialog = (MaterialTimePicker) first;
                ViewGroup viewGroup = (ViewGroup) second;
                // The picker's OK button. MaterialTimePicker keeps its input presenters and
                // positive listeners to itself, so the click goes to its OK button, whose own
                // listener validates the typed time (moving focus to a bad field), runs the
                // positive listeners and dismisses the picker.
                View okButton = viewGroup.findViewById(R.id.material_timepicker_ok_button);
                // The okButton != v test stops performClick from calling back into this listener
                // when it is the OK button's own listener. In that case, or when viewGroup has no
                // OK button, the picker is only dismissed.
                if (okButton != null && okButton != v) {
                    okButton.performClick();
                } else {
                    timeDialog.dismiss();
                }
            } break;
            case 9: {
                ListenerAdapter listenerAdapter = (ListenerAdapter) first;
                ListEntry listEntry = (ListEntry) second;
                ((Function1) listenerAdapter.listener).invoke(listEntry);
            } break;
            case 10: {
                PositionAdapter positionAdapter = (PositionAdapter) first;
                PositionViewHolder viewHolderBase = (PositionViewHolder) second;
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder
                // that isn't bound, and that value is passed on unchanged; case 11 follows the
                // same rule.
                positionAdapter.onPositionClick.invoke(viewHolderBase.getBindingAdapterPosition());
            } break;
            case 11: {
                SecondaryPositionAdapter secondaryPositionAdapter = (SecondaryPositionAdapter) first;
                SecondaryPositionViewHolder viewHolder = (SecondaryPositionViewHolder) second;
                secondaryPositionAdapter.onPositionClick.invoke(viewHolder.getBindingAdapterPosition());
            } break;
            case 12: {
                Function0 callbackInvoker = (Function0) first;
                PopupHolder popupHolder = (PopupHolder) second;
                // The callback runs first and the popup is dismissed afterwards, the reverse of
                // case 3's order; case 16 uses the same order as this case.
                callbackInvoker.invoke();
                popupHolder.popup.dismiss();
            } break;
            case 13: {
                BackupListAdapter backupListAdapter = (BackupListAdapter) first;
                BackupRecord backupRecord = (BackupRecord) second;
                backupListAdapter.onBackupClick.invoke(backupRecord);
            } break;
            case 14: {
                ToolbarAdapter toolbarAdapter = (ToolbarAdapter) first;
                Uri uri = (Uri) second;
                ((Function1) toolbarAdapter.uriCallback).invoke(uri);
            } break;
            case 15: {
                BackupPresenter backupPresenter = (BackupPresenter) first;
                MaterialTimePicker timeDialog = (MaterialTimePicker) second;
                AppPreferences appPreferences = backupPresenter.appPreferences;
                // appPreferences is checked before the write and read again after it; a null at
                // either point throws UninitializedPropertyAccessException naming the field.
                if (appPreferences != null) {
                    // The % 24 keeps the stored hour within 0..23 for any non-negative hour, so 24
                    // becomes 0. apply() writes to disk later, but the in-memory preferences
                    // already hold the new values when they are read below.
                    appPreferences.sharedPreferences.edit().putInt("autoBackupHour", timeDialog.getHour() % 24).putInt("autoBackupMinute", timeDialog.getMinute()).apply();
                    AppPreferences currentPreferences = backupPresenter.appPreferences;
                    if (currentPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
                        throw null;
                    } else if (currentPreferences.getBoolean("autoBackupEnabled", false)) {
                        Context context = backupPresenter.requireContext();
                        int hour = timeDialog.getHour() % 24;
                        int minute = timeDialog.getMinute();
                        WorkManager params = WorkManager.getInstance(context);
                        // The existing "autoBackupWork" is cancelled before a new schedule is
                        // made, using the delay that delayUntil computes for the chosen hour and
                        // minute.
                        params.cancelUniqueWork("autoBackupWork");
                        AutoBackupScheduler.schedule(context, AnimationLifecycle.delayUntil(hour, minute));
                    }
                    // Runs whether or not a reschedule happened.
                    backupPresenter.refreshViews();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
                    throw null;
                }
            } break;
            case 16: {
                Function0 valueHolder = (Function0) first;
                Dialog dialog = (AlertDialog) second;
                valueHolder.invoke();
                dialog.dismiss();
            } break;
            case 17: {
                ToolbarAdapter toolbarAdapter = (ToolbarAdapter) first;
                ToolbarButton toolbarButton = (ToolbarButton) second;
                ((ToolbarActionHandler) toolbarAdapter.actionHandler).onAction(toolbarButton.action);
            } break;
            case 18: {
                Snackbar bar = (Snackbar) first;
                ((View.OnClickListener) second).onClick(v);
                // The passed listener runs before the bar is dismissed.
                bar.dismiss();
            } break;
            case 19: {
                CardStyleHolder cardStyleHolder = (CardStyleHolder) first;
                PdfDocument.Bookmark bookmark = (NestedBookmark) second;
                TableOfContentsAdapter tocState = cardStyleHolder.config;
                TableOfContentsActivity tableOfContentsActivity = tocState.activity;
                // An entry with a negative pageIdx is ignored: no result is set and the screen
                // stays open.
                if (bookmark.pageIdx >= 0) {
                    Intent intent = new Intent();
                    tableOfContentsActivity.getPdfState().writeTo(intent);
                    // The page is stored next to the PDF state written just above, and pageIdx is
                    // narrowed from long to int.
                    intent.putExtra("chosenTableOfContentsEntryKey", (int) bookmark.pageIdx);
                    // resultDelivered is set before finish(), so the flag is already true while
                    // the activity closes.
                    tableOfContentsActivity.resultDelivered = true;
                    tableOfContentsActivity.setResult(48645, intent);
                    tableOfContentsActivity.finish();
                }
            } break;
            case 20: {
                CardStyleHolder cardStyleHolder = (CardStyleHolder) first;
                TocRow tocRow = (TocRow) second;
                TableOfContentsAdapter tocState = cardStyleHolder.config;
                NestedBookmark nestedBookmark = tocRow.item;
                // While the list is filtered, expand and collapse clicks do nothing.
                if (!tocState.isFiltering()) {
                    Set set = tocState.expandedPaths;
                    String str = nestedBookmark.path;
                    // toggles the node's expanded state
                    if (!set.add(str)) {
                        set.remove(str);
                    }
                    // The rows are recomputed after the toggle and submitted to the adapter as a
                    // new list.
                    ArrayList rows = tocState.visibleRows();
                    tocState.submitList(rows);
                }
            } break;
            case 21: {
                ResultAdapter resultAdapter = (ResultAdapter) first;
                ResultItem resultItem = (ResultItem) second;
                resultAdapter.onResultClick.invoke(resultItem.value);
            } break;
            case 22: {
                ReportSendingJob pageRenderQueue = (ReportSendingJob) first;
                TextModeTypographySheetBinding annotationSaver = (TextModeTypographySheetBinding) second;
                // Back to the default settings, with the per-document options cleared, and the
                // sheet shows them.
                pageRenderQueue.reset(annotationSaver);
            } break;
            default: {
                // Reached for 23 and every other unmatched type; the adapter's host must implement
                // NoteCallback.
                SearchAndNoteAdapter searchAndNoteAdapter = (SearchAndNoteAdapter) first;
                SearchKeyItem searchKeyItem = (SearchKeyItem) second;
                ((NoteCallback) searchAndNoteAdapter.host).openNote(searchKeyItem);
            }
        }
    }
}
