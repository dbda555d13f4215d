package com.gitlab.dorleria.MjPdfReader.ui.text_mode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gitlab.dorleria.MjPdfReader.R;

import unnamed.ActionTask;
import unnamed.Adapter;
import unnamed.BaseActivity;
import unnamed.ContentLoader;
import unnamed.DragCallbackBase;
import unnamed.FontFamily;
import unnamed.PrefsNames;
import unnamed.ReportSendingJob;
import unnamed.ScreenJobs;
import unnamed.ScrollHandler;
import unnamed.TableOfContentsState;
import unnamed.TextModeActionListener;
import unnamed.TextModeBinding;
import unnamed.TextModeCallbacks;
import unnamed.TextModeOptions;
import unnamed.TextModeSettings;
import unnamed.ThemeMode;

/**
 * Text mode: the document's text reflowed into a scrolling list, one row per page, styled by the
 * typography settings (global) and the text options (per document, kept with its PdfRecord,
 * falling back to global defaults). Paging, the page grid and the table of contents move through
 * the pages. Started with the extras filePathKey, password, pageNumber (0-based), incognito and
 * fileHash; it returns RESULT_OK with "pageNumber", the page it shows.
 */
public final class TextModeActivity extends BaseActivity {
    public TextModeBinding binding;
    public ContentLoader contentLoader;
    public LinearLayoutManager layoutManager;
    public Uri pdfUri;
    public String password;
    /** The document's hash, the key of its stored options and position; null when unknown. */
    public String fileHash;
    /** The page shown (0-based). */
    public int currentPage;
    public int pageCount;
    /** A page the list is being scrolled to, -1 when none; ScrollHandler retries up to 4 times. */
    public int pendingPosition = -1;
    public int retryCount;
    /** The first visible row when the list last scrolled. */
    public int currentPosition = -1;
    public final ReportSendingJob typographyController = new ReportSendingJob(this);
    public TableOfContentsState tableOfContentsState;
    public TextModeSettings settings = new TextModeSettings();
    /** The document's own text options (a null field uses the global default). */
    public TextModeOptions documentOptions = new TextModeOptions(null, null, null);
    /** Text option changes made in the typography sheet, applied when the sheet closes. */
    public Boolean pendingTextSetting;
    public Boolean pendingLayoutSetting;
    public Boolean pendingStyleSetting;

