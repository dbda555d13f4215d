package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.gotopage.GoToPageActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

import java.io.Closeable;

// Function reference whose target is selected by actionId.
public final class ActionTask extends FunctionReferenceBase implements ValueSupplier {
    /**
     * Picks the branch of getValue. Values 0 to 22 have their own cases, and any other value takes
     * the default branch, which expects a TextModeActivity receiver.
     */
    public final int actionId;

    public ActionTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int actionId) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.actionId = actionId;
    }

    /**
     * The receiver is cast to the type each branch expects. A wrong type raises
     * ClassCastException, which the outer catch rethrows unchanged. Branches with nothing to
     * return yield UnitValue.INSTANCE.
     */
    @Override
    public final Object getValue() {
        try {
            switch (this.actionId) {
                case 0:
                    // Cases 0, 2 and 8 do the same thing, as do 10 and 13, 11 and 20, and 12 and
                    // 21.
                    return PdfViewHolder.resolveState((PdfViewHolder) this.receiver);
                case 1:
                    PdfViewHolder.applyState((PdfViewHolder) this.receiver);
                    return UnitValue.INSTANCE;
                case 2:
                    return PdfViewHolder.resolveState((PdfViewHolder) this.receiver);
                case 3:
                    ((MainActivity) ((ReaderHost) this.receiver)).performPrimaryAction();
                    return UnitValue.INSTANCE;
                case 4:
                    PdfViewHolder holder = (PdfViewHolder) this.receiver;
                    // Each flag is true when its stack has entries: a back stack with items and an
                    // empty forward stack give (true, false).
                    NavigationState navigationState = new NavigationState(!holder.navigationHistory.backStack.isEmpty(), !holder.navigationHistory.forwardStack.isEmpty());
                    // The UI is refreshed only when the pair differs from the stored one, so
                    // repeated calls with no stack change do nothing visible.
                    if (!navigationState.equals(holder.navigationState)) {
                        holder.navigationState = navigationState;
                        holder.refreshUi();
                    }
                    return UnitValue.INSTANCE;
                case 5:
                    return ((Container) this.receiver).getContent();
                case 6:
                    PdfViewHolder holder2 = (PdfViewHolder) this.receiver;
                    // Stores the inverse of the current visibility: a visible bar records false,
                    // while INVISIBLE or GONE record true.
                    boolean secondBarEnabled = holder2.binding.secondBar.getVisibility() != View.VISIBLE;
                    PreferenceUtils.putBoolean(holder2.appPreferences.sharedPreferences, "secondBarEnabled", secondBarEnabled);
                    // Called only after the preference has been written.
                    holder2.barController.update();
                    return UnitValue.INSTANCE;
                case 7:
                    ((MainActivity) ((ReaderHost) this.receiver)).performSecondaryAction();
                    return UnitValue.INSTANCE;
                case 8:
                    return PdfViewHolder.resolveState((PdfViewHolder) this.receiver);
                case 9:
                    ((MainActivity) ((ReaderHost) this.receiver)).performExtraAction();
                    return UnitValue.INSTANCE;
                case 10:
                    ((PdfViewHolder) this.receiver).refreshUi();
                    return UnitValue.INSTANCE;
                case 11:
                    AppPreferences buttonPreferences = (AppPreferences) this.receiver;
                    String primaryAction = buttonPreferences.getString("primaryButtonAction", "fullscreen");
                    // A null result is replaced by the same default, so this case never returns
                    // null.
                    if (primaryAction == null) {
                        primaryAction = "fullscreen";
                    }
                    return primaryAction;
                case 12:
                    return ((AppPreferences) this.receiver).readSetting();
                case 13:
                    ((PdfViewHolder) this.receiver).refreshUi();
                    return UnitValue.INSTANCE;
                case 14:
                    PdfViewHolder pdfViewHolder = (PdfViewHolder) this.receiver;
                    // The toggled value is copied to savedEnabled before recreate() is called.
                    pdfViewHolder.viewOptions.enabled = !pdfViewHolder.viewOptions.enabled;
                    pdfViewHolder.viewOptions.savedEnabled = pdfViewHolder.viewOptions.enabled;
                    pdfViewHolder.activity.recreate();
                    return UnitValue.INSTANCE;
                case 15:
                    ConnectionHolder connectionHolder = (ConnectionHolder) this.receiver;
                    TaskScope coroutineScope = connectionHolder.coroutineScope;
                    // throw null only ends the path for the compiler; if the check ever returned,
                    // it would raise NullPointerException.
                    if (coroutineScope == null) {
                        RuntimeChecks.throwUninitialized("coroutineScope");
                        throw null;
                    }
                    // The scope is cancelled before the holder is reset and the connection closed.
                    AbstractBase.cancel(coroutineScope);
                    connectionHolder.reset();
                    ConnectionManager connectionManager = connectionHolder.connectionManager;
                    if (connectionManager == null) {
                        RuntimeChecks.throwUninitialized("connectionManager");
                        throw null;
                    }
                    ((Connection) connectionManager.connection).close();
                    Closeable selectionListener = (SelectionListener) connectionManager.selectionListener;
                    // The selection listener is optional and is closed only when set.
                    if (selectionListener != null) {
                        selectionListener.close();
                    }
                    return UnitValue.INSTANCE;
                case 16:
                    PageCycler pageCycler = (PageCycler) this.receiver;
                    // An empty list is left unchanged. After a restart the first item is shown
                    // even if it is the only one; otherwise a single item is not shown again.
                    if (!pageCycler.items.isEmpty()) {
                        if (pageCycler.restart) {
                            pageCycler.restart = false;
                            pageCycler.index = 0;
                        } else {
                            if (pageCycler.items.size() < 2) {
                                return UnitValue.INSTANCE;
                            }
                            // Wraps past the end: with 3 items, index 2 becomes 0.
                            pageCycler.index = pageCycler.index < pageCycler.items.size() - 1 ? pageCycler.index + 1 : 0;
                        }
                        pageCycler.showCurrent();
                    }
                    return UnitValue.INSTANCE;
                case 17:
                    PageCycler pageCycler2 = (PageCycler) this.receiver;
                    if (!pageCycler2.items.isEmpty()) {
                        if (pageCycler2.restart) {
                            pageCycler2.restart = false;
                            // Moving back after a restart starts at the last item.
                            pageCycler2.index = pageCycler2.items.size() - 1;
                        } else {
                            if (pageCycler2.items.size() < 2) {
                                return UnitValue.INSTANCE;
                            }
                            // Wraps before the start: with 3 items, index 0 (or a negative one)
                            // becomes 2 and index 2 becomes 1.
                            pageCycler2.index = (pageCycler2.index <= 0 ? pageCycler2.items.size() : pageCycler2.index) - 1;
                        }
                        pageCycler2.showCurrent();
                    }
                    return UnitValue.INSTANCE;
                case 18:
                    AppPreferences appPreferences = (AppPreferences) this.receiver;
                    SharedPreferences sharedPreferences = appPreferences.sharedPreferences;
                    float partSize = 512.0f;
                    try {
                        // 512.0f is returned when the key is absent or holds another type.
                        partSize = sharedPreferences.getFloat("partSize", 512.0f);
                    } catch (ClassCastException e) {
                        // A value of another type is stored under the key: drop it and keep the default
                        PreferenceUtils.removeKey(sharedPreferences, "partSize");
                    }
                    return Float.valueOf(partSize);
                case 19:
                    AppPreferences appPreferences2 = (AppPreferences) this.receiver;
                    SharedPreferences sharedPreferences2 = appPreferences2.sharedPreferences;
                    float maxZoom = 10.0f;
                    try {
                        // Same pattern, with a default of 10.0f.
                        maxZoom = sharedPreferences2.getFloat("maxZoom", 10.0f);
                    } catch (ClassCastException e) {
                        // A value of another type is stored under the key: drop it and keep the default
                        PreferenceUtils.removeKey(sharedPreferences2, "maxZoom");
                    }
                    return Float.valueOf(maxZoom);
                case 20:
                    AppPreferences appPreferences3 = (AppPreferences) this.receiver;
                    String primaryAction2 = appPreferences3.getString("primaryButtonAction", "fullscreen");
                    if (primaryAction2 == null) {
                        primaryAction2 = "fullscreen";
                    }
                    return primaryAction2;
                case 21:
                    return ((AppPreferences) this.receiver).readSetting();
                case 22:
                    TextModeActivity textModeActivity = (TextModeActivity) this.receiver;
                    Intent intent = new Intent(textModeActivity, GoToPageActivity.class);
                    Uri pdfUri = textModeActivity.pdfUri;
                    if (pdfUri == null) {
                        RuntimeChecks.throwUninitialized("pdfUri");
                        throw null;
                    }
                    intent.putExtra("filePathKey", pdfUri.toString());
                    intent.putExtra("password", textModeActivity.password);
                    intent.putExtra("pageNumber", textModeActivity.pageNumber);
                    // Passes on the incognito flag from the intent that started this activity, or
                    // false when it is absent.
                    intent.putExtra("incognito", textModeActivity.getIntent().getBooleanExtra("incognito", false));
                    // The field is read and checked again rather than reusing the earlier value.
                    Uri pdfUri2 = textModeActivity.pdfUri;
                    if (pdfUri2 == null) {
                        RuntimeChecks.throwUninitialized("pdfUri");
                        throw null;
                    }
                    IntentHelper.attachUri(intent, pdfUri2.toString());
                    textModeActivity.goToPageLauncher.launch(intent);
                    return UnitValue.INSTANCE;
                default:
                    TextModeActivity activity = (TextModeActivity) this.receiver;
                    // A pending setting that was switched off requires the content to be loaded again
                    boolean reloadContent = Boolean.FALSE.equals(activity.pendingTextSetting)
                            || Boolean.FALSE.equals(activity.pendingLayoutSetting)
                            || Boolean.FALSE.equals(activity.pendingStyleSetting);
                    // Null means no change is pending for that setting; TRUE or FALSE means one
                    // was set.
                    boolean settingsChanged = activity.pendingTextSetting != null || activity.pendingLayoutSetting != null || activity.pendingStyleSetting != null;
                    // The pending values are cleared before applyPendingSettings runs, so it sees
                    // them as null.
                    activity.pendingTextSetting = null;
                    activity.pendingLayoutSetting = null;
                    activity.pendingStyleSetting = null;
                    if (settingsChanged) {
                        activity.applyPendingSettings();
                    }
                    // The reload happens after the settings are applied.
                    if (reloadContent) {
                        ContentLoader contentLoader = activity.contentLoader;
                        if (contentLoader == null) {
                            RuntimeChecks.throwUninitialized("contentLoader");
                            throw null;
                        }
                        contentLoader.reload();
                    }
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so it never fails at run time, and checked exceptions pass through
        // undeclared.
        throw (T) thrown;
    }
}
