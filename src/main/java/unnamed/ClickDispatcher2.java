package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.ui.about.AppFeaturesActivity;
import com.gitlab.dorleria.MjPdfReader.ui.about.FeatureTopicActivity;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.timepicker.ChipTextInputComboView;
import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * One listener shared by many views. The type value picks the action, and first/second are cast to
 * whatever that case expects. A mismatched pair fails with ClassCastException only when clicked.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int type;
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
        // Types 0 to 22 have their own cases. Any other value falls to the default, which expects
        // a SearchAndNoteAdapter and a SearchKeyItem.
        switch (type) {
            case 0: {
                AppFeaturesActivity appFeaturesActivity = (AppFeaturesActivity) first;
                FeatureTopic featureTopic = (FeatureTopic) second;
                int marker = AppFeaturesActivity.classInitMarker;
                // The topic travels by name() under the "topic" extra, so the receiving screen
                // must read that key.
                appFeaturesActivity.startActivity(new Intent(appFeaturesActivity, FeatureTopicActivity.class).putExtra("topic", featureTopic.name()));
            } break;
            case 1: {
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) first;
                MaterialCheckBox otherCheckBox = (MaterialCheckBox) second;
                // The other box flips only when this box is checked. Unchecking this one leaves
                // the other unchanged.
                if (materialCheckBox.isChecked()) {
                    otherCheckBox.setChecked(!otherCheckBox.isChecked());
                }
            } break;
            case 2: {
                HorizontalScrollAdapter horizontalScrollAdapter = (HorizontalScrollAdapter) first;
                ScrollItemHolder scrollItemHolder = (ScrollItemHolder) second;
                ((UnaryCallback) horizontalScrollAdapter.listener).invoke(scrollItemHolder.value);
            } break;
            case 3: {
                Dialog2 dialog = (TypographyBottomSheet) first;
                ValueHolder valueHolder = (ValueHolder) second;
                // Dismisses first and then runs the action. Case 16 runs the action before
                // dismissing.
                dialog.dismiss();
                valueHolder.run();
            } break;
            case 4: {
                ListenerAdapter listenerAdapter = (ListenerAdapter) first;
                ListItemModel listItemModel = (ListItemModel) second;
                ((ModelClickCallback) listenerAdapter.listener).invoke(listItemModel);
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
                TransientBar bar = (MessageBar) first;
                ValueHolder valueHolder = (ValueHolder) second;
                // Dismisses with code 3 before running the action. Case 18 instead runs its
                // listener first and dismisses with code 1.
                bar.dispatchDismiss(3);
                valueHolder.run();
            } break;
            case 8: {
                TimeSelectionDialog timeDialog = (TimeSelectionDialog) first;
                ViewGroup viewGroup = (ViewGroup) second;
                TimePresenter presenter = timeDialog.activePresenter;
                if (presenter instanceof TextInputTimePresenter) {
                    TextInputTimePresenter inputPresenter = (TextInputTimePresenter) presenter;
                    ChipTextInputComboView primaryCombo = inputPresenter.primaryInput;
                    ChipTextInputComboView secondaryCombo = inputPresenter.secondaryInput;
                    // If i is set on either combo, the click only moves focus to the flagged field
                    // and the dialog stays open. Otherwise the positive listeners run and the
                    // dialog closes.
                    if (primaryCombo.i || secondaryCombo.i) {
                        TextInputTimePresenter.resetFocus(viewGroup);
                        // When both combos are flagged, the secondary one takes precedence.
                        if (secondaryCombo.i) {
                            TextView textView = inputPresenter.secondaryLabel;
                            View secondaryField = secondaryCombo.d;
                            // If d is not visible, the event goes to b instead. The label is then
                            // announced in both branches.
                            if (secondaryField.getVisibility() == 0) {
                                secondaryField.sendAccessibilityEvent(8);
                            } else {
                                secondaryCombo.b.sendAccessibilityEvent(8);
                            }
                            textView.announceForAccessibility(textView.getText());
                        } else if (primaryCombo.i) {
                            TextView primaryText = inputPresenter.primaryLabel;
                            View primaryField = primaryCombo.d;
                            if (primaryField.getVisibility() == 0) {
                                primaryField.sendAccessibilityEvent(8);
                            } else {
                                primaryCombo.b.sendAccessibilityEvent(8);
                            }
                            primaryText.announceForAccessibility(primaryText.getText());
                        }
                    } else {
                        // Every positive listener receives the clicked view before the dialog is
                        // dismissed.
                        Iterator<View.OnClickListener> it = timeDialog.positiveListeners.iterator();
                        while (it.hasNext()) {
                            it.next().onClick(v);
                        }
                        timeDialog.dismissDialog(false, false);
                    }
                } else {
                    // Presenters that are not text-input presenters always confirm and close, with
                    // no focus check.
                    Iterator<View.OnClickListener> it = timeDialog.positiveListeners.iterator();
                    while (it.hasNext()) {
                        it.next().onClick(v);
                    }
                    timeDialog.dismissDialog(false, false);
                }
            } break;
            case 9: {
                ListenerAdapter listenerAdapter = (ListenerAdapter) first;
                ListEntry listEntry = (ListEntry) second;
                ((EntryCallback) listenerAdapter.listener).invoke(listEntry);
            } break;
            case 10: {
                PositionAdapter positionAdapter = (PositionAdapter) first;
                ViewHolderBase viewHolderBase = (PositionViewHolder) second;
                // The position is read at click time, so it is the holder's current position
                // rather than the one at bind time.
                positionAdapter.onPositionClick.invoke(viewHolderBase.adapterPosition());
            } break;
            case 11: {
                SecondaryPositionAdapter secondaryPositionAdapter = (SecondaryPositionAdapter) first;
                ViewHolderBase viewHolder = (SecondaryPositionViewHolder) second;
                secondaryPositionAdapter.onPositionClick.invoke(viewHolder.adapterPosition());
            } break;
            case 12: {
                CallbackInvoker callbackInvoker = (CallbackInvoker) first;
                PopupHolder popupHolder = (PopupHolder) second;
                // The callback runs before the popup closes.
                callbackInvoker.invoke();
                popupHolder.popup.close();
            } break;
            case 13: {
                BackupListAdapter backupListAdapter = (BackupListAdapter) first;
                BackupRecord backupRecord = (BackupRecord) second;
                backupListAdapter.onBackupClick.invoke(backupRecord);
            } break;
            case 14: {
                ToolbarAdapter toolbarAdapter = (ToolbarAdapter) first;
                Uri uri = (Uri) second;
                ((UriCallback) toolbarAdapter.uriCallback).invoke(uri);
            } break;
            case 15: {
                BackupPresenter backupPresenter = (BackupPresenter) first;
                TimeSelectionDialog timeDialog = (TimeSelectionDialog) second;
                AppPreferences appPreferences = backupPresenter.appPreferences;
                if (appPreferences != null) {
                    TimeValue time = timeDialog.time;
                    // hour % 24 turns 24 into 0 and leaves 13 as 13. The minute is stored
                    // unchanged.
                    appPreferences.prefs.edit().putInt("autoBackupHour", time.hour % 24).putInt("autoBackupMinute", time.minute).apply();
                    AppPreferences currentPreferences = backupPresenter.appPreferences;
                    if (currentPreferences == null) {
                        RuntimeSupport.throwUninitialized("appPreferences");
                        throw null;
                    } else if (currentPreferences.getBoolean("autoBackupEnabled", false)) {
                        Context context = backupPresenter.requireContext();
                        TimeValue selected = timeDialog.time;
                        int hour = selected.hour % 24;
                        int minute = selected.minute;
                        WorkTaskParams params = WorkTaskParams.getInstance(context);
                        // Cancels existing work before scheduling, so the new time replaces the
                        // old schedule rather than adding to it.
                        params.cancelAll();
                        params.schedule(4, AnimationLifecycle.delayUntil(hour, minute));
                    }
                    // Views refresh whether or not rescheduling happened.
                    backupPresenter.refreshViews();
                } else {
                    RuntimeSupport.throwUninitialized("appPreferences");
                    throw null;
                }
            } break;
            case 16: {
                ValueHolder valueHolder = (ValueHolder) first;
                Dialog2 dialog = (SimpleDialog) second;
                valueHolder.run();
                dialog.dismiss();
            } break;
            case 17: {
                ToolbarAdapter toolbarAdapter = (ToolbarAdapter) first;
                ToolbarButton toolbarButton = (ToolbarButton) second;
                ((ToolbarActionHandler) toolbarAdapter.actionHandler).onAction(toolbarButton.action);
            } break;
            case 18: {
                TransientBar bar = (MessageBar) first;
                ((View.OnClickListener) second).onClick(v);
                // The passed listener runs before the bar is dismissed with code 1.
                bar.dispatchDismiss(1);
            } break;
            case 19: {
                CardStyleHolder cardStyleHolder = (CardStyleHolder) first;
                PdfDocument.Bookmark bookmark = (NestedBookmark) second;
                TocState tocState = cardStyleHolder.config;
                TableOfContentsActivity tableOfContentsActivity = tocState.activity;
                // A negative pageIdx returns nothing, and the screen stays open.
                if (bookmark.pageIdx >= 0) {
                    Intent intent = new Intent();
                    // The PDF state goes into the same intent as the chosen page index, which is
                    // narrowed to int.
                    tableOfContentsActivity.getPdfState().writeTo(intent);
                    intent.putExtra("chosenTableOfContentsEntryKey", (int) bookmark.pageIdx);
                    // The flag is set before setResult and finish. The caller must match result
                    // code 48645.
                    tableOfContentsActivity.resultDelivered = true;
                    tableOfContentsActivity.setResult(48645, intent);
                    tableOfContentsActivity.finish();
                }
            } break;
            case 20: {
                CardStyleHolder cardStyleHolder = (CardStyleHolder) first;
                TocRow tocRow = (TocRow) second;
                TocState tocState = cardStyleHolder.config;
                NestedBookmark nestedBookmark = tocRow.node;
                // Expanding or collapsing is ignored while a filter is active.
                if (!tocState.isFiltering()) {
                    Set set = tocState.expandedPaths;
                    String str = nestedBookmark.path;
                    if (tocState.isFiltering()) {
                        tocState.updateNode(nestedBookmark);
                    } else {
                        // toggles the node's expanded state
                        if (!set.add(str)) {
                            set.remove(str);
                        }
                        tocState.updateNode(nestedBookmark);
                    }
                    // Rebuilds the visible rows after the change and hands them to the differ.
                    ArrayList rows = tocState.visibleRows();
                    tocState.differ.submitList(rows, null);
                }
            } break;
            case 21: {
                ResultAdapter resultAdapter = (ResultAdapter) first;
                ResultItem resultItem = (ResultItem) second;
                resultAdapter.onResultClick.invoke(resultItem.value);
            } break;
            case 22: {
                PageRenderQueue pageRenderQueue = (PageRenderQueue) first;
                AnnotationSaver annotationSaver = (AnnotationSaver) second;
                ((ModeCallback) pageRenderQueue.modeCallback).invoke(new TextModeSettings());
                ((ActionTask) ((TaskWrapper) pageRenderQueue.taskWrapper).task).run();
                // This runs only after the mode switch and the wrapped task have run.
                pageRenderQueue.dismissAll(annotationSaver);
            } break;
            default: {
                SearchAndNoteAdapter searchAndNoteAdapter = (SearchAndNoteAdapter) first;
                SearchKeyItem searchKeyItem = (SearchKeyItem) second;
                ((UnaryCallback) searchAndNoteAdapter.keywordCallback).invoke(searchKeyItem);
            }
        }
    }
}
