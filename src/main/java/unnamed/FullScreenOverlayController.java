/*
 * Drives the reader and home screens through one class whose untyped fields hold different
 * collaborators depending on the constructor. On a reader built with AppPreferences, updateButtons
 * rebuilds the fullscreen overlay: it takes the enabled action ids and orders them by the saved
 * order, shows or hides the fixed layout buttons, creates and caches dynamic buttons, then re-adds
 * the enabled ones in that order. The loading path runs through startLoading or loadOnlinePdf,
 * which launch a LoadTask coroutine. showLoadError stops the progress and reports a failure.
 * getAvailableCacheBytes caps the cache budget from the free space in the cache directory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.appcompat.app.AlertDialog;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fields are typed Object and cast per method, so each method works only with the constructor that
 * stored matching types. updateButtons needs the AppPreferences constructor; loadOnlinePdf and
 * startLoading need the ones taking a coroutine scope (the HomeActivity one and the MainActivity
 * one, which the online PDF dialog needs too). Any other mix throws ClassCastException.
 */
public final class FullScreenOverlayController {
    /**
     * The activity that owns this controller; it is cast to MainActivity by the reader methods.
     */
    public final KeyEvent.Callback host;
    public final Object binding;
    /**
     * The AppPreferences constructor stores AppPreferences here; the Container and HomeActivity
     * constructors store other types.
     */
    public final Object preferences;
    public final Object provider;
    public final Object helper;
    public final Object overlayController;
    public final Object callback;
    /**
     * With the AppPreferences constructor this maps a dynamic button id to its created
     * MaterialButton, and it persists across updateButtons calls.
     */
    public final Object buttonCache;
    /** Runs the action of a dynamic side-panel button (ClickDispatcher2 kind 5); AppPreferences constructor only. */
    public final Object actionHandler;

    /**
     * Binding and preferences container must be non-null (getClass throws otherwise). The scope
     * stored in provider is the one startLoading launches on.
     */
    public FullScreenOverlayController(MainActivity mainActivity, ActivityBinding activityBinding, Container preferencesContainer, CoroutineScope lifecycleScopeObserver, CacheStore cacheStore, CacheStore cacheStore2, ReaderActionHandler readerActionHandler, ReaderActionHandler readerActionHandler2) {
        activityBinding.getClass();
        preferencesContainer.getClass();
        this.host = mainActivity;
        this.binding = activityBinding;
        this.preferences = preferencesContainer;
        this.provider = lifecycleScopeObserver;
        this.helper = cacheStore;
        this.overlayController = cacheStore2;
        this.callback = readerActionHandler;
        this.buttonCache = readerActionHandler2;
        this.actionHandler = null;
    }

    /**
     * The action provider is stored both as provider, for button states, and as actionHandler, for
     * button clicks.
     */
    public FullScreenOverlayController(MainActivity mainActivity, ActivityBinding activityBinding, AppPreferences appPreferences, ActionProvider actionProvider, FullscreenControls fullscreenControls, OverlayController overlayController, Function0 actionSupplier) {
        activityBinding.getClass();
        appPreferences.getClass();
        this.host = mainActivity;
        this.binding = activityBinding;
        this.preferences = appPreferences;
        this.provider = actionProvider;
        this.helper = fullscreenControls;
        this.overlayController = overlayController;
        this.callback = actionSupplier;
        // Starts empty; updateButtons fills it the first time each dynamic button is created.
        this.buttonCache = new LinkedHashMap();
        this.actionHandler = actionProvider;
    }

