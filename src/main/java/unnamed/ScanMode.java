package unnamed;

/**
 * Where the PDF scan looks (stored by name in the "scanMode" preference).
 */
public enum ScanMode {
    /** The user has not chosen yet: the home screen shows the scan setup card. */
    NOT_CONFIGURED,
    /** Only the folders chosen on the scan locations screen. */
    SELECTED_LOCATIONS,
    /** All of the device's shared storage. */
    WHOLE_DEVICE
}
