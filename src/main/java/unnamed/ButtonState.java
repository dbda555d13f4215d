package unnamed;

/**
 * The look and state of one dynamic fullscreen-overlay button: its label and icon, whether it is
 * checked (null when the button is not checkable) and whether it shows.
 */
public final class ButtonState {
    public final int labelRes;
    public final int iconRes;
    public final Boolean checked;
    public final boolean visible;

    public ButtonState(int labelRes, int iconRes, Boolean checked, boolean visible) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.checked = checked;
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonState)) {
            return false;
        }
        ButtonState state = (ButtonState) other;
        return labelRes == state.labelRes && iconRes == state.iconRes && visible == state.visible
                && (checked == null ? state.checked == null : checked.equals(state.checked));
    }

    @Override
    public int hashCode() {
        int result = labelRes;
        result = result * 31 + iconRes;
        result = result * 31 + (checked == null ? 0 : checked.hashCode());
        return result * 31 + (visible ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ButtonState(labelRes=" + labelRes + ", iconRes=" + iconRes + ", checked=" + checked + ", visible=" + visible + ")";
    }
}
