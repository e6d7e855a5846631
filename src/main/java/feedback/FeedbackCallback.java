package feedback;

/**
 * Listener of the feedback form's submission.
 */
public interface FeedbackCallback {
}