    /**
     * Calls registerForActivityResult in the constructor, so this must be built before the
     * activity is started; the scope stored in helper serves loadOnlinePdf.
     */
    public FullScreenOverlayController(HomeActivity homeActivity, CacheDatabase binding, PdfScanRepository pdfScanRepository, AppPreferences settings2, CoroutineScope lifecycleScopeObserver, UriOpenHandler uriOpenHandler, AdHandler adHandler) {
        binding.getClass();
        pdfScanRepository.getClass();
        settings2.getClass();
        this.host = homeActivity;
        this.binding = binding;
        this.preferences = pdfScanRepository;
        this.provider = settings2;
        this.helper = lifecycleScopeObserver;
        this.overlayController = uriOpenHandler;
        this.callback = adHandler;
        // Passed to registerForActivityResult as its contract; results arrive in ActionCallback2
        // kind 10 with this controller.
        Options options = new Options(1);
        // Here buttonCache holds the launcher from registerForActivityResult, not a map, so
        // updateButtons cannot run on this instance.
        this.buttonCache = homeActivity.registerForActivityResult(
                options,
                new ActionCallback2(10, this)
        );
        this.actionHandler = null;
    }

    /**
     * Holds eight views in the generic fields; methods that cast to activity or preference types
     * cannot run on this instance.
     */
    public FullScreenOverlayController(ViewGroup group, View view, View view1, View view2, View view3, View view4, View view5, View view6) {
        this.host = group;
        this.binding = view;
        this.preferences = view1;
        this.provider = view2;
        this.helper = view3;
        this.overlayController = view4;
        this.callback = view5;
        this.buttonCache = view6;
        this.actionHandler = null;
    }

    /**
     * Keeps eight of the sixteen views in the generic fields; the rest are taken and dropped.
     */
    public FullScreenOverlayController(ScrollView scrollView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, LinearLayout linearLayout3, ImageView imageView, TextView textView2, ImageButton imageButton, TextView textView3, TextView textView4, LinearProgressIndicator linearProgressIndicator, TextView textView5, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, MaterialAutoCompleteTextView materialAutoCompleteTextView) {
        this.host = linearLayout;
        this.binding = linearLayout2;
        this.preferences = textView;
        this.provider = linearLayout3;
        this.helper = textView2;
        this.overlayController = imageButton;
        this.callback = linearLayout5;
        this.buttonCache = linearLayout6;
        this.actionHandler = null;
    }

