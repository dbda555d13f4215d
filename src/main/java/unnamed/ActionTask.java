/*
 * Runs one of several zero-argument actions, chosen by actionId, against the receiver held by the
 * Kotlin function reference base class. invoke, execute and run all go through getValue, whose
 * switch casts that receiver to the type the branch needs and calls into it. Some branches return
 * a value, such as a resolved state, a preference string or float, or a content object. The others
 * only have side effects and return Unit.INSTANCE. The receiver and actionId are set once at
 * construction, so an instance always takes the same branch, and the caller must pair each id with
 * a receiver of the matching type.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.room.RoomDatabase;

import com.gitlab.dorleria.MjPdfReader.ui.gotopage.GoToPageActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Function reference whose target is selected by actionId.
public final class ActionTask extends FunctionReferenceImpl implements Function0 {
    /**
     * Picks the branch of getValue. Values 0 to 22 have their own cases, and any other value takes
     * the default branch, which expects a TextModeActivity receiver.
     * Values 23 and 24 (the annotation guard, a placed signature) have their own cases as well.
     */
    public final int actionId;

    /**
     * The first six arguments go to FunctionReferenceImpl, which keeps the receiver that getValue
     * casts, and extraFlags is not kept by this class.
     */
    public ActionTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int actionId) {
        super(arity, receiver, owner, name, signature, flags);
        this.actionId = actionId;
    }

    /**
     * Returns what the chosen branch yields, which is Unit.INSTANCE for branches that only have
     * side effects.
     */
    @Override
    public final Object invoke() {
        return getValue();
    }

    /** Runs the action (the same as invoke()). */
    public final void execute() {
        getValue();
    }

    /** Runs the action (the same as invoke()). */
    public final void run() {
        getValue();
    }

    /**
     * The receiver is cast to the type each branch expects. A wrong type raises
     * ClassCastException, which the outer catch rethrows unchanged. Branches with nothing to
     * return yield Unit.INSTANCE.
     */
    public final Object getValue() {
        try {
            // Several ids share one behaviour: 0, 2 and 8 resolve the PdfViewHolder state, 10 and
            // 13 refresh its UI, 11 and 20 read the same button preference, and 12 and 21 both
            // call readSetting.
            switch (this.actionId) {
                case 0:
                    return PdfViewHolder.resolveState((PdfViewHolder) this.receiver);
                case 1:
                    PdfViewHolder.applyState((PdfViewHolder) this.receiver);
                    return Unit.INSTANCE;
                case 2:
                    return PdfViewHolder.resolveState((PdfViewHolder) this.receiver);
                case 3:
                    ((MainActivity) this.receiver).performPrimaryAction();
                    return Unit.INSTANCE;
                case 4:
                    PdfViewHolder holder = (PdfViewHolder) this.receiver;
                    // Back is possible when the back stack is non-empty and forward when the
                    // forward stack is non-empty, and the two flags form the new NavigationState.
                    NavigationState navigationState = new NavigationState(!holder.navigation.stacks.backStack.isEmpty(), !holder.navigation.stacks.forwardStack.isEmpty());
                    // The UI is refreshed only when the state differs from the stored one, so a
                    // repeat call with both stacks still empty keeps (false, false) and skips
                    // refreshUi.
                    if (!navigationState.equals(holder.navigationState)) {
                        holder.navigationState = navigationState;
                        holder.refreshUi();
                    }
                    return Unit.INSTANCE;
                case 5:
                    return ((Container) this.receiver).getContent();
                case 6:
                    PdfViewHolder holder2 = (PdfViewHolder) this.receiver;
                    // The stored flag is the inverse of the bar's current visibility, so a visible
                    // bar stores false and a hidden or gone bar stores true, which makes each call
                    // a toggle.
                    boolean secondBarEnabled = holder2.binding.secondBar.getVisibility() != View.VISIBLE;
                    holder2.preferences.sharedPreferences.edit().putBoolean("secondBarEnabled", secondBarEnabled).apply();
                    // apply() updates the in-memory preferences at once, so update() already sees
                    // the new value.
                    holder2.barController.update();
                    return Unit.INSTANCE;
                case 7:
                    ((MainActivity) this.receiver).performSecondaryAction();
                    return Unit.INSTANCE;
                case 8:
                    return PdfViewHolder.resolveState((PdfViewHolder) this.receiver);
                case 9:
                    ((MainActivity) this.receiver).performExtraAction();
                    return Unit.INSTANCE;
                case 10:
                    ((PdfViewHolder) this.receiver).refreshUi();
                    return Unit.INSTANCE;
                case 11:
                    AppPreferences buttonPreferences = (AppPreferences) this.receiver;
                    String primaryAction = buttonPreferences.getString("primaryButtonAction", "fullscreen");
                    // A null from getString is replaced by the same default, so this branch never
                    // returns null.
                    if (primaryAction == null) {
                        primaryAction = "fullscreen";
                    }
                    return primaryAction;
                case 12:
                    return ((AppPreferences) this.receiver).readSetting();
                case 13:
                    ((PdfViewHolder) this.receiver).refreshUi();
                    return Unit.INSTANCE;
                case 14:
                    PdfViewHolder pdfViewHolder = (PdfViewHolder) this.receiver;
                    // The live flag is flipped and the saved copy is set to match before the
                    // activity is recreated.
                    pdfViewHolder.state.enabled = !pdfViewHolder.state.enabled;
                    pdfViewHolder.state.savedEnabled = pdfViewHolder.state.enabled;
                    pdfViewHolder.activity.recreate();
                    return Unit.INSTANCE;
                case 15:
                    // RoomDatabase's close step: its scope is cancelled, invalidation tracking
                    // stops and the connections are closed.
                    ((RoomDatabase) this.receiver).close();
                    return Unit.INSTANCE;
                case 16:
                    PageCycler pageCycler = (PageCycler) this.receiver;
                    if (!pageCycler.results.isEmpty()) {
                        // restart marks a fresh result list: the first step lands on index 0
                        // instead of advancing, and the flag is cleared.
                        if (pageCycler.restart) {
                            pageCycler.restart = false;
                            pageCycler.currentIndex = 0;
                        } else {
                            // With a single result there is nowhere else to go, so showCurrent is
                            // skipped as well.
                            if (pageCycler.results.size() < 2) {
                                return Unit.INSTANCE;
                            }
                            // The index wraps past the end, e.g. with 3 results index 2 becomes 0
                            // and index 0 becomes 1.
                            pageCycler.currentIndex = pageCycler.currentIndex < pageCycler.results.size() - 1 ? pageCycler.currentIndex + 1 : 0;
                        }
                        pageCycler.showCurrent();
                    }
                    return Unit.INSTANCE;
                case 17:
                    PageCycler pageCycler2 = (PageCycler) this.receiver;
                    if (!pageCycler2.results.isEmpty()) {
                        // Mirrors the forward step: after a restart it starts at the last result
                        // rather than the first.
                        if (pageCycler2.restart) {
                            pageCycler2.restart = false;
                            pageCycler2.currentIndex = pageCycler2.results.size() - 1;
                        } else {
                            if (pageCycler2.results.size() < 2) {
                                return Unit.INSTANCE;
                            }
                            // An index of 0 or below wraps to the last result, e.g. with 3 results
                            // index 0 becomes 2 and index 2 becomes 1.
                            pageCycler2.currentIndex = (pageCycler2.currentIndex <= 0 ? pageCycler2.results.size() : pageCycler2.currentIndex) - 1;
                        }
                        pageCycler2.showCurrent();
                    }
                    return Unit.INSTANCE;
                case 18:
                    AppPreferences appPreferences = (AppPreferences) this.receiver;
                    SharedPreferences sharedPreferences = appPreferences.sharedPreferences;
                    // The default is set before the read, so it is the value returned when the
                    // stored entry has another type.
                    float partSize = 512.0f;
                    try {
                        partSize = sharedPreferences.getFloat("partSize", 512.0f);
                    } catch (ClassCastException e) {
                        // A value of another type is stored under the key: drop it and keep the default
                        sharedPreferences.edit().remove("partSize").apply();
                    }
                    return Float.valueOf(partSize);
                case 19:
                    AppPreferences appPreferences2 = (AppPreferences) this.receiver;
                    SharedPreferences sharedPreferences2 = appPreferences2.sharedPreferences;
                    // Same fallback as partSize, with 10 as the default.
                    float maxZoom = 10.0f;
                    try {
                        maxZoom = sharedPreferences2.getFloat("maxZoom", 10.0f);
                    } catch (ClassCastException e) {
                        // A value of another type is stored under the key: drop it and keep the default
                        sharedPreferences2.edit().remove("maxZoom").apply();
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
                    // The request carries the file URI as a string, the password, the current page
                    // and the incognito flag copied from the intent that opened this activity.
                    Intent intent = new Intent(textModeActivity, GoToPageActivity.class);
                    Uri pdfUri = textModeActivity.pdfUri;
                    // pdfUri is initialised late, and reading it while still unset throws
                    // UninitializedPropertyAccessException, so the following throw null is never
                    // reached.
                    if (pdfUri == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfUri");
                        throw null;
                    }
                    intent.putExtra("filePathKey", pdfUri.toString());
                    intent.putExtra("password", textModeActivity.password);
                    intent.putExtra("pageNumber", textModeActivity.currentPage);
                    intent.putExtra("incognito", textModeActivity.getIntent().getBooleanExtra("incognito", false));
                    Uri pdfUri2 = textModeActivity.pdfUri;
                    if (pdfUri2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfUri");
                        throw null;
                    }
                    // The URI is read from the field again and also attached through
                    // IntentHelper.attachUri.
                    IntentHelper.attachUri(intent, pdfUri2.toString());
                    // The intent is started through goToPageLauncher rather than startActivity.
                    textModeActivity.goToPageLauncher.launch(intent);
                    return Unit.INSTANCE;
                case 23:
                    return PdfViewHolder.canAnnotate((PdfViewHolder) this.receiver);
                case 24:
                    PdfViewHolder.onSignaturePlaced((PdfViewHolder) this.receiver);
                    return Unit.INSTANCE;
                default:
                    // Each pending setting is a nullable Boolean, where null means untouched and
                    // TRUE or FALSE is a change waiting to be applied.
                    TextModeActivity activity = (TextModeActivity) this.receiver;
                    // A pending setting that was switched off requires the content to be loaded again
                    boolean reloadContent = Boolean.FALSE.equals(activity.pendingTextSetting)
                            || Boolean.FALSE.equals(activity.pendingLayoutSetting)
                            || Boolean.FALSE.equals(activity.pendingStyleSetting);
                    // Both flags are computed before the fields are cleared, because clearing
                    // first would lose which settings changed. For example, text = FALSE with the
                    // other two null makes both flags true, while TRUE values alone apply the
                    // settings without a reload.
                    boolean settingsChanged = activity.pendingTextSetting != null || activity.pendingLayoutSetting != null || activity.pendingStyleSetting != null;
                    activity.pendingTextSetting = null;
                    activity.pendingLayoutSetting = null;
                    activity.pendingStyleSetting = null;
                    if (settingsChanged) {
                        activity.applyPendingSettings();
                    }
                    if (reloadContent) {
                        ContentLoader contentLoader = activity.contentLoader;
                        if (contentLoader == null) {
                            // contentLoader is also initialised late and throws the same way when
                            // unset.
                            Intrinsics.throwUninitializedPropertyAccessException("contentLoader");
                            throw null;
                        }
                        contentLoader.reload();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, and the throw keyword here only lets getValue compile
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable,
        // checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
