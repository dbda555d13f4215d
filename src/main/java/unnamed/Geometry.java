package unnamed;

/** Small layout arithmetic for the reading mode preview. */
public final class Geometry {
    private Geometry() {
    }

    /**
     * Where tile index starts along the scrolling axis when the scroll has advanced by phase
     * tiles: start for index == phase, one pitch further per index.
     */
    public static float tileOffset(int index, float phase, float pitch, float start) {
        return start + (index - phase) * pitch;
    }
}