    /**
     * Builds the visible set in three steps: saved enabled ids, filtered by the saved order, then
     * mapped through ToolbarButton ids. Example: order [rotate, brightness, screenshot] with
     * {screenshot, rotate} enabled gives [rotate, screenshot]. An enabled id missing from the
     * order list is dropped.
     */
    public void updateButtons() {
        Set arrayList;
        Set enabledSet;
        AppPreferences appPreferences = (AppPreferences) this.preferences;
        Set defaultActions = AppPreferences.defaultOverlayActions;
        SharedPreferences sharedPreferences = appPreferences.prefs;
        String key = "fullScreenOverlayActions";
        Set<String> enabledNames;

        // A value stored under this key with another type throws ClassCastException; the key is
        // then removed and the defaults are used.
        try {
            enabledNames = sharedPreferences.getStringSet(key, defaultActions);
        } catch (ClassCastException e) {
            CommonUtils.removePreference(sharedPreferences, key);
            enabledNames = defaultActions;
        }

        if (enabledNames != null) {
            // Copies the stored set, so later work never touches the instance that
            // SharedPreferences returned.
            arrayList = CollectionsKt.toMutableSet(enabledNames);
        } else {
            arrayList = defaultActions;
        }

        ArrayList actionOrderSource = appPreferences.overlayActionOrder();
        arrayList.getClass();
        Set<String> enabledSet1 = CollectionsKt.toSet((Set<String>) arrayList);
        List<String> actionOrder = CollectionsKt.toList(actionOrderSource);

        // Walks the saved order and keeps only enabled ids, so the user's order wins over the
        // set's iteration order.
        ArrayList orderedSet = new ArrayList();
        for (String action : actionOrder) {
            if (enabledSet1.contains(action)) {
                orderedSet.add(action);
            }
        }

        ArrayList toolbarButtons = new ArrayList(CollectionsKt.collectionSizeOrDefault(orderedSet, 10));
        Iterator iterator = orderedSet.iterator();
        while (iterator.hasNext()) {
            ((ArrayList) toolbarButtons).add(ToolbarButton.Companion.fromId((String) iterator.next()));
        }

        // Ids are taken back from the resolved buttons, so the visibility check uses the ids that
        // fromId returned.
        ArrayList orderedButtonIds = new ArrayList(CollectionsKt.collectionSizeOrDefault((ArrayList) toolbarButtons, 10));
        iterator = ((ArrayList) toolbarButtons).iterator();
        while (iterator.hasNext()) {
            ((ArrayList) orderedButtonIds).add(((ToolbarButton) iterator.next()).id);
        }

        enabledSet = CollectionsKt.toMutableSet(orderedButtonIds);

        // buttons from the layout; the dynamic ones are merged in later
        // so all of them can be reordered together

        Map<ToolbarButton, MaterialButton> buttonMap = MapsKt.mapOf(
                new Pair(ToolbarButton.EXIT_FULLSCREEN, ((ActivityBinding) this.binding).exitFullscreenButton),
                new Pair(ToolbarButton.ROTATE, ((ActivityBinding) this.binding).rotateButton),
                new Pair(ToolbarButton.BRIGHTNESS, ((ActivityBinding) this.binding).brightnessButton),
                new Pair(ToolbarButton.AUTO_SCROLL, ((ActivityBinding) this.binding).autoScrollButton),
                new Pair(ToolbarButton.HORIZONTAL_LOCK, ((ActivityBinding) this.binding).horizontalLockButton),
                new Pair(ToolbarButton.ZOOM_LOCK, ((ActivityBinding) this.binding).zoomLockButton),
                new Pair(ToolbarButton.SCREENSHOT, ((ActivityBinding) this.binding).screenshotButton),
                new Pair(ToolbarButton.TOGGLE_LABELS, ((ActivityBinding) this.binding).toggleLabelsButton)
        );

        // Fixed layout buttons are shown only when their id is enabled; this runs on every call,
        // so turning an action off hides it at once.
        for (Map.Entry<ToolbarButton, MaterialButton> entry : buttonMap.entrySet()) {
            ToolbarButton toolbarButton = entry.getKey();
            MaterialButton materialButton = entry.getValue();
            int visibility = enabledSet.contains(
                    toolbarButton.id
            ) ? View.VISIBLE : View.GONE;
            materialButton.setVisibility(visibility);
        }

        // A disabled brightness button still runs the callback (the brightness goes back to the
        // system); the result is discarded.
        if (!enabledSet.contains("brightness")) {
            ((Function0) this.callback).invoke();
        }

        // Turning off auto scroll also stops any scroll in progress and hides its controls, so
        // nothing keeps running without a button.
        if (!enabledSet.contains("auto_scroll")) {
            ((OverlayController) this.overlayController).stop();
            ((OverlayController) this.overlayController).hideControls();
        }

        Context context;
        MainActivity host = (MainActivity) this.host;

        ToolbarButton.Companion.getClass();
        // Sized from the number of dynamic entries, with 16 as the lowest capacity.
        Map extraButtons = new LinkedHashMap(
                MapsKt.mapCapacity(
                        CollectionsKt.collectionSizeOrDefault(
                                ToolbarButton.dynamicEntries, 10
                        )
                ) < 16 ?
                        16 :
                        MapsKt.mapCapacity(
                                CollectionsKt.collectionSizeOrDefault(
                                        ToolbarButton.dynamicEntries, 10
                                )
                        )
        );

        // create new dynamic buttons
        for (Object b : ToolbarButton.dynamicEntries) {
            // Each dynamic button is created at most once per controller and found again through
            // buttonCache on later calls.
            ToolbarButton toolbarButton = (ToolbarButton) b;

            // get the button if it exists
            MaterialButton buttonView = (MaterialButton) ((LinkedHashMap) this.buttonCache).get(
                    toolbarButton.id);

            if (buttonView == null) {
                // button hasn't been created yet, create it
                context = new ContextThemeWrapper(
                        host,
                        R.style.ThemeOverlay_FullScreenOverlayButton
                );

                // Themed through ContextThemeWrapper so the new button gets the overlay button
                // style; it is then sized with the fullscreen dimensions.
                buttonView = new MaterialButton(context);

                int margin = buttonView.getResources().getDimensionPixelSize(R.dimen.fs_button_vertical_margin);
                int padding = buttonView.getResources().getDimensionPixelSize(R.dimen.fs_button_padding);
                int paddingEnd = buttonView.getResources().getDimensionPixelSize(R.dimen.fs_button_padding_end);

                ViewGroup.MarginLayoutParams layoutParams;
                // Full width and content height (-1 and -2), with equal vertical margins above and
                // below.
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        -1,
                        -2
                );
                linearLayoutParams.setMargins(0, margin, 0, margin);
                layoutParams = linearLayoutParams;

                buttonView.setLayoutParams(layoutParams);
                buttonView.setIconGravity(1);
                buttonView.setIconSize(
                        buttonView.getResources().getDimensionPixelSize(R.dimen.fs_button_size)
                );
                // Clicks do not flip the checked state; it changes only when the provider reports
                // a new state on the next update.
                buttonView.setToggleCheckedStateOnClick(false);
                buttonView.setPaddingRelative(padding, padding, paddingEnd, padding);

                // Clicks go through ClickDispatcher2 kind 5 with this controller and the button
                // type.
                ClickDispatcher2 clickDispatcher = new ClickDispatcher2(5, this, toolbarButton);

                buttonView.setOnClickListener(clickDispatcher);

                ((ActivityBinding) this.binding).fullScreenOverlay.addView(buttonView);
                ((FullscreenControls) this.helper).addButton(buttonView, host.getString(toolbarButton.labelRes));

                // cache the button
                ((LinkedHashMap) this.buttonCache).put(toolbarButton.id, buttonView);
            }

            // get button state from the provider
            ButtonState buttonState = ((ActionProvider) this.provider).stateFor(toolbarButton);

            // With no state from the provider, the button keeps its last text and icon and is
            // hidden below.
            if (buttonState != null) {
                // change label, icon, and state
                String label = host.getString(buttonState.labelRes);
                label.getClass();

                buttonView.setText(label);
                buttonView.setContentDescription(label);
                buttonView.setIconResource(buttonState.iconRes);
                // The button is checkable only when the state carries a checked value; a null
                // value makes it a plain action button.
                buttonView.setCheckable(buttonState.checked != null);

                if (buttonState.checked != null) {
                    buttonView.setChecked(buttonState.checked.booleanValue());
                }

                ((FullscreenControls) this.helper).addButton(buttonView, label);
            }

            // update button visibility
            boolean visible = enabledSet.contains(
                    toolbarButton.id) && buttonState != null && buttonState.visible;
            // Shown only when the id is enabled, a state exists and that state is marked visible.
            buttonView.setVisibility(visible ? View.VISIBLE : View.GONE);

            extraButtons.put(toolbarButton, buttonView);
        }

