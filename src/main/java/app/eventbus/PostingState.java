/*
 * Per-thread posting status: events waiting, whether posting is under way, a cancel flag and the
 * current event.
 */
package app.eventbus;

import java.util.ArrayList;

public final class PostingState {

	public final ArrayList eventQueue = new ArrayList<>();

	public boolean isPosting;

	public boolean canceled;

	public Object event;
}
