package picker;

/**
 * Told when the user confirms the picker's choice.
 */
public interface OnConfirmListener {
    void onConfirm();
}
