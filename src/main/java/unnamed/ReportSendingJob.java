package unnamed;

import android.widget.CompoundButton;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * The controller of the text mode typography sheet: it holds the screen, applies changed
 * typography settings (stored globally) and text options (stored for the document), and keeps the
 * sheet's controls showing the values in effect.
 */
public final class ReportSendingJob {
    public final Object activity;
    /** Set while syncSheet fills in the controls, so their listeners ignore those changes. */
    public boolean syncing;

    public ReportSendingJob(TextModeActivity activity) {
        this.activity = activity;
    }

    private TextModeActivity screen() {
        return (TextModeActivity) activity;
    }

    public TextModeSettings settings() {
        return screen().settings;
    }

    /**
     * Makes newSettings the settings in effect (stored and shown).
     */
    public void update(TextModeSettings newSettings) {
        if (!newSettings.equals(screen().settings)) {
            screen().applySettings(newSettings);
        }
    }

    /**
     * Changes one text option of the document (1 join paragraphs, 2 detect headings, 3 code
     * blocks); it is stored and the text reloaded when the sheet closes.
     */
    public void setTextOption(int option, boolean value) {
        TextModeActivity a = screen();
        TextModeOptions o = a.documentOptions;
        switch (option) {
            case 1:
                a.documentOptions = new TextModeOptions(value, o.detectHeadings, o.codeBlocks);
                a.pendingTextSetting = value;
                break;
            case 2:
                a.documentOptions = new TextModeOptions(o.joinParagraphs, value, o.codeBlocks);
                a.pendingLayoutSetting = value;
                break;
            default:
                a.documentOptions = new TextModeOptions(o.joinParagraphs, o.detectHeadings, value);
                a.pendingStyleSetting = value;
                break;
        }
    }

    private static void setSlider(Slider slider, float value) {
        float clamped = Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), value));
        float step = slider.getStepSize();
        if (step > 0) {
            clamped = slider.getValueFrom() + Math.round((clamped - slider.getValueFrom()) / step) * step;
        }
        slider.setValue(clamped);
    }

    /** The callers' name for syncSheet(). */
    public void render(TextModeTypographySheetBinding binding) {
        syncSheet(binding);
    }

    /**
     * Shows the settings and options in effect on the sheet's controls.
     */
    public void syncSheet(TextModeTypographySheetBinding binding) {
        TextModeSettings s = settings();
        TextModeOptions options = screen().textOptions();
        syncing = true;
        try {
            fill(binding, s, options);
        } finally {
            syncing = false;
        }
    }

    private static void fill(TextModeTypographySheetBinding binding, TextModeSettings s, TextModeOptions options) {
        setSlider(binding.fontSizeSlider, s.fontSize);
        setSlider(binding.lineSpacingSlider, s.lineSpacing);
        setSlider(binding.marginSlider, s.horizontalMargin);
        setChecked(binding.readableLineLengthSwitch, s.readableLineLength);
        setChecked(binding.joinParagraphsSwitch, Boolean.TRUE.equals(options.joinParagraphs));
        setChecked(binding.detectHeadingsSwitch, Boolean.TRUE.equals(options.detectHeadings));
        setChecked(binding.codeBlocksSwitch, Boolean.TRUE.equals(options.codeBlocks));
        binding.systemThemeButton.setChecked(s.theme == ThemeMode.SYSTEM);
        binding.lightThemeButton.setChecked(s.theme == ThemeMode.LIGHT);
        binding.sepiaThemeButton.setChecked(s.theme == ThemeMode.SEPIA);
        binding.darkThemeButton.setChecked(s.theme == ThemeMode.DARK);
        binding.blackThemeButton.setChecked(s.theme == ThemeMode.BLACK);
        binding.draculaThemeButton.setChecked(s.theme == ThemeMode.DRACULA);
        binding.sansFontButton.setChecked(s.fontFamily == FontFamily.SANS);
        binding.serifFontButton.setChecked(s.fontFamily == FontFamily.SERIF);
        binding.monoFontButton.setChecked(s.fontFamily == FontFamily.MONO);
    }

    private static void setChecked(CompoundButton button, boolean checked) {
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }

    /**
     * A theme button picks its theme and the sheet shows the change.
     */
    public void bindThemeButton(MaterialButton button, TextModeTypographySheetBinding binding, ThemeMode theme) {
        button.setCheckable(true);
        button.setOnClickListener(new ActionClickListener(this, theme, binding, 8));
    }

    /**
     * Back to the default typography and to the global text options for this document.
     */
    public void reset(TextModeTypographySheetBinding binding) {
        update(new TextModeSettings());
        TextModeActivity a = screen();
        a.documentOptions = new TextModeOptions(null, null, null);
        a.pendingTextSetting = null;
        a.pendingLayoutSetting = null;
        a.pendingStyleSetting = null;
        a.applyPendingSettings();
        syncSheet(binding);
    }
}
