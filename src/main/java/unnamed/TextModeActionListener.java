/*
 * Handles the clicks of the text-mode reading screen, with one instance per button and the action
 * code given at construction picking the behaviour. Codes 0 and 1 step one page back or forward.
 * Code 2 opens page navigation with the current page, page count, document and password; 3 starts
 * the table of contents screen with the reading state in the Intent; 4 builds and shows the
 * typography bottom sheet. Any other code finishes the activity. Every branch reads the host
 * activity's fields at click time, so values set after the listener is made are the ones used.
 */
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextModeActionListener implements View.OnClickListener {
    /**
     * Fixed for the instance's lifetime. Codes outside 0 to 4 all reach the default branch.
     */
    public final int action;
    /**
     * The activity whose state every branch reads and whose methods every branch calls.
     */
    public final TextModeActivity activity;

    @Override
    public void onClick(View it) {
        TextModeActivity host;
        switch (action) {
            case 0: {
                host = this.activity;
                // Passes the current page minus one with no range check here. From page 0 this
                // asks goToPage for page -1, leaving bounds to that method.
                host.goToPage(host.currentPage - 1);
                break;
            }
            case 1: {
                host = this.activity;
                // Likewise adds one without checking it against pageCount.
                host.goToPage(host.currentPage + 1);
                break;
            }
            case 2: {
                host = this.activity;
                TextModeBinding binding = host.binding;
                // A null binding is reported by name as an uninitialized property. If that call
                // returns, the throw null ends the click with an exception.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout root = binding.rootView;
                // These are read from the host at this moment, so the navigation view starts at
                // the page shown when the click happened.
                int pageNumber = host.currentPage;
                int pageCount = host.pageCount;
                Uri pdfUri = host.pdfUri;
                // Handled the same way as binding: an unset document uri ends the click with an
                // exception before anything is shown.
                if (pdfUri == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfUri");
                    throw null;
                }
                String password = host.password;
                // Java lambdas can capture only effectively final locals. host is assigned in
                // several cases, so it is copied into target for the lambda.
                TextModeActivity target = host;
                // Kotlin function types must return a value, so the lambda returns Unit.INSTANCE
                // after scrolling.
                Function1<Integer, Unit> onScrollToPage = page -> {
                    target.scrollToPage(page);
                    return Unit.INSTANCE;
                };
                // Wraps a reference to host's showGoToPageGrid and hands it over as the second
                // callback, beside onScrollToPage.
                ActionTask onShowGoToPage = new ActionTask(0, host, TextModeActivity.class, "showGoToPageGrid", "showGoToPageGrid()V", 0, 0, 22);
                DrawableResolver.showPageNavigation(host, root, pageNumber, pageCount, pdfUri, password, onScrollToPage, onShowGoToPage);
                break;
            }
            case 3: {
                host = this.activity;
                // The extras are the document uri as a string under "filePathKey", the password,
                // and the current page number. The incognito flag is copied from the Intent that
                // started this screen and is false when that extra is absent.
                Intent intent = new Intent(host, TableOfContentsActivity.class);
                Uri pdfUri = host.pdfUri;
                if (pdfUri == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfUri");
                    throw null;
                }
                intent.putExtra("filePathKey", pdfUri.toString());
                intent.putExtra("password", host.password);
                intent.putExtra("pageNumber", host.currentPage);
                intent.putExtra("incognito", host.getIntent().getBooleanExtra("incognito", false));
                // The tree state the screen last returned makes it reopen as it was left.
                if (host.tableOfContentsState != null) {
                    host.tableOfContentsState.writeTo(intent);
                }

                // pdfUri is read and null-checked again before IntentExtras.putUri adds it to the
                // Intent, which is then launched.
                Uri currentUri = host.pdfUri;
                if (currentUri == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfUri");
                    throw null;
                }
                IntentExtras.putUri(intent, currentUri.toString());
                host.tableOfContentsLauncher.launch(intent);
                break;
            }
            case 4: {
                // The typography controller lives on the activity and keeps its own activity
                // reference, which is cast back to TextModeActivity to build the sheet.
                ReportSendingJob controller = this.activity.typographyController;
                TextModeActivity sheetActivity = (TextModeActivity) controller.activity;
                // Each click makes a new sheet and view tree, so nothing from an earlier sheet is
                // reused.
                BottomSheetDialog sheet = new BottomSheetDialog(sheetActivity);
                // Inflated with no parent, so root is the layout's top view itself; it is later
                // cast to ScrollView.
                View root = sheetActivity.getLayoutInflater().inflate(R.layout.text_mode_typography_sheet, null, false);
                // Each lookup first stores its id in missingId, so when a lookup returns null the
                // report names that exact view. Example: if the layout lacked fontSizeSlider, the
                // chain stops there and the message names that id.
                int missingId = R.id.blackThemeButton;
                MaterialButton blackThemeButton = (MaterialButton) root.findViewById(R.id.blackThemeButton);
                if (blackThemeButton != null) {
                    missingId = R.id.codeBlocksSwitch;
                    MaterialSwitch codeBlocksSwitch = (MaterialSwitch) root.findViewById(R.id.codeBlocksSwitch);
                    if (codeBlocksSwitch != null) {
                        missingId = R.id.darkThemeButton;
                        MaterialButton darkThemeButton = (MaterialButton) root.findViewById(R.id.darkThemeButton);
                        if (darkThemeButton != null) {
                            missingId = R.id.detectHeadingsSwitch;
                            MaterialSwitch detectHeadingsSwitch = (MaterialSwitch) root.findViewById(R.id.detectHeadingsSwitch);
                            if (detectHeadingsSwitch != null) {
                                missingId = R.id.draculaThemeButton;
                                MaterialButton draculaThemeButton = (MaterialButton) root.findViewById(R.id.draculaThemeButton);
                                if (draculaThemeButton != null) {
                                    missingId = R.id.fontGrid;
                                    // The font grid is only checked for; it is neither kept nor
                                    // passed on.
                                    if ((GridLayout) root.findViewById(R.id.fontGrid) != null) {
                                        missingId = R.id.fontSizeSlider;
                                        Slider fontSizeSlider = (Slider) root.findViewById(R.id.fontSizeSlider);
                                        if (fontSizeSlider != null) {
                                            missingId = R.id.joinParagraphsSwitch;
                                            MaterialSwitch joinParagraphsSwitch = (MaterialSwitch) root.findViewById(R.id.joinParagraphsSwitch);
                                            if (joinParagraphsSwitch != null) {
                                                missingId = R.id.lightThemeButton;
                                                MaterialButton lightThemeButton = (MaterialButton) root.findViewById(R.id.lightThemeButton);
                                                if (lightThemeButton != null) {
                                                    missingId = R.id.lineSpacingSlider;
                                                    Slider lineSpacingSlider = (Slider) root.findViewById(R.id.lineSpacingSlider);
                                                    if (lineSpacingSlider != null) {
                                                        missingId = R.id.marginSlider;
                                                        Slider marginSlider = (Slider) root.findViewById(R.id.marginSlider);
                                                        if (marginSlider != null) {
                                                            missingId = R.id.monoFontButton;
                                                            MaterialButton monoFontButton = (MaterialButton) root.findViewById(R.id.monoFontButton);
                                                            if (monoFontButton != null) {
                                                                missingId = R.id.readableLineLengthSwitch;
                                                                MaterialSwitch readableLineLengthSwitch = (MaterialSwitch) root.findViewById(R.id.readableLineLengthSwitch);
                                                                if (readableLineLengthSwitch != null) {
                                                                    missingId = R.id.resetSettingsButton;
                                                                    MaterialButton resetSettingsButton = (MaterialButton) root.findViewById(R.id.resetSettingsButton);
                                                                    if (resetSettingsButton != null) {
                                                                        missingId = R.id.sansFontButton;
                                                                        MaterialButton sansFontButton = (MaterialButton) root.findViewById(R.id.sansFontButton);
                                                                        if (sansFontButton != null) {
                                                                            missingId = R.id.sepiaThemeButton;
                                                                            MaterialButton sepiaThemeButton = (MaterialButton) root.findViewById(R.id.sepiaThemeButton);
                                                                            if (sepiaThemeButton != null) {
                                                                                missingId = R.id.serifFontButton;
                                                                                MaterialButton serifFontButton = (MaterialButton) root.findViewById(R.id.serifFontButton);
                                                                                if (serifFontButton != null) {
                                                                                    missingId = R.id.systemThemeButton;
                                                                                    MaterialButton systemThemeButton = (MaterialButton) root.findViewById(R.id.systemThemeButton);
                                                                                    if (systemThemeButton != null) {
                                                                                        missingId = R.id.themeGrid;
                                                                                        // As with the font grid, the theme grid must exist
                                                                                        // but is not kept.
                                                                                        if ((GridLayout) root.findViewById(R.id.themeGrid) != null) {
                                                                                            // The cast assumes the layout's top view is a
                                                                                            // ScrollView. It becomes both the sheet's content
                                                                                            // and the binding's root.
                                                                                            ScrollView sheetRoot = (ScrollView) root;
                                                                                            // Views go in by name order, the same order they
                                                                                            // were looked up in; the two grids are left out.
                                                                                            TextModeTypographySheetBinding sheetBinding = new TextModeTypographySheetBinding(sheetRoot,
                                                                                                    blackThemeButton, codeBlocksSwitch, darkThemeButton, detectHeadingsSwitch,
                                                                                                    draculaThemeButton, fontSizeSlider, joinParagraphsSwitch, lightThemeButton,
                                                                                                    lineSpacingSlider, marginSlider, monoFontButton, readableLineLengthSwitch,
                                                                                                    resetSettingsButton, sansFontButton, sepiaThemeButton, serifFontButton,
                                                                                                    systemThemeButton);
                                                                                            sheet.setContentView(sheetRoot);
                                                                                            // syncSheet runs before any listener below is
                                                                                            // attached, so values it puts into the sliders and
                                                                                            // switches cannot trigger those listeners.
                                                                                            controller.syncSheet(sheetBinding);

                                                                                            // The three sliders share one listener class, told
                                                                                            // apart by the number passed with the controller.
                                                                                            fontSizeSlider.addOnChangeListener(new FontSizeChangeListener(controller, 0));
                                                                                            lineSpacingSlider.addOnChangeListener(new FontSizeChangeListener(controller, 1));
                                                                                            marginSlider.addOnChangeListener(new FontSizeChangeListener(controller, 2));
                                                                                            // The four switches likewise share one listener
                                                                                            // class, numbered 0 to 3.
                                                                                            readableLineLengthSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 0));
                                                                                            joinParagraphsSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 1));
                                                                                            detectHeadingsSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 2));
                                                                                            codeBlocksSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(controller, 3));
                                                                                            // Each theme button is tied to one ThemeMode. The
                                                                                            // binding is passed as well, which gives the
                                                                                            // controller the sheet's other views.
                                                                                            controller.bindThemeButton(systemThemeButton, sheetBinding, ThemeMode.SYSTEM);
                                                                                            controller.bindThemeButton(lightThemeButton, sheetBinding, ThemeMode.LIGHT);
                                                                                            controller.bindThemeButton(sepiaThemeButton, sheetBinding, ThemeMode.SEPIA);
                                                                                            controller.bindThemeButton(darkThemeButton, sheetBinding, ThemeMode.DARK);
                                                                                            controller.bindThemeButton(blackThemeButton, sheetBinding, ThemeMode.BLACK);
                                                                                            controller.bindThemeButton(draculaThemeButton, sheetBinding, ThemeMode.DRACULA);
                                                                                            // The three font buttons share one listener class
                                                                                            // and the same number 7; they differ only in the
                                                                                            // FontFamily they carry.
                                                                                            sansFontButton.setOnClickListener(new ActionClickListener(controller, FontFamily.SANS, sheetBinding, 7));
                                                                                            serifFontButton.setOnClickListener(new ActionClickListener(controller, FontFamily.SERIF, sheetBinding, 7));
                                                                                            monoFontButton.setOnClickListener(new ActionClickListener(controller, FontFamily.MONO, sheetBinding, 7));
                                                                                            // The reset button's listener receives both the
                                                                                            // controller and the binding.
                                                                                            resetSettingsButton.setOnClickListener(new ClickDispatcher2(22, controller, sheetBinding));
                                                                                            // The sheet is shown only after every view is found
                                                                                            // and wired. A single missing view skips this and
                                                                                            // falls through to the message below.
                                                                                            // Closing the sheet applies the text option changes.
                                                                                            sheet.setOnDismissListener(dialog -> new ActionTask(0, sheetActivity, TextModeActivity.class, "applyPendingSettings", "applyPendingSettings()V", 0, 0, 99).invoke());
                                                                                            sheet.show();
                                                                                            // Returning here skips the missing-view report
                                                                                            // below.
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

                // Reached only when a lookup failed. getResourceName gives the id in
                // package:type/name form, and the sheet is never shown.
                String resourceName = root.getResources().getResourceName(missingId);
                ErrorReporter2.report("Missing required view with ID: ".concat(resourceName));
                break;
            }
            default: {
                // Any action code not listed above closes the activity.
                this.activity.finish();
            }
        }

    }

    /**
     * The parameters come as activity then action, the reverse of the field order.
     */
    public TextModeActionListener(TextModeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


}
