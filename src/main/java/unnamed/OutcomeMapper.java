package unnamed;

/** Maps the page count read from an opened document to its Outcome. */
public final class OutcomeMapper {
    private OutcomeMapper() {
    }

    public static Outcome toOutcome(int pageCount) {
        return pageCount > 0 ? Outcome.READABLE : Outcome.EMPTY;
    }
}
