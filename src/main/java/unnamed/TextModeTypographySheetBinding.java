/*
 * Holds the views of the typography sheet as typed fields; whoever builds it supplies every view,
 * and it does no lookup or checking of its own. The fields, after root, are in alphabetical order
 * by name rather than grouped by role, and the constructor's parameters follow the same order.
 */
package unnamed;

import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

/**
 * Views of R.layout.text_mode_typography_sheet.
 */
public final class TextModeTypographySheetBinding {
    /**
     * A ScrollView, so the whole sheet scrolls when it is taller than the space it gets.
     */
    public final ScrollView root;
    /**
     * Theme buttons: black, dark, dracula, light, sepia and system.
     */
    public final MaterialButton blackThemeButton;
    /**
     * The code blocks, detect headings and join paragraphs switches are the options that
     * SwitchCheckedListener kinds 3, 2 and 1 describe.
     */
    public final MaterialSwitch codeBlocksSwitch;
    public final MaterialButton darkThemeButton;
    public final MaterialSwitch detectHeadingsSwitch;
    public final MaterialButton draculaThemeButton;
    /**
     * Sliders for font size, line spacing and margin.
     */
    public final Slider fontSizeSlider;
    public final MaterialSwitch joinParagraphsSwitch;
    public final MaterialButton lightThemeButton;
    public final Slider lineSpacingSlider;
    public final Slider marginSlider;
    /**
     * Font buttons: mono, sans and serif.
     */
    public final MaterialButton monoFontButton;
    public final MaterialSwitch readableLineLengthSwitch;
    public final MaterialButton resetSettingsButton;
    public final MaterialButton sansFontButton;
    public final MaterialButton sepiaThemeButton;
    public final MaterialButton serifFontButton;
    public final MaterialButton systemThemeButton;

    /**
     * Eighteen arguments: ten MaterialButtons, four MaterialSwitches, three Sliders and the
     * ScrollView. Same-typed neighbours swapped by mistake still compile, so a caller must keep
     * this exact order.
     */
    public TextModeTypographySheetBinding(ScrollView root, MaterialButton blackThemeButton, MaterialSwitch codeBlocksSwitch,
            MaterialButton darkThemeButton, MaterialSwitch detectHeadingsSwitch, MaterialButton draculaThemeButton,
            Slider fontSizeSlider, MaterialSwitch joinParagraphsSwitch, MaterialButton lightThemeButton,
            Slider lineSpacingSlider, Slider marginSlider, MaterialButton monoFontButton,
            MaterialSwitch readableLineLengthSwitch, MaterialButton resetSettingsButton, MaterialButton sansFontButton,
            MaterialButton sepiaThemeButton, MaterialButton serifFontButton, MaterialButton systemThemeButton) {
        this.root = root;
        this.blackThemeButton = blackThemeButton;
        this.codeBlocksSwitch = codeBlocksSwitch;
        this.darkThemeButton = darkThemeButton;
        this.detectHeadingsSwitch = detectHeadingsSwitch;
        this.draculaThemeButton = draculaThemeButton;
        this.fontSizeSlider = fontSizeSlider;
        this.joinParagraphsSwitch = joinParagraphsSwitch;
        this.lightThemeButton = lightThemeButton;
        this.lineSpacingSlider = lineSpacingSlider;
        this.marginSlider = marginSlider;
        this.monoFontButton = monoFontButton;
        this.readableLineLengthSwitch = readableLineLengthSwitch;
        this.resetSettingsButton = resetSettingsButton;
        this.sansFontButton = sansFontButton;
        this.sepiaThemeButton = sepiaThemeButton;
        this.serifFontButton = serifFontButton;
        this.systemThemeButton = systemThemeButton;
    }
}
