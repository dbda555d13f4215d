package unnamed;

/** Whether the fullscreen controls (or their labels) are showing. */
public enum ControlsState {
    VISIBLE,
    INVISIBLE
}