        // Fixed buttons first, then dynamic ones; keys are ToolbarButton values, so a dynamic
        // entry with the same key would replace a fixed one.
        Map mergedMap = new LinkedHashMap(buttonMap);
        mergedMap.putAll(extraButtons);

        // Follows toolbarButtons, so only enabled actions are kept, in the user's order.
        ArrayList finalButtons = new ArrayList();
        for (Object id : toolbarButtons) {
            // grab the enabled buttons in user order
            MaterialButton buttonView = (MaterialButton) mergedMap.get((ToolbarButton) id);
            // An enabled action with no button in the merged map is skipped.
            if (buttonView != null) {
                finalButtons.add(buttonView);
            }
        }


        // Each removal and re-add moves the button to the end of the container; after the loop the
        // enabled buttons sit last, in user order, after the hidden ones.
        for (Object view : finalButtons) {
            // re-add each button so the container follows the user order
            ((ActivityBinding) this.binding).fullScreenOverlay.removeView(((MaterialButton) view));
            ((ActivityBinding) this.binding).fullScreenOverlay.addView(((MaterialButton) view));
        }

        ((FullscreenControls) this.helper).updateInfo();
    }

    /** A document that could not be loaded: the progress bar stops and messageRes shows as a snackbar. */
    public void showLoadError(int messageRes) {
        ((MainActivity) this.host).stopLoading();
        // The empty view is shown only when no page is loaded, so a failure over an open document
        // leaves it visible.
        if (((ActivityBinding) this.binding).pdfView.getPageCount() == 0) {
            ((ActivityBinding) this.binding).emptyView.setVisibility(0);
        }

        // The root layout is passed both as the parent view and as the anchor for the snackbar.
        ConstraintLayout root = ((ActivityBinding) this.binding).root;
        CommonUtils.showSnackbar(root, root, messageRes, 0);
    }

    /**
     * Builds a link prompt from the input layout and lets the show listener handle the input once
     * the dialog is on screen.
     */
    public void showOnlinePdfDialog() {
        MainActivity activity = (MainActivity) this.host;

        Object inflater = ((MainActivity) this.host).getLayoutInflater().inflate(
                R.layout.input_layout,
                null
        );

        inflater.getClass();

        TextInputLayout textInput = (TextInputLayout) inflater;
        textInput.setHint(activity.getString(R.string.online_pdf_link));
        textInput.setStartIconDrawable(R.drawable.ic_link);
        TextView editText = textInput.getEditText();
        if (editText != null) {
            // A single-line text field for the link.
            editText.setInputType(17);
            editText.setSingleLine(true);
        }

        // One holder shared with the show listener, so the callbacks in that listener can keep a
        // value between calls.
        Ref.ObjectRef holder = new Ref.ObjectRef();

        // create the dialog
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        dialogBuilder.setTitle(R.string.open_online_pdf);
        dialogBuilder.setView(textInput);
        // No listener is set for the positive button here; DialogShowListener3 receives the dialog
        // and the input once the dialog is shown.
        dialogBuilder.setPositiveButton(R.string.open_online_pdf, null);
        dialogBuilder.setNegativeButton(R.string.cancel, new DismissClickListener(1));

        AlertDialog dialog = dialogBuilder.create();

        // The listener must be set before show(), or it would not run for this display.
        dialog.setOnShowListener(new DialogShowListener3(dialog, textInput, this, holder));
        dialog.show();
    }

    /**
     * Launches on the scope stored in helper and always opens the document as not editable.
     */
    public void loadOnlinePdf(String url) {
        url.getClass();
        BuildersKt.launch(
                (CoroutineScope) this.helper,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new LoadTask(this, url, false)
        );
    }

    /**
     * Usable space in the cache directory minus 262144000 bytes (250 MiB), capped at 4294967296
     * bytes (4 GiB). Example: 1073741824 usable gives 811597824. Below 250 MiB the result is
     * negative.
     */
    public long getAvailableCacheBytes() {
        return Math.min(
                4294967296L,
                ((MainActivity) this.host).getCacheDir().getUsableSpace() - 262144000L
        );
    }

    /**
     * Shows an indeterminate progress bar at 0 and hides the empty view before the load starts, so
     * progress appears even before the coroutine runs.
     */
    public void startLoading(String url, boolean editable) {
        ((ActivityBinding) this.binding).progressBar.setIndeterminate(true);
        ((ActivityBinding) this.binding).progressBar.setProgress(0);
        ((ActivityBinding) this.binding).progressBar.setVisibility(0);
        ((ActivityBinding) this.binding).emptyView.setVisibility(8);

        // The load runs on the scope stored in provider; failures are expected to come back
        // through showLoadError.
        BuildersKt.launch(
                (CoroutineScope) this.provider,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new LoadTask(this, url, editable)
        );
    }
}
