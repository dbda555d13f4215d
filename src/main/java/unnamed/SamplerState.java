package unnamed;

/** Whether the metadata service is sending memory samples. */
public enum SamplerState {
    IDLE,
    SAMPLING
}
