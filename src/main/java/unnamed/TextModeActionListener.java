package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

/**
 * One click listener serves several text-mode controls, and action selects the behaviour: 0
 * previous page, 1 next page, 2 page navigation, 3 table of contents, 4 typography sheet. Any
 * other value finishes the activity.
 */
public final class TextModeActionListener implements View.OnClickListener {
    public final int action;
    public final TextModeActivity activity;

    @Override
    public void onClick(View it) {
        TextModeActivity host;
        switch (action) {
            case 0: {
                host = this.activity;
                // No bound check is made here. On the first page the value passed is one below
                // currentPage.
                host.goToPage(host.currentPage - 1);
                break;
            }
            case 1: {
                host = this.activity;
                host.goToPage(host.currentPage + 1);
                break;
            }
            case 2: {
                host = this.activity;
                TextModeBinding binding = host.binding;
                // A null binding is passed by name to Objects2.g0. If that call returns, the throw
                // null ends the click with an exception.
                if (binding == null) {
                    Objects2.g0("binding");
                    throw null;
                }
                ConstraintLayout root = binding.rootView;
                int pageNumber = host.currentPage;
                int pageCount = host.pageCount;
                Uri pdfUri = host.pdfUri;
                if (pdfUri == null) {
                    Objects2.g0("pdfUri");
                    throw null;
                }
                String password = host.password;
                // These references name the activity's scrollToPage(int) and showGoToPageGrid()
                // methods, which the navigation UI receives as callbacks.
                ScrollToPageReference onScrollToPage = new ScrollToPageReference(1, host, TextModeActivity.class, "scrollToPage", "scrollToPage(I)V", 0, 0, 3);
                GoToPageReference onShowGoToPage = new GoToPageReference(0, host, TextModeActivity.class, "showGoToPageGrid", "showGoToPageGrid()V", 0, 0, 22);
                DrawableResolver.showPageNavigation(host, root, pageNumber, pageCount, pdfUri, password, onScrollToPage, onShowGoToPage);
                break;
            }
            case 3: {
                host = this.activity;
                // Reads the activity's static field; the value is not used
                int companionValue = TextModeActivity.companionField;

                // The receiving activity must read the extras under the same key names. The
                // incognito flag is copied from this activity's own launch intent and is false
                // when absent.
                Intent intent = new Intent(host, TableOfContentsActivity.class);
                Uri pdfUri = host.pdfUri;
                if (pdfUri == null) {
                    Objects2.g0("pdfUri");
                    throw null;
                }
                intent.putExtra("filePathKey", pdfUri.toString());
                intent.putExtra("password", host.password);
                intent.putExtra("pageNumber", host.currentPage);
                intent.putExtra("incognito", host.getIntent().getBooleanExtra("incognito", false));
                host.tableOfContentsLauncher.a(intent);

                // pdfUri is read and null-checked again before IntentExtras.putUri adds it to the
                // same Intent object that was passed to tableOfContentsLauncher above.
                Uri currentUri = host.pdfUri;
                if (currentUri == null) {
                    Objects2.g0("pdfUri");
                    throw null;
                }
                IntentExtras.putUri(intent, currentUri.toString());
                host.documentLauncher.a(intent);
                break;
            }
            case 4: {
                // The cast fails with ClassCastException if controller.activity holds anything
                // other than a TextModeActivity.
                ReportSendingJob controller = this.activity.typographyController;
                TextModeActivity sheetActivity = (TextModeActivity) controller.activity;
                TypographyBottomSheet sheet = new TypographyBottomSheet(sheetActivity);
                View root = sheetActivity.getLayoutInflater().inflate(R.layout.text_mode_typography_sheet, null, false);
                // Every required view is looked up in turn, and missingId is set before each
                // lookup so the message names the first view that is absent. fontGrid and
                // themeGrid are only checked for presence and are not kept.
                int missingId = R.id.blackThemeButton;
                MaterialButton blackThemeButton = (MaterialButton) Objects2.q(root, R.id.blackThemeButton);
                if (blackThemeButton != null) {
                    missingId = R.id.codeBlocksSwitch;
                    MaterialSwitch codeBlocksSwitch = (MaterialSwitch) Objects2.q(root, R.id.codeBlocksSwitch);
                    if (codeBlocksSwitch != null) {
                        missingId = R.id.darkThemeButton;
                        MaterialButton darkThemeButton = (MaterialButton) Objects2.q(root, R.id.darkThemeButton);
                        if (darkThemeButton != null) {
                            missingId = R.id.detectHeadingsSwitch;
                            MaterialSwitch detectHeadingsSwitch = (MaterialSwitch) Objects2.q(root, R.id.detectHeadingsSwitch);
                            if (detectHeadingsSwitch != null) {
                                missingId = R.id.draculaThemeButton;
                                MaterialButton draculaThemeButton = (MaterialButton) Objects2.q(root, R.id.draculaThemeButton);
                                if (draculaThemeButton != null) {
                                    missingId = R.id.fontGrid;
                                    if ((GridLayout) Objects2.q(root, R.id.fontGrid) != null) {
                                        missingId = R.id.fontSizeSlider;
                                        Slider fontSizeSlider = (Slider) Objects2.q(root, R.id.fontSizeSlider);
                                        if (fontSizeSlider != null) {
                                            missingId = R.id.joinParagraphsSwitch;
                                            MaterialSwitch joinParagraphsSwitch = (MaterialSwitch) Objects2.q(root, R.id.joinParagraphsSwitch);
                                            if (joinParagraphsSwitch != null) {
                                                missingId = R.id.lightThemeButton;
                                                MaterialButton lightThemeButton = (MaterialButton) Objects2.q(root, R.id.lightThemeButton);
                                                if (lightThemeButton != null) {
                                                    missingId = R.id.lineSpacingSlider;
                                                    Slider lineSpacingSlider = (Slider) Objects2.q(root, R.id.lineSpacingSlider);
                                                    if (lineSpacingSlider != null) {
                                                        missingId = R.id.marginSlider;
                                                        Slider marginSlider = (Slider) Objects2.q(root, R.id.marginSlider);
                                                        if (marginSlider != null) {
                                                            missingId = R.id.monoFontButton;
                                                            MaterialButton monoFontButton = (MaterialButton) Objects2.q(root, R.id.monoFontButton);
                                                            if (monoFontButton != null) {
                                                                missingId = R.id.readableLineLengthSwitch;
                                                                MaterialSwitch readableLineLengthSwitch = (MaterialSwitch) Objects2.q(root, R.id.readableLineLengthSwitch);
                                                                if (readableLineLengthSwitch != null) {
                                                                    missingId = R.id.resetSettingsButton;
                                                                    MaterialButton resetSettingsButton = (MaterialButton) Objects2.q(root, R.id.resetSettingsButton);
                                                                    if (resetSettingsButton != null) {
                                                                        missingId = R.id.sansFontButton;
                                                                        MaterialButton sansFontButton = (MaterialButton) Objects2.q(root, R.id.sansFontButton);
                                                                        if (sansFontButton != null) {
                                                                            missingId = R.id.sepiaThemeButton;
                                                                            MaterialButton sepiaThemeButton = (MaterialButton) Objects2.q(root, R.id.sepiaThemeButton);
                                                                            if (sepiaThemeButton != null) {
                                                                                missingId = R.id.serifFontButton;
                                                                                MaterialButton serifFontButton = (MaterialButton) Objects2.q(root, R.id.serifFontButton);
                                                                                if (serifFontButton != null) {
                                                                                    missingId = R.id.systemThemeButton;
                                                                                    MaterialButton systemThemeButton = (MaterialButton) Objects2.q(root, R.id.systemThemeButton);
                                                                                    if (systemThemeButton != null) {
                                                                                        missingId = R.id.themeGrid;
                                                                                        if ((GridLayout) Objects2.q(root, R.id.themeGrid) != null) {
                                                                                            // This cast requires the inflated layout's root to
                                                                                            // be a ScrollView.
                                                                                            ScrollView sheetRoot = (ScrollView) root;
                                                                                            TextModeTypographySheetBinding sheetBinding = new TextModeTypographySheetBinding(sheetRoot,
                                                                                                    blackThemeButton, codeBlocksSwitch, darkThemeButton, detectHeadingsSwitch,
                                                                                                    draculaThemeButton, fontSizeSlider, joinParagraphsSwitch, lightThemeButton,
                                                                                                    lineSpacingSlider, marginSlider, monoFontButton, readableLineLengthSwitch,
                                                                                                    resetSettingsButton, sansFontButton, sepiaThemeButton, serifFontButton,
                                                                                                    systemThemeButton);
                                                                                            sheet.setContentView(sheetRoot);
                                                                                            // syncSheet runs before any listener below is
                                                                                            // attached, so values it sets on these controls
                                                                                            // trigger none of them.
                                                                                            controller.syncSheet(sheetBinding);

                                                                                            // The listener index selects the setting. For
                                                                                            // sliders: 0 font size, 1 line spacing, 2 margin.
                                                                                            // For switches: 0 readable line length, 1 join
                                                                                            // paragraphs, 2 detect headings, 3 code blocks.
                                                                                            fontSizeSlider.o.add(new FontSizeChangeListener(controller, 0));
                                                                                            lineSpacingSlider.o.add(new FontSizeChangeListener(controller, 1));
                                                                                            marginSlider.o.add(new FontSizeChangeListener(controller, 2));
                                                                                            readableLineLengthSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 0));
                                                                                            joinParagraphsSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 1));
                                                                                            detectHeadingsSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 2));
                                                                                            codeBlocksSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 3));
                                                                                            controller.bindThemeButton(systemThemeButton, sheetBinding, ThemeMode.SYSTEM);
                                                                                            controller.bindThemeButton(lightThemeButton, sheetBinding, ThemeMode.LIGHT);
                                                                                            controller.bindThemeButton(sepiaThemeButton, sheetBinding, ThemeMode.SEPIA);
                                                                                            controller.bindThemeButton(darkThemeButton, sheetBinding, ThemeMode.DARK);
                                                                                            controller.bindThemeButton(blackThemeButton, sheetBinding, ThemeMode.BLACK);
                                                                                            controller.bindThemeButton(draculaThemeButton, sheetBinding, ThemeMode.DRACULA);
                                                                                            // All three font buttons pass the same 7 and differ
                                                                                            // only in the FontFamily they carry.
                                                                                            sansFontButton.setOnClickListener(new FontFamilyClickListener(controller, FontFamily.SANS, sheetBinding, 7));
                                                                                            serifFontButton.setOnClickListener(new FontFamilyClickListener(controller, FontFamily.SERIF, sheetBinding, 7));
                                                                                            monoFontButton.setOnClickListener(new FontFamilyClickListener(controller, FontFamily.MONO, sheetBinding, 7));
                                                                                            resetSettingsButton.setOnClickListener(new IndexedClickListener(22, controller, sheetBinding));
                                                                                            // The sheet is shown only after every view is found
                                                                                            // and wired. A single missing view skips this and
                                                                                            // falls through to the message below.
                                                                                            sheet.show();
                                                                                            return;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached only when a lookup failed. No sheet is shown, and the message is passed
                // to ErrorReporter2.g.
                String resourceName = root.getResources().getResourceName(missingId);
                ErrorReporter2.g("Missing required view with ID: ".concat(resourceName));
                break;
            }
            // Any action outside 0 to 4 closes the activity.
            default: {
                // Reads the activity's static field; the value is not used
                int companionValue = TextModeActivity.companionField;
                this.activity.finish();
            }
        }

    }

    public TextModeActionListener(TextModeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


}
