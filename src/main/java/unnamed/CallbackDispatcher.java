/*
 * Serves as a Kotlin function reference whose kind number picks one of many callbacks in accept(),
 * with the bound receiver cast to whatever that branch expects. The branches serialize backup
 * records to Gson JSON objects, cap multi-selection in a list adapter, and drive the home screen's
 * batch actions and dialogs. Others return navigation-history choices, load a page request on a
 * coroutine, look up resources, configure the PDF view, confirm history deletions and save reader
 * preferences. Both invoke() and dispatch() lead to accept(), whose result is Unit unless a branch
 * returns its own value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.history.NavigationHistoryActivity;
import com.gitlab.dorleria.MjPdfReader.ui.history.ReadingHistoryActivity;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.InvalidationTracker;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.time.LocalDateTime;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CallbackDispatcher extends FunctionReferenceImpl implements Function1 {
    /**
     * Fixed at construction. Kinds 0 to 28 have their own branches, and any other value falls to
     * the default branch, which stores the String argument as secondaryButtonAction.
     */
    public final int kind;

    /**
     * The first six arguments go to FunctionReferenceImpl, which keeps the second as the receiver
     * that accept() casts. The last argument becomes kind. The receiver and the kind must agree,
     * or the cast throws ClassCastException.
     */
    public CallbackDispatcher(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {

        super(i, obj, cls, str, str2, i2);

        this.kind = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        // Entry point when this object is called as a Kotlin one-argument function.
        return accept(obj);
    }

    /** The callers' name for accept() where a PdfAction is handed on. */
    public final Object dispatch(Object obj) {
        return accept(obj);
    }

    /**
     * Branches that return give their own result: a JsonObject for kinds 1 to 3, a Boolean for 4,
     * a Drawable for 13, 22 and 24, a String for 14 and 23, and the same Configurator for 17.
     * Every branch that breaks ends at the final return of Unit.
     */
    public final Object accept(Object obj) {
        int i;
        int i2 = this.kind;
        Unit unit = Unit.INSTANCE;
        // Starts false; kind 4 returns it, and kind 17 sets it as the night-mode flag.
        boolean z = false;
        Object receiver = this.receiver;
        switch (i2) {
            // Kind 0: the receiver is an ItemTouchHelper, and the argument is the
            // RecyclerView.ViewHolder to start dragging.
            case 0:
                ((ItemTouchHelper) receiver).startDrag((RecyclerView.ViewHolder)obj);
                break;
            case 1:
                // Kinds 1 to 3 turn backup rows into Gson objects, using the property names held
                // in BackupSchema.KEYS. The getClass() calls throw NullPointerException on a null
                // argument or receiver, so nulls fail before any JSON is built.
                ItemWrapper itemWrapper = (ItemWrapper) obj;
                itemWrapper.getClass();
                ((BackupSchema) receiver).getClass();
                SchemaKeys schemaKeys = BackupSchema.KEYS;
                JsonObject jsonObject = new JsonObject();
                String str = itemWrapper.key;
                // Each nullable field is written only when set, so a null field leaves no property
                // at all rather than a JSON null.
                if (str != null) {
                    jsonObject.addProperty(schemaKeys.key, str);
                }
                String str2 = itemWrapper.type;
                if (str2 != null) {
                    jsonObject.addProperty(schemaKeys.type, str2);
                }
                String str3 = itemWrapper.value;
                if (str3 != null) {
                    jsonObject.addProperty(schemaKeys.value, str3);
                }
                Iterable<String> iterable = itemWrapper.values;
                // values becomes a JSON array in iteration order. An empty iterable still writes
                // an empty array, while null writes nothing.
                if (iterable != null) {
                    JsonArray jsonArray = new JsonArray();
                    for (String tag : iterable) {
                        jsonArray.add(tag);
                    }
                    jsonObject.add(schemaKeys.values, jsonArray);
                }
                return jsonObject;
            case 2:
                BackupEntry backupEntry = (BackupEntry) obj;
                backupEntry.getClass();
                ((BackupSchema) receiver).getClass();
                SchemaKeys schemaKeys2 = BackupSchema.KEYS;
                JsonObject jsonObject2 = new JsonObject();
                String str4 = backupEntry.hash;
                if (str4 != null) {
                    jsonObject2.addProperty(schemaKeys2.hash, str4);
                }
                // The primitive fields pageNumber, length, favorite, cropMarginsVersion and hidden
                // are written every time, zero or false included.
                jsonObject2.addProperty(schemaKeys2.pageNumber, Integer.valueOf(backupEntry.pageNumber));
                jsonObject2.addProperty(schemaKeys2.length, Integer.valueOf(backupEntry.length));
                String str5 = backupEntry.fileName;
                if (str5 != null) {
                    jsonObject2.addProperty(schemaKeys2.fileName, str5);
                }
                String str6 = backupEntry.password;
                if (str6 != null) {
                    jsonObject2.addProperty(schemaKeys2.password, str6);
                }
                String str7 = backupEntry.lastOpened;
                if (str7 != null) {
                    jsonObject2.addProperty(schemaKeys2.lastOpened, str7);
                }
                String str8 = backupEntry.reading;
                if (str8 != null) {
                    jsonObject2.addProperty(schemaKeys2.reading, str8);
                }
                jsonObject2.addProperty(schemaKeys2.favorite, Boolean.valueOf(backupEntry.favorite));
                String str9 = backupEntry.cropMargins;
                if (str9 != null) {
                    jsonObject2.addProperty(schemaKeys2.cropMargins, str9);
                }
                jsonObject2.addProperty(schemaKeys2.cropMarginsVersion, Integer.valueOf(backupEntry.cropMarginsVersion));
                // Omitted when null. Because intValue() truncates toward zero, a Double speed of
                // 2.7 is saved as 2.
                Number number = backupEntry.autoScrollSpeed;
                if (number != null) {
                    // The speed is written as an int.
                    int intValue = number.intValue();
                    jsonObject2.addProperty(schemaKeys2.autoScrollSpeed, Integer.valueOf(intValue));
                }
                String str10 = backupEntry.readingDirectionOverride;
                if (str10 != null) {
                    jsonObject2.addProperty(schemaKeys2.readingDirectionOverride, str10);
                }
                String str11 = backupEntry.detectedReadingDirection;
                if (str11 != null) {
                    jsonObject2.addProperty(schemaKeys2.detectedReadingDirection, str11);
                }
                String str12 = backupEntry.documentTitle;
                if (str12 != null) {
                    jsonObject2.addProperty(schemaKeys2.documentTitle, str12);
                }
                String str13 = backupEntry.uri;
                if (str13 != null) {
                    jsonObject2.addProperty(schemaKeys2.uri, str13);
                }
                // The three text-mode flags are boxed, so each has three states: null leaves no
                // property, while true and false are written as JSON booleans.
                Boolean bool = backupEntry.textModeJoinParagraphs;
                if (bool != null) {
                    jsonObject2.addProperty(schemaKeys2.textModeJoinParagraphs, bool);
                }
                Boolean bool2 = backupEntry.textModeDetectHeadings;
                if (bool2 != null) {
                    jsonObject2.addProperty(schemaKeys2.textModeDetectHeadings, bool2);
                }
                Boolean bool3 = backupEntry.textModeCodeBlocks;
                if (bool3 != null) {
                    jsonObject2.addProperty(schemaKeys2.textModeCodeBlocks, bool3);
                }
                jsonObject2.addProperty(schemaKeys2.hidden, Boolean.valueOf(backupEntry.hidden));
                String str14 = backupEntry.sourceUri;
                if (str14 != null) {
                    jsonObject2.addProperty(schemaKeys2.sourceUri, str14);
                }
                return jsonObject2;
            case 3:
                // Kind 3: a TimestampEntry's fileHash, label and createdAt are written only when
                // non-null.
                TimestampEntry timestampEntry = (TimestampEntry) obj;
                timestampEntry.getClass();
                ((BackupSchema) receiver).getClass();
                SchemaKeys schemaKeys3 = BackupSchema.KEYS;
                JsonObject jsonObject3 = new JsonObject();
                String str15 = timestampEntry.fileHash;
                if (str15 != null) {
                    jsonObject3.addProperty(schemaKeys3.fileHash, str15);
                }
                // pageIndex and sortOrder are always written, even when zero.
                jsonObject3.addProperty(schemaKeys3.pageIndex, Integer.valueOf(timestampEntry.pageIndex));
                String str16 = timestampEntry.label;
                if (str16 != null) {
                    jsonObject3.addProperty(schemaKeys3.label, str16);
                }
                String str17 = timestampEntry.createdAt;
                if (str17 != null) {
                    jsonObject3.addProperty(schemaKeys3.createdAt, str17);
                }
                jsonObject3.addProperty(schemaKeys3.sortOrder, Integer.valueOf(timestampEntry.sortOrder));
                return jsonObject3;
            case 4:
                // Kind 4 toggles one row's selection in ListAdapter2 and returns whether it
                // changed. The count of selected rows is taken before the toggle.
                ListItem listItem = (ListItem) obj;
                listItem.getClass();
                ListAdapter2 listAdapter2 = (ListAdapter2) receiver;
                listAdapter2.getClass();
                boolean z2 = listItem.selected;
                boolean z3 = !z2;
                ArrayList arrayList = listAdapter2.items;
                if (arrayList != null && arrayList.isEmpty()) {
                    i = 0;
                } else {
                    Iterator it = arrayList.iterator();
                    i = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        // The ++i < 0 test only fires if the count wraps past Integer.MAX_VALUE.
                        if (((ListItem) next).selected && ++i < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                // deselecting is always allowed, selecting only while fewer than six items are selected
                if (!z2 && i >= 6) {
                    // Reached only when selecting an unselected row while six or more rows are
                    // already selected. For example, with six selected, a tap on a seventh returns
                    // false and changes nothing.
                    z3 = false;
                } else {
                    // With five rows selected, a tap on another row lands here, selects it and
                    // returns true. A tap on a selected row always lands here and clears it.
                    listItem.selected = z3;
                    // The listener hears only about actual changes.
                    listAdapter2.selectionListener.onSelectionChanged();
                    z3 = true;
                }
                z = z3;
                return z;
            case 5:
                // Kind 5 shows a dialog listing every ReadingStatus, so that one status can be
                // applied to all the books in the given list.
                List list = (List) obj;
                list.getClass();
                HomeActivity homeActivity = (HomeActivity) receiver;
                homeActivity.getClass();
                List entryList = ReadingStatus.entries;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(entryList, 10));
                Iterator it2 = entryList.iterator();
                while (true) {
                    Iterator indexedIterator = it2;
                    if (!indexedIterator.hasNext()) {
                        break;
                    }
                    String name = ((ReadingStatus) indexedIterator.next()).name();
                    name.getClass();
                    String[] strArr = {" "};
                    // Each constant name has its underscores turned into spaces and is split into
                    // words. The words pass through ActionDispatcher(21) and are rejoined with
                    // single spaces, so a name X_Y yields the words X and Y. The limit of -1 means
                    // no word is cut or replaced by "...".
                    arrayList2.add(CollectionsKt.joinToString(StringsKt.split(StringsKt.replace(name, "_", " ", false), strArr, false, 0), " ", "", "", -1, "...", new ActionDispatcher(21)));
                }
                // The label array keeps the entries' order, which is what lets the row index serve
                // as the ordinal below.
                Object[] array = arrayList2.toArray(new String[0]);
                String[] strArr2 = (String[]) array;
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(homeActivity);
                alertDialogBuilder.setTitle(R.string.home_set_status);
                // The chosen row's index is the ReadingStatus ordinal given to every selected book.
                alertDialogBuilder.setItems(strArr2, (dialog, which) -> homeActivity.selectionController.applyStatus(list, which));
                alertDialogBuilder.show();
                break;
            case 6:
                // Kind 6 passes the whole selection to toggleFavorite in one call.
                List list2 = (List) obj;
                list2.getClass();
                HomeActivity homeActivity2 = (HomeActivity) receiver;
                homeActivity2.getClass();
                homeActivity2.selectionController.toggleFavorite(list2);
                break;
            case 7:
                // Kind 7 removes the given books from the library straight away, with no
                // confirmation dialog, unlike kind 8.
                List list3 = (List) obj;
                list3.getClass();
                HomeActivity homeActivity3 = (HomeActivity) receiver;
                homeActivity3.getClass();
                homeActivity3.selectionController.removeFromLibrary(list3);
                break;
            // Kind 8 asks before deleting. The list size serves both as the plural quantity and as
            // the number shown, so three books pick the plural form with 3 filled in.
            case 8:
                List list4 = (List) obj;
                list4.getClass();
                HomeActivity homeActivity4 = (HomeActivity) receiver;
                homeActivity4.getClass();
                MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(homeActivity4);
                alertDialogBuilder2.setTitle(R.string.delete_dialog_title);
                String quantityString = homeActivity4.getResources().getQuantityString(R.plurals.home_delete_batch_confirm_message, list4.size(), Integer.valueOf(list4.size()));
                alertDialogBuilder2.setMessage(quantityString);
                alertDialogBuilder2.setPositiveButton(R.string.delete, (dialog, which) -> homeActivity4.selectionController.deleteFiles(list4));
                // A null listener on the cancel button just dismisses the dialog and leaves the
                // files in place.
                alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
                alertDialogBuilder2.show();
                break;
            // Kind 9: the Set argument is only checked for null; its contents are not read.
            case 9:
                ((Set) obj).getClass();
                // Room's InvalidationTracker: tables changed, so its observers are told (the
                // tracker re-reads which tables changed and notifies their observers).
                ((InvalidationTracker) receiver).refreshVersionsAsync();
                break;
            case 10:
                ((FailureHandler) receiver).onFailure((Throwable)obj);
                break;
            case 11:
                // Kind 11 returns a chosen navigation-history entry to the calling screen as an
                // activity result. Stack ordinal 0 is the back stack, and ordinal 2 is the forward
                // stack.
                NavigationEntry navigationEntry = (NavigationEntry) obj;
                navigationEntry.getClass();
                Activity activity = (NavigationHistoryActivity) receiver;
                activity.getClass();
                Intent intent = new Intent();
                StackKind stackKind = navigationEntry.stack;
                int i9 = navigationEntry.index;
                int ordinal = stackKind.ordinal();
                // Ordinal 1 sets no result and leaves the activity open, and an ordinal above 2
                // throws NoWhenBranchMatchedException. For example, a back-stack entry at index 3
                // finishes the activity with RESULT_OK (-1) and selectedBackStackIndex = 3.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        intent.putExtra("selectedForwardStackIndex", i9);
                        activity.setResult(-1, intent);
                        activity.finish();
                    }
                } else {
                    intent.putExtra("selectedBackStackIndex", i9);
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                return unit;
            case 12:
                // Kind 12 stores the new position even when sourceId is null, but a page load
                // starts only when a source exists.
                int intValue2 = ((Number) obj).intValue();
                RequestController requestController = (RequestController) receiver;
                Container container = requestController.container;
                container.position = intValue2;
                String str18 = container.sourceId;
                if (str18 != null) {
                    PageRequest pageRequest = new PageRequest(str18, intValue2);
                    requestController.currentRequest = pageRequest;
                    kotlinx.coroutines.Job taskHandle = requestController.job;
                    // The previous load job is cancelled before the new one is launched, so job
                    // and currentRequest both refer to the latest position. Coroutine cancellation
                    // is cooperative, so the old task stops at its next cancellation check.
                    if (taskHandle != null) {
                        taskHandle.cancel(null);
                    }
                    requestController.job = BuildersKt.launch(requestController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageLoadTask(requestController, pageRequest, null, 1));
                    break;
                }
                break;
            case 13:
            case 22:
            case 24:
                // Kinds 13, 22 and 24 turn a drawable resource id into a Drawable through the
                // holder's activity. Kinds 14 and 23 likewise turn a string resource id into its
                // text.
                int intValue3 = ((Number) obj).intValue();
                return androidx.appcompat.content.res.AppCompatResources.getDrawable(((PdfViewHolder) receiver).activity, intValue3);
            case 14:
            case 23:
                int intValue4 = ((Number) obj).intValue();
                return ((MainActivity) receiver).getString(intValue4);
            case 15:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                PdfViewHolder pdfViewHolder = (PdfViewHolder) receiver;
                pdfViewHolder.state.enabled = booleanValue;
                pdfViewHolder.refresh();
                break;
            case 16:
                Uri uri = (Uri) obj;
                uri.getClass();
                MainActivity mainActivity = (MainActivity) receiver;
                mainActivity.getClass();
                PdfViewHolder pdfViewHolder2 = mainActivity.reader;
                if (pdfViewHolder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reader");
                    throw null;
                }
                FullScreenOverlayController fullScreenOverlayController = pdfViewHolder2.overlayController;
                fullScreenOverlayController.getClass();
                File file = DbSchemaUtils.resolveFile((MainActivity) fullScreenOverlayController.host, uri.toString());
                if (file != null) {
                    mainActivity.displayFromUri(Uri.fromFile(file), true);
                    break;
                } else {
                    String uri2 = uri.toString();
                    uri2.getClass();
                    fullScreenOverlayController.startLoading(uri2, false);
                    break;
                }
            case 17:
                // Kind 17 finishes configuring a PDFView.Configurator for the holder and returns
                // that same object, so the caller can keep chaining. Load, page-change and error
                // events go to ReaderEventHandler instances told apart by 16, 17 and 18.
                PDFView.Configurator drawTask = (PDFView.Configurator) obj;
                drawTask.getClass();
                PdfViewHolder pdfViewHolder3 = (PdfViewHolder) receiver;
                pdfViewHolder3.getClass();
                drawTask.onLoadListener = new ReaderEventHandler(pdfViewHolder3, 16);
                drawTask.onPageChangeListener = new ReaderEventHandler(pdfViewHolder3, 17);
                drawTask.onErrorListener = new ReaderEventHandler(pdfViewHolder3, 18);
                LinkNavigator linkNavigator = pdfViewHolder3.linkNavigator;
                linkNavigator.getClass();
                drawTask.linkHandler = new LinkHandlerAdapter(linkNavigator);
                // A long press selects text; the selection and the outlined highlight are drawn
                // over the pages.
                drawTask.onLongPress(pdfViewHolder3.annotationController).onDrawAll(pdfViewHolder3.annotationController);
                MainActivity mainActivity2 = pdfViewHolder3.activity;
                AppPreferences appPreferences = pdfViewHolder3.preferences;
                // The scroll handle shows the page count only when showScrollHandlePageCount is
                // set, which is off by default. Touches on the handle go through a
                // DelegatingTouchListener that wraps the fullscreen controls' listener.
                DefaultScrollHandle defaultScrollHandle = new DefaultScrollHandle(mainActivity2, appPreferences.getBoolean("showScrollHandlePageCount", false));
                FullscreenControls fullscreenControls = pdfViewHolder3.fullscreenControls;
                fullscreenControls.getClass();
                ControlsTouchListener controlsTouchListener = new ControlsTouchListener(1, fullscreenControls);
                defaultScrollHandle.setOnTouchListener(new DelegatingTouchListener(1, pdfViewHolder3, controlsTouchListener));
                defaultScrollHandle.setOnClickListener(new ReaderClickListener(pdfViewHolder3, 1));
                drawTask.scrollHandle = defaultScrollHandle;
                ContextHelper contextHelper = pdfViewHolder3.contextHelper;
                Context context = (MainActivity) contextHelper.context;
                AppPreferences appPreferences2 = (AppPreferences) contextHelper.extra;
                appPreferences2.getClass();
                String theme = appPreferences2.themeMode();
                // "system" follows the device's night mode
                if (theme.equals("system")) {
                    // uiMode & 48 isolates the night bits (UI_MODE_NIGHT_MASK), and 32 is
                    // UI_MODE_NIGHT_YES. For a uiMode of 0x21 this gives 0x20, so night mode is
                    // on. Any theme other than "system" or "dark" leaves it off.
                    if ((context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32) {
                        z = true;
                    }
                } else if (theme.equals("dark")) {
                    z = true;
                }
                drawTask.nightMode = z;
                drawTask.onTapListener = pdfViewHolder3.sheetHolder;
                // The reader's page fit setting.
                drawTask.pageFitPolicy(appPreferences.getPageFitPolicy().fitPolicy);
                return drawTask;
            case 18:
            case 19:
            case 21:
                // Kinds 18, 19 and 21 all pass a PdfAction to the holder's static handleAction.
                PdfAction pdfAction = (PdfAction) obj;
                pdfAction.getClass();
                PdfViewHolder.handleAction((PdfViewHolder) receiver, pdfAction);
                break;
            case 20:
                // Kind 20 resets the jumper before moving it to the given page number.
                int intValue5 = ((Number) obj).intValue();
                PageJumper pageJumper = (PageJumper) receiver;
                pageJumper.reset();
                pageJumper.jumpTo(intValue5);
                break;
            case 25:
                // Kind 25 asks for confirmation before deleting a history record. The name shown
                // is documentTitle unless it is null or blank, then fileName, then "Unknown Name".
                // For example, a title of "  " with a null fileName ends as "" and so shows
                // "Unknown Name".
                BackupRecord backupRecord = (BackupRecord) obj;
                backupRecord.getClass();
                ReadingHistoryActivity context2 = (ReadingHistoryActivity) receiver;
                context2.getClass();
                LocalDateTime localDateTime = HistoryDates.DEFAULT_DATE;
                String str19 = backupRecord.documentTitle;
                if (str19 == null || StringsKt.isBlank(str19)) {
                    str19 = backupRecord.fileName;
                    if (str19 == null) {
                        str19 = "";
                    }
                }
                String string = context2.getString(R.string.reading_history_delete_message, StringsKt.isBlank(str19) ? "Unknown Name" : str19);
                string.getClass();
                // deleteRecord runs only after the delete button is pressed, and the lambda
                // returns Unit as the Kotlin callback expects.
                ColorUtils.showConfirmDialog(context2, R.string.delete_dialog_title, string, R.string.delete, () -> {
                    context2.deleteRecord(backupRecord);
                    return Unit.INSTANCE;
                });
                break;
            case 26:
                // Kinds 26 to 28 and the default branch each save one setting. apply() updates the
                // in-memory preferences at once and writes to disk in the background.
                float floatValue = ((Number) obj).floatValue();
                AppPreferences appPreferences3 = (AppPreferences) receiver;
                SharedPreferences sharedPreferences = appPreferences3.sharedPreferences;
                sharedPreferences.edit().putFloat("partSize", floatValue).apply();
                break;
            case 27:
                float floatValue2 = ((Number) obj).floatValue();
                AppPreferences appPreferences4 = (AppPreferences) receiver;
                SharedPreferences sharedPreferences2 = appPreferences4.sharedPreferences;
                sharedPreferences2.edit().putFloat("maxZoom", floatValue2).apply();
                break;
            case 28:
                String str20 = (String) obj;
                str20.getClass();
                AppPreferences appPreferences5 = (AppPreferences) receiver;
                appPreferences5.getClass();
                SharedPreferences sharedPreferences3 = appPreferences5.sharedPreferences;
                sharedPreferences3.edit().putString("primaryButtonAction", str20).apply();
                break;
            default:
                String str21 = (String) obj;
                str21.getClass();
                AppPreferences appPreferences6 = (AppPreferences) receiver;
                appPreferences6.getClass();
                SharedPreferences sharedPreferences4 = appPreferences6.sharedPreferences;
                sharedPreferences4.edit().putString("secondaryButtonAction", str21).apply();
                break;
        }
        return unit;
    }
}
