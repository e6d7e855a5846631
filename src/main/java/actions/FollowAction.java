package actions;

import app.helper.ActionDispatcher;
import app.navigation.DialogActions;

/**
 * Buttons of a "follow us" dialog; the work is the dispatcher's action of the same kind.
 */
public class FollowAction implements DialogActions {
    public final ActionDispatcher dispatcher;

    public FollowAction(Object target, int kind) {
        this.dispatcher = new ActionDispatcher(target, kind);
    }

    @Override
    public void onNegative() {
        dispatcher.onNegative();
    }

    @Override
    public void onPositive() {
        dispatcher.onPositive();
    }
}
