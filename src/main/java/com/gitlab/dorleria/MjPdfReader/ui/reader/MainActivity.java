package com.gitlab.dorleria.MjPdfReader.ui.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.bookmarks.BookmarksActivity;
import com.gitlab.dorleria.MjPdfReader.ui.gotopage.GoToPageActivity;
import com.gitlab.dorleria.MjPdfReader.ui.history.NavigationHistoryActivity;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.userhighlights.UserHighlightsActivity;
import com.gitlab.dorleria.MjPdfReader.ui.usernotes.UserNotesActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ActionProvider;
import unnamed.ActionSupplier;
import unnamed.ActionTask;
import unnamed.ActivityBinding;
import unnamed.AnnotationController;
import unnamed.AnnotationJobs;
import unnamed.AnnotationSaver;
import unnamed.AnnotationState;
import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.BrightnessHolder;
import unnamed.ButtonState;
import unnamed.CacheDatabase;
import unnamed.CacheStore;
import unnamed.CallbackDispatcher;
import unnamed.ClickDispatcher2;
import unnamed.ConfigStore;
import unnamed.Container;
import unnamed.ContextHelper;
import unnamed.DocumentRepository;
import unnamed.FullScreenOverlayController;
import unnamed.FormFieldController;
import unnamed.FullscreenControls;
import unnamed.IntentExtras;
import unnamed.LinkNavigator;
import unnamed.Listener;
import unnamed.LoadResult;
import unnamed.LongClickHandler;
import unnamed.NavigationController;
import unnamed.NavigationStacks;
import unnamed.OverlayController;
import unnamed.PageCycler;
import unnamed.PageDrawer;
import unnamed.PdfDrawAction;
import unnamed.PdfFragmentHolder;
import unnamed.PdfViewHolder;
import unnamed.PendingSave;
import unnamed.ReaderActionHandler;
import unnamed.ReaderEventHandler;
import unnamed.ReaderJobs;
import unnamed.RequestController;
import unnamed.SaveProgress;
import unnamed.SheetHolder;
import unnamed.ToolbarButton;

/**
 * The reader screen. It shows one PDF at a time; the parts of the screen are held by [reader], the
 * per-document state by the view model. It opens the document of its intent (extras "password"
 * and "incognito"), or asks for one with the document picker.
 */
public final class MainActivity extends BaseActivity {
    /** Set in onCreate, with the reader. */
    public ActivityBinding binding;
    public PdfViewHolder reader;
    /** The reader's controls and document actions (ReaderControls). */
    private ReaderControls controls;
    /** True for a short while after an action that must not be repeated at once. */
    public boolean isCoolingDown;
    private AnnotationState viewModel;