    public final ActivityResultLauncher<Intent> tableOfContentsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TextModeCallbacks(this, 0));
    public final ActivityResultLauncher<Intent> goToPageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TextModeCallbacks(this, 1));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        DragCallbackBase.applyThemeAfterCreate(this);
        binding = TextModeBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        setTitle(R.string.text_mode_title);

        Intent intent = getIntent();
        String filePath = intent.getStringExtra("filePathKey");
        if (filePath == null) {
            finish();
            return;
        }
        pdfUri = Uri.parse(filePath);
        password = intent.getStringExtra("password");
        fileHash = intent.getStringExtra("fileHash");
        currentPage = intent.getIntExtra("pageNumber", 0);
        restoreSettings();
        showSettings();

        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        Adapter adapter = new Adapter(this);
        binding.recyclerView.setAdapter(adapter);
        contentLoader = new ContentLoader(this, binding.recyclerView, layoutManager, adapter);
        binding.recyclerView.addOnScrollListener(new ScrollHandler(2, this));

        binding.previousButton.setOnClickListener(new TextModeActionListener(this, 0));
        binding.nextButton.setOnClickListener(new TextModeActionListener(this, 1));
        binding.pagesButton.setOnClickListener(new TextModeActionListener(this, 2));
        binding.contentsButton.setOnClickListener(new TextModeActionListener(this, 3));
        binding.typographyButton.setOnClickListener(new TextModeActionListener(this, 4));
        binding.closeButton.setOnClickListener(new TextModeActionListener(this, 5));
        // The control bar keeps clear of the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.controls, new TextModeCallbacks(this, 0));

        // Reads the page count and the document's options, then starts at the page (DispatchRunnable).
        ScreenJobs.startTextMode(this);
    }

    private SharedPreferences preferences() {
        return getSharedPreferences(PrefsNames.forContext(this), MODE_PRIVATE);
    }

    /**
     * Moves to page (clamped to the document) and shows it.
     */
    public void goToPage(int page) {
        if (pageCount <= 0) {
            return;
        }
        scrollToPage(Math.max(0, Math.min(page, pageCount - 1)));
    }

    /**
     * Scrolls the list to page and loads the text around it.
     */
    public void scrollToPage(int page) {
        setPosition(page);
        if (contentLoader != null) {
            contentLoader.load();
        }
    }

    /**
     * Makes page the current one and starts scrolling there.
     */
    public void setPosition(int page) {
        currentPage = page;
        currentPosition = page;
        pendingPosition = page;
        retryCount = 0;
        retryScroll();
        updatePageIndicator();
        saveReadingPosition();
    }

    /**
     * Scrolls to the pending page again (row heights change while pages load).
     */
    public void retryScroll() {
        if (layoutManager != null && pendingPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(pendingPosition, 0);
        }
    }

    /**
     * Shows "Page X of N" in the title bar.
     */
    public void updatePageIndicator() {
        if (pageCount > 0) {
            setTitle(getString(R.string.page_x_of_y, currentPosition < 0 ? currentPage + 1 : currentPosition + 1, pageCount));
        }
    }

    /**
     * Makes the first visible page the current one and hands it to the caller as the result
     * (RESULT_OK, "pageNumber"), so closing text mode takes the reader to it.
     */
    public void saveReadingPosition() {
        if (currentPosition >= 0) {
            currentPage = currentPosition;
        }
        setResult(RESULT_OK, new Intent().putExtra("pageNumber", currentPage));
    }

    /**
     * Opens the page grid (result via goToPageLauncher).
     */
    public void showGoToPageGrid() {
        new ActionTask(0, this, TextModeActivity.class, "showGoToPageGrid", "showGoToPageGrid()V", 0, 0, 22).invoke();
    }

    /**
     * The text options in effect: the document's own, else the global defaults (join paragraphs
     * and detect headings on, code blocks off).
     */
    public TextModeOptions textOptions() {
        SharedPreferences prefs = preferences();
        return new TextModeOptions(
                documentOptions.joinParagraphs != null ? documentOptions.joinParagraphs : prefs.getBoolean("textModeJoinParagraphs", true),
                documentOptions.detectHeadings != null ? documentOptions.detectHeadings : prefs.getBoolean("textModeDetectHeadings", true),
                documentOptions.codeBlocks != null ? documentOptions.codeBlocks : prefs.getBoolean("textModeCodeBlocks", false));
    }

    /**
     * Stores the document's text options on its record (PdfRecord's textMode columns) after the
     * typography sheet changed them (the switches set documentOptions and the pending flags right
     * away; ActionTask clears the flags and calls this when the sheet closes) and reloads the text
     * with them.
     */
    public void applyPendingSettings() {
        ScreenJobs.saveTextModeOptions(this, documentOptions);
        if (contentLoader != null) {
            contentLoader.reload();
        }
    }

    /**
     * Reads the global typography settings (the document's own text options come with its record,
     * read by ScreenJobs.startTextMode).
     */
    public void restoreSettings() {
        SharedPreferences prefs = preferences();
        TextModeSettings defaults = new TextModeSettings();
        ThemeMode theme;
        FontFamily font;
        try {
            theme = ThemeMode.valueOf(prefs.getString("textModeTheme", defaults.theme.name()));
        } catch (IllegalArgumentException e) {
            theme = defaults.theme;
        }
        try {
            font = FontFamily.valueOf(prefs.getString("textModeFontFamily", defaults.fontFamily.name()));
        } catch (IllegalArgumentException e) {
            font = defaults.fontFamily;
        }
        settings = new TextModeSettings(prefs.getFloat("textModeFontSize", defaults.fontSize),
                prefs.getFloat("textModeLineSpacing", defaults.lineSpacing),
                prefs.getInt("textModeHorizontalMargin", defaults.horizontalMargin), theme, font,
                prefs.getBoolean("textModeReadableLineLength", defaults.readableLineLength));
    }

    /**
     * Stores the typography settings and restyles the page.
     */
    public void applySettings(TextModeSettings newSettings) {
        settings = newSettings;
        preferences().edit()
                .putFloat("textModeFontSize", newSettings.fontSize)
                .putFloat("textModeLineSpacing", newSettings.lineSpacing)
                .putInt("textModeHorizontalMargin", newSettings.horizontalMargin)
                .putString("textModeTheme", newSettings.theme.name())
                .putString("textModeFontFamily", newSettings.fontFamily.name())
                .putBoolean("textModeReadableLineLength", newSettings.readableLineLength)
                .apply();
        showSettings();
    }

    /**
     * Shows the page in the settings in effect: the theme's background, the rows restyled.
     */
    public void showSettings() {
        TextModeSettings newSettings = settings;
        if (binding != null) {
            if (newSettings.theme != ThemeMode.SYSTEM) {
                binding.rootView.setBackgroundColor(newSettings.theme.background);
            } else {
                binding.rootView.setBackground(null);
            }
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (contentLoader != null) {
            contentLoader.close();
        }
        super.onDestroy();
    }
}
