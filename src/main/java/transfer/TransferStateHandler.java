package transfer;

/**
 * Told how the picture viewer's open/close transition goes: state changes of the current item,
 * and when the transition reaches a state.
 */
public interface TransferStateHandler {
    void onTransferState(int currentItem, int mode, int reason);

    void onTransitionState(int state);
}