    /** The intent that opens uri in the reader, with read access granted. */
    public static Intent readerIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public final AnnotationState getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(AnnotationState.class);
        }
        return this.viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationState state = getViewModel();
        AppPreferences preferences = new AppPreferences(this);
        this.binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView(this.binding.root);
        PdfViewHolder reader = new PdfViewHolder(this, this.binding, state, preferences);
        this.reader = reader;
        registerLaunchers(reader);
        buildParts(reader, state, preferences);
        this.controls = new ReaderControls(this, reader);
        setUpBars(reader);
        reader.refresh();

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (state.document.uri == null) {
            state.incognito = intent.getBooleanExtra("incognito", false);
        }
        if (state.document.uri != null) {
            // Made again (a configuration change): the document opens where it was.
            displayFromUri(state.document.uri, false);
        } else if (uri != null) {
            forgetDocument(state);
            state.document.uri = uri;
            state.document.password = intent.getStringExtra("password");
            displayFromUri(uri, true);
            ReaderJobs.offerCopy(reader, uri);
        } else {
            // Nothing to show: the picker asks for a document, and a cancelled pick closes the reader.
            state.finishOnCancel = true;
            reader.documentPicker.launch(new String[]{"application/pdf"});
        }
        reader.navigation.incognito = state.incognito;
    }

    /** Registers the launchers of every screen the reader opens for a result (ReaderEventHandler ids 0-14). */
    private void registerLaunchers(PdfViewHolder reader) {
        reader.documentPicker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), handler(reader, 0));
        reader.firstIntentLauncher = forResult(reader, 1);
        reader.secondIntentLauncher = forResult(reader, 2);
        reader.linksLauncher = forResult(reader, 3);
        reader.thirdIntentLauncher = forResult(reader, 4);
        reader.fourthIntentLauncher = forResult(reader, 5);
        reader.fifthIntentLauncher = forResult(reader, 6);
        reader.copyLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument("application/pdf"), handler(reader, 7));
        reader.downloadPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), handler(reader, 8));
        reader.storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), handler(reader, 9));
        reader.sixthIntentLauncher = forResult(reader, 10);
        reader.saveLauncher = forResult(reader, 11);
        reader.createLauncher = forResult(reader, 12);
        reader.seventhIntentLauncher = forResult(reader, 13);
        reader.eighthIntentLauncher = forResult(reader, 14);
        reader.screenshotPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> ReaderJobs.saveScreenshot(reader));
    }

    private ActivityResultLauncher<Intent> forResult(PdfViewHolder reader, int id) {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), handler(reader, id));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ActivityResultCallback handler(PdfViewHolder reader, int id) {
        return new ReaderEventHandler(reader, id);
    }

    /** Builds the reader's parts and joins them. */
    private void buildParts(PdfViewHolder reader, AnnotationState state, AppPreferences preferences) {
        ActivityBinding binding = this.binding;
        Container document = state.document;
        reader.history = new AppComponent(preferences, () -> state.incognito);
        PageDrawer drawer = new PageDrawer(binding, state, reader.scope);
        drawer.drawFunction = new PdfDrawAction(1, reader);
        drawer.configure = new CallbackDispatcher(1, reader, PdfViewHolder.class, "configure", "configure(Lcom/github/barteksc/pdfviewer/PDFView$Configurator;)Lcom/github/barteksc/pdfviewer/PDFView$Configurator;", 0, 0, 17);
        drawer.history = reader.history;
        reader.pageDrawer = drawer;
        reader.pageSaver = new RequestController(document, new CacheDatabase(ReaderJobs.appDatabase(this)), reader.scope);

        NavigationStacks stacks = new NavigationStacks(binding.pdfView);
        ActionTask navigationChanged = new ActionTask(0, reader, PdfViewHolder.class, "updateNavigationState", "updateNavigationState()V", 0, 0, 4);
        stacks.onChanged = navigationChanged::invoke;
        PageCycler search = new PageCycler(this, binding.pdfView, binding.root, document, stacks);
        reader.navigation = new NavigationController(this, binding, document, stacks, search);
        reader.navigation.tocLauncher = reader.seventhIntentLauncher;
        reader.repository = new DocumentRepository(this, binding, state, null);
        reader.sheetHolder = new SheetHolder(reader);
        reader.linkNavigator = new LinkNavigator(reader);
        reader.fullscreenControls = new FullscreenControls(binding, state, preferences);
        // Night mode works on the theme of the pages ("pdfDarkTheme").
        reader.contextHelper = new ContextHelper(this, binding, AppPreferences.forPages(preferences));
        reader.tapNavigation = new ContextHelper(binding, document, preferences);
        reader.overlayController = new FullScreenOverlayController(this, binding, document, reader.scope, null, null, new ReaderActionHandler(reader, 1), new ReaderActionHandler(reader, 3));
        reader.saveController = new FullScreenOverlayController(this, binding, document, reader.scope, new CacheStore(reader, 1), null, null, null);
        reader.autoScroll = new OverlayController(binding, state, OverlayController.MIN_SPEED);
        reader.brightness = new BrightnessHolder(this, binding);
        reader.actions = new PdfFragmentHolder(reader, reader.autoScroll, reader.linksLauncher, new CacheStore(reader, 23));
        search.findNextAction = new ActionSupplier(reader.actions, 11);
        BrightnessHolder brightness = reader.brightness;
        reader.overlayButtons = new FullScreenOverlayController(this, binding, preferences, new ActionProvider(reader), reader.fullscreenControls, reader.autoScroll, () -> {
            brightness.reset();
            return kotlin.Unit.INSTANCE;
        });
        // The side panel's fixed buttons (the first eight ToolbarButtons, in their order) run their
        // menu items, as its dynamic ones do (ClickDispatcher2 kind 5).
        MaterialButton[] fixed = {binding.exitFullscreenButton, binding.rotateButton, binding.brightnessButton, binding.autoScrollButton,
                binding.horizontalLockButton, binding.zoomLockButton, binding.screenshotButton, binding.toggleLabelsButton};
        for (int i = 0; i < fixed.length; i++) {
            fixed[i].setOnClickListener(new ClickDispatcher2(5, reader.overlayButtons, ToolbarButton.values()[i]));
        }
        reader.overlayButtons.updateButtons();
        buildAnnotationParts(reader, state, preferences);
        addTapHandlers(reader);
    }

    /**
     * The annotation parts: the controller of the text selection, highlights and notes (the PDF
     * view's long-press, draw and touch listener), the form fields and the saver of the annotated
     * document. Their edits go to the edit queue (CallbackDispatcher 18); a tap on the page goes to
     * a highlight under it (ReaderActionHandler 12), closes the selection card while it shows (16)
     * or edits a form field (13). Each document loaded is made ready for annotations.
     */
    private void buildAnnotationParts(PdfViewHolder reader, AnnotationState state, AppPreferences preferences) {
        ActivityBinding binding = this.binding;
        CallbackDispatcher edits = new CallbackDispatcher(1, reader, PdfViewHolder.class, "handleAction", "handleAction(Lunnamed/PdfAction;)V", 0, 0, 18);
        ActionTask guard = new ActionTask(0, reader, PdfViewHolder.class, "canAnnotate", "canAnnotate()Ljava/lang/Boolean;", 0, 0, 23);
        reader.annotationController = new AnnotationController(this, reader, binding, edits, guard, () -> true, text -> {
            openSearch((String) text);
            return Unit.INSTANCE;
        }, text -> {
            AnnotationJobs.translate(this, preferences, (String) text);
            return Unit.INSTANCE;
        }, reader::refreshUi);
        binding.pdfView.setOnTouchListener(reader.annotationController);
        reader.formFieldController = new FormFieldController(this, binding, edits, guard);
        reader.annotationSaver = new AnnotationSaver(this, binding, state.document, reader.repository, new CacheDatabase(ReaderJobs.appDatabase(this)),
                new AppComponent(binding, edits), state, reader.scope, ViewModelKt.getViewModelScope(state), reader.saveLauncher, reader.createLauncher,
                new CacheStore(reader, 20), new SaveProgress(this), new CacheStore(reader, 21),
                new ConfigStore(2, new ReaderActionHandler(reader, 18), ReaderActionHandler.class, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 0, 2),
                new CacheStore(reader, 22));
        List<Function1<Object, Object>> taps = reader.sheetHolder.handlers;
        taps.add(new ReaderActionHandler(reader, 12));
        taps.add(tap -> reader.annotationController.selectionMenu.isShowing() && (Boolean) new ReaderActionHandler(reader, 16).invoke(tap));
        taps.add(new ReaderActionHandler(reader, 13));
        reader.pageDrawer.listeners.add(new Listener() {
            @Override
            public void onLoaded(LoadResult result) {
                AnnotationJobs.onDocumentLoaded(reader, result);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The PDF view's tap listener is reader.sheetHolder (CallbackDispatcher 17): a tap goes to its
     * handlers in this order, and the first that consumes it ends it. The annotation parts' come
     * first (buildAnnotationParts), then links (ReaderActionHandler 14) before tap-to-turn (15); a
     * tap nothing else takes shows or hides the controls.
     */
    private void addTapHandlers(PdfViewHolder reader) {
        List<Object> handlers = reader.sheetHolder.handlers;
        handlers.add(new ReaderActionHandler(reader, 14));
        handlers.add(new ReaderActionHandler(reader, 15));
        handlers.add((Function1<MotionEvent, Boolean>) event -> {
            reader.fullscreenControls.toggleControls();
            return Boolean.TRUE;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.reader.overlayButtons.updateButtons();
    }

    /**
     * The second bar: the shortcut buttons chosen in the settings ("shortcutBarActions"), then the
     * primary, secondary and extra buttons. A long press on the primary or secondary button picks
     * its action; on any other it names the button.
     */
    private void setUpBars(PdfViewHolder reader) {
        ActivityBinding binding = this.binding;
        MaterialButton primary = binding.conditionalButton;
        MaterialButton secondary = binding.collapsibleButton;
        MaterialButton extra = binding.extraButton;
        primary.setOnClickListener(v -> new ActionTask(0, this, MainActivity.class, "performPrimaryAction", "performPrimaryAction()V", 0, 0, 3).invoke());
        secondary.setOnClickListener(v -> new ActionTask(0, this, MainActivity.class, "performSecondaryAction", "performSecondaryAction()V", 0, 0, 7).invoke());
        extra.setOnClickListener(v -> new ActionTask(0, this, MainActivity.class, "performExtraAction", "performExtraAction()V", 0, 0, 9).invoke());
        primary.setOnLongClickListener(v -> chooseButtonAction(R.string.reader_primary_button, new CallbackDispatcher(1, reader.preferences, AppPreferences.class, "setPrimaryButtonAction", "setPrimaryButtonAction(Ljava/lang/String;)V", 0, 0, 28)));
        secondary.setOnLongClickListener(v -> chooseButtonAction(R.string.reader_secondary_button, new CallbackDispatcher(1, reader.preferences, AppPreferences.class, "setSecondaryButtonAction", "setSecondaryButtonAction(Ljava/lang/String;)V", 0, 0, 29)));
        extra.setOnLongClickListener(new LongClickHandler(1, extra, new ButtonState(R.string.reader_extra_button, 0, null, true)));
        binding.startButton.setOnClickListener(v -> turnPage(-1));
        binding.endButton.setOnClickListener(v -> turnPage(1));
        for (View unused : new View[]{binding.additionalButton, binding.auxiliaryButton, binding.optionButton, binding.toolButton, binding.actionButton}) {
            unused.setVisibility(View.GONE);
        }

        Set<String> chosen = reader.preferences.getStringSet("shortcutBarActions", Collections.<String>emptySet());
        LinearLayout bar = (LinearLayout) primary.getParent();
        int index = bar.indexOfChild(primary);
        for (String id : reader.preferences.overlayActionOrder()) {
            ToolbarButton button = ToolbarButton.Companion.fromId(id);
            if (button == null || chosen == null || !chosen.contains(id)) {
                continue;
            }
            MaterialButton view = new MaterialButton(this, null, com.google.android.material.R.attr.borderlessButtonStyle);
            view.setText(button.labelRes);
            view.setOnClickListener(v -> reader.runAction(button.id));
            view.setOnLongClickListener(new LongClickHandler(1, view, new ButtonState(button.labelRes, 0, null, true)));
            bar.addView(view, index++);
        }
        updateBarButtons();
    }

    /** Shows the page before (direction -1) or after (1) the current one. */
    private void turnPage(int direction) {
        PDFView pdfView = this.binding.pdfView;
        if (pdfView.getPdfFile() != null) {
            pdfView.jumpTo(pdfView.getPageInDirection(pdfView.getCurrentPage(), direction), true);
        }
    }

    /** The primary and secondary buttons name the action they run; "none" hides the secondary one. */
    private void updateBarButtons() {
        AppPreferences preferences = this.reader.preferences;
        String primaryAction = (String) new ActionTask(0, preferences, AppPreferences.class, "getPrimaryButtonAction", "getPrimaryButtonAction()Ljava/lang/String;", 0, 0, 11).invoke();
        String secondaryAction = (String) new ActionTask(0, preferences, AppPreferences.class, "readSetting", "readSetting()Ljava/lang/String;", 0, 0, 12).invoke();
        this.binding.conditionalButton.setText(actionLabel(primaryAction));
        this.binding.collapsibleButton.setText(actionLabel(secondaryAction));
        this.binding.collapsibleButton.setVisibility("none".equals(secondaryAction) ? View.GONE : View.VISIBLE);
    }

    /** The name of a button action: fullscreen, none, or a toolbar button's. */
    private String actionLabel(String action) {
        if ("fullscreen".equals(action)) {
            return getString(R.string.reader_fullscreen);
        }
        ToolbarButton button = ToolbarButton.Companion.fromId(action);
        return button != null ? getString(button.labelRes) : getString(R.string.reader_action_none);
    }

    /** Asks which action a bar button runs (fullscreen, none or a toolbar button) and stores it with store. */
    private boolean chooseButtonAction(int titleRes, CallbackDispatcher store) {
        List<String> actions = new ArrayList<>();
        actions.add("fullscreen");
        actions.add("none");
        for (ToolbarButton button : ToolbarButton.values()) {
            actions.add(button.id);
        }
        CharSequence[] labels = new CharSequence[actions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = actionLabel(actions.get(i));
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(titleRes)
                .setItems(labels, (dialog, which) -> {
                    store.invoke(actions.get(which));
                    updateBarButtons();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reader_menu, menu);
        return true;
    }

    /**
     * The menu follows the reader: its groups as the menu state says (ActionSupplier 0, 6 and 8),
     * undo and redo while there is an edit to take back or do again (2, 3), the bookmark filled
     * on a bookmarked page (5), night mode checked in the dark theme (1), back and forward while
     * the navigation history has a place there, and the document's actions while one is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        PdfFragmentHolder actions = this.reader.actions;
        boolean shown = this.binding.pdfView.getPdfFile() != null;
        menu.setGroupVisible(R.id.group_primary, (Boolean) new ActionSupplier(actions, 0).invoke());
        menu.setGroupVisible(R.id.group_extra, (Boolean) new ActionSupplier(actions, 6).invoke());
        menu.setGroupVisible(R.id.group_edit, (Boolean) new ActionSupplier(actions, 8).invoke());
        menu.setGroupEnabled(R.id.group_primary, shown);
        menu.findItem(R.id.action_undo).setEnabled((Boolean) new ActionSupplier(actions, 2).invoke());
        menu.findItem(R.id.action_redo).setEnabled((Boolean) new ActionSupplier(actions, 3).invoke());
        boolean bookmarked = (Boolean) new ActionSupplier(actions, 5).invoke();
        menu.findItem(R.id.action_bookmark).setChecked(bookmarked).setTitle(bookmarked ? R.string.reader_bookmarked : R.string.toolbar_bookmark);
        menu.findItem(R.id.action_night_mode).setChecked((Boolean) new ActionSupplier(actions, 1).invoke());
        boolean canBack = this.reader.navigationState != null && this.reader.navigationState.canGoBack;
        boolean canForward = this.reader.navigationState != null && this.reader.navigationState.canGoForward;
        menu.findItem(R.id.action_back).setEnabled(canBack);
        menu.findItem(R.id.action_forward).setEnabled(canForward);
        menu.findItem(R.id.action_exit_fullscreen).setVisible((Boolean) new ActionTask(0, this.reader, PdfViewHolder.class, "resolveState", "resolveState()Ljava/lang/Boolean;", 0, 0, 0).invoke());
        menu.findItem(R.id.action_second_bar).setChecked(this.binding.secondBar.getVisibility() == View.VISIBLE);
        this.controls.prepare(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PdfViewHolder reader = this.reader;
        int id = item.getItemId();
        if (id == R.id.action_open_file) {
            reader.documentPicker.launch(new String[]{"application/pdf"});
        } else if (id == R.id.action_go_to_page) {
            new ReaderActionHandler(reader, 7).invoke(documentIntent(GoToPageActivity.class));
        } else if (id == R.id.action_search) {
            openSearch(null);
        } else if (id == R.id.action_table_of_contents) {
            reader.navigation.openTableOfContents();
        } else if (id == R.id.action_text_mode) {
            new ReaderActionHandler(reader, 8).invoke(documentIntent(TextModeActivity.class));
        } else if (id == R.id.action_links) {
            new ActionSupplier(reader.actions, 15).invoke();
        } else if (id == R.id.action_user_highlights) {
            new ReaderActionHandler(reader, 11).invoke(documentIntent(UserHighlightsActivity.class));
        } else if (id == R.id.action_user_notes) {
            new ReaderActionHandler(reader, 11).invoke(documentIntent(UserNotesActivity.class));
        } else if (id == R.id.action_signature) {
            new ActionSupplier(reader.actions, 18).invoke();
        } else if (id == R.id.action_save_annotations) {
            reader.runAfterSave(PendingSave.NONE, reader.state.document.uri);
        } else if (id == R.id.action_save_annotations_to) {
            reader.annotationSaver.launchOpenDocument();
        } else if (id == R.id.action_thumbnails) {
            new ActionSupplier(reader.actions, 9).invoke();
        } else if (id == R.id.action_bookmark) {
            new ActionSupplier(reader.actions, 16).invoke();
        } else if (id == R.id.action_back) {
            reader.navigation.stacks.back();
        } else if (id == R.id.action_forward) {
            reader.navigation.stacks.forward();
        } else if (id == R.id.action_navigation_history) {
            new ReaderActionHandler(reader, 5).invoke(NavigationHistoryActivity.intent(this, reader.navigation.stacks, reader.state.document.currentPage));
        } else if (id == R.id.action_bookmarks) {
            String hash = reader.state.document.fileHash;
            if (hash != null) {
                new ReaderActionHandler(reader, 11).invoke(new Intent(this, BookmarksActivity.class).putExtra("fileHash", hash));
            }
        } else if (id == R.id.action_reload) {
            new ActionSupplier(reader.actions, 13).invoke();
        } else if (id == R.id.action_fullscreen) {
            new CallbackDispatcher(1, reader, PdfViewHolder.class, "setFullscreen", "setFullscreen(Z)V", 0, 0, 15).invoke(Boolean.TRUE);
        } else if (id == R.id.action_exit_fullscreen) {
            new CallbackDispatcher(1, reader, PdfViewHolder.class, "setFullscreen", "setFullscreen(Z)V", 0, 0, 15).invoke(Boolean.FALSE);
        } else if (id == R.id.action_toolbar) {
            new ActionSupplier(reader.actions, 7).invoke();
        } else if (id == R.id.action_second_bar) {
            new ActionTask(0, reader, PdfViewHolder.class, "toggleSecondBar", "toggleSecondBar()V", 0, 0, 6).invoke();
        } else if (id == R.id.action_rotate) {
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.action_brightness) {
            reader.brightness.show();
        } else if (id == R.id.action_auto_scroll) {
            reader.autoScroll.toggle();
        } else if (id == R.id.action_settings) {
            reader.state.pendingHideMargins = reader.preferences.getBoolean("alwaysHideMargins", false);
            new ReaderActionHandler(reader, 9).invoke(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_about) {
            new ActionSupplier(reader.actions, 14).invoke();
        } else if (!this.controls.run(id)) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens the search screen on the document; selectedText (the text selected in the page, from
     * AnnotationController.onSearch) is searched at once, null opens it for a query.
     */
    public final void openSearch(String selectedText) {
        Intent intent = documentIntent(SearchActivity.class);
        if (selectedText != null) {
            intent.putExtra("searchQuery", selectedText);
        }
        new ReaderActionHandler(this.reader, 6).invoke(intent);
    }

    /**
     * The intent of a screen about the open document (extras filePathKey, password, pageNumber,
     * incognito, and fileHash, the key of its search results and text mode options).
     */
    private Intent documentIntent(Class<?> screen) {
        Container document = this.reader.state.document;
        Intent intent = new Intent(this, screen);
        intent.putExtra("filePathKey", String.valueOf(document.uri));
        intent.putExtra("password", document.password);
        intent.putExtra("pageNumber", document.currentPage);
        intent.putExtra("incognito", this.reader.state.incognito);
        intent.putExtra("fileHash", document.fileHash);
        IntentExtras.putUri(intent, String.valueOf(document.uri));
        return intent;
    }

    @Override
    protected void onDestroy() {
        if (this.reader != null && this.reader.pageDrawer != null) {
            this.reader.pageDrawer.close();
        }
        super.onDestroy();
    }

    /** The callers' name for displayFromUri(). */
    public final void loadDocument(Uri uri, boolean newDocument) {
        displayFromUri(uri, newDocument);
    }

    /**
     * Shows the PDF at uri. newDocument is true when the uri is opened as a document of its own
     * (it starts at its saved page), false when the current document is opened again in place.
     */
    public final void displayFromUri(Uri uri, boolean newDocument) {
        if (uri == null) {
            return;
        }
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            // An online PDF is downloaded first (CallbackDispatcher 16, LoadTask), then shown.
            new CallbackDispatcher(1, this, MainActivity.class, "displayFromUri", "displayFromUri(Landroid/net/Uri;Z)V", 0, 0, 16).invoke(uri);
            return;
        }
        AnnotationState state = getViewModel();
        Container document = state.document;
        if (newDocument && !uri.equals(document.uri)) {
            forgetDocument(state);
            this.reader.endEditHistory();
        }
        document.uri = uri;
        if (this.binding != null) {
            this.binding.progressBar.setIndeterminate(true);
            this.binding.progressBar.setVisibility(View.VISIBLE);
            this.binding.emptyView.setVisibility(View.GONE);
        }
        this.reader.pageDrawer.load(uri, document.password, newDocument);
    }

    /** Another document: what was known about the previous one does not carry over. */
    private static void forgetDocument(AnnotationState state) {
        Container document = state.document;
        document.password = null;
        document.savePassword = false;
        document.readingDirection = null;
        document.fileHash = null;
        document.sourceId = null;
        document.pageCount = -1;
        document.currentPage = 0;
        state.bookmarkedPages.clear();
        state.documentId++;
    }

    /** Runs what waited for an annotation save: pending with its uri, or the current document. */
    public final void handleSave(PendingSave pending, Uri uri) {
        if (pending == PendingSave.DISPLAY_URI) {
            displayFromUri(uri != null ? uri : getViewModel().document.uri, uri != null);
        }
    }

    public final void stopLoading() {
        if (this.binding != null) {
            this.binding.progressBar.setVisibility(View.GONE);
        }
    }

    public final void performPrimaryAction() {
        runButtonAction("primaryButtonAction", "fullscreen");
    }

    public final void performSecondaryAction() {
        this.reader.runAction(this.reader.preferences.readSetting());
    }

    /**
     * The extra actions are the toolbar's overflow menu: the action bar's own toolbar opens it
     * (openOptionsMenu would go to the framework's options panel, which AppCompat refuses).
     */
    public final void performExtraAction() {
        ((androidx.appcompat.widget.Toolbar) findViewById(androidx.appcompat.R.id.action_bar)).showOverflowMenu();
    }

    private void runButtonAction(String key, String defaultAction) {
        AppPreferences preferences = this.reader.preferences;
        String action = preferences.getString(key, defaultAction);
        this.reader.runAction(action != null ? action : defaultAction);
    }
}
