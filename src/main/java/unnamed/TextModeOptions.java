package unnamed;

/**
 * The text-mode options stored for one document. Each is null when the document has no value of
 * its own, so the global setting applies.
 */
public final class TextModeOptions {
    public final Boolean joinParagraphs;
    public final Boolean detectHeadings;
    public final Boolean codeBlocks;

    public TextModeOptions(Boolean joinParagraphs, Boolean detectHeadings, Boolean codeBlocks) {
        this.joinParagraphs = joinParagraphs;
        this.detectHeadings = detectHeadings;
        this.codeBlocks = codeBlocks;
    }
}
