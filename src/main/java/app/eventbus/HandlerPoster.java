/*
 * A Handler-based poster. enqueue wraps a subscription and event in a PendingPost, queues it and,
 * if no drain is pending, sends one message. handleMessage then drains the queue on the looper
 * thread, calling EventBus.invokeSubscriber for each post. handlerActive, guarded by this, marks
 * that a message is pending or running, so a burst of enqueues sends only one message. Draining
 * yields after 10 ms by sending a fresh message, letting other looper work run between batches.
 */
package app.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.netcheck2.PlayerEventHandler;

import org.greenrobot.eventbus.EventBusException;

/**
 * Delivers queued events on the handler's looper thread.
 */
public final class HandlerPoster extends Handler {

	public final PlayerEventHandler queue;
	public final int maxMillisInsideHandler;
	public final EventBus eventBus;

	public boolean handlerActive;

	public HandlerPoster(EventBus eventBus, Looper looper) {
		super(looper);
		this.eventBus = eventBus;
		maxMillisInsideHandler = 10;
		queue = new PlayerEventHandler();
	}

	public final void enqueue(Subscription subscription, Object event) {
		PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
		synchronized (this) {
					queue.enqueue(pendingPost);

					// Only the first enqueue after the drain has stopped sends a message; later
					// ones just add to the queue.
					if (!handlerActive) {
						handlerActive = true;
						if (!sendMessage(obtainMessage())) {
							throw new EventBusException("Could not send handler message");
						}
					}

		}
	}

	@Override
	public final void handleMessage(Message msg) {
		boolean rescheduled = false;
		try {
			long started = SystemClock.uptimeMillis();
			while (true) {
				PendingPost pendingPost = queue.poll();
				if (pendingPost == null) {
					// Polling again under the lock that enqueue uses catches a post added after
					// the unlocked poll returned null; without it, that post would sit with
					// handlerActive false and no message sent.
					synchronized (this) {
						// Check again, this time in synchronized
						pendingPost = queue.poll();
						if (pendingPost == null) {
							handlerActive = false;
							return;
						}
					}
				}
				eventBus.invokeSubscriber(pendingPost);
				long timeInMethod = SystemClock.uptimeMillis() - started;
				// Time is counted from the start of this message across all events: started at 100
				// and uptime 112 after the third event gives 12 ≥ 10, so it reschedules.
				if (timeInMethod >= maxMillisInsideHandler) {
					// Give the looper back and continue in a new message
					if (!sendMessage(obtainMessage())) {
						throw new EventBusException("Could not send handler message");
					}
					rescheduled = true;
					return;
				}
			}
		} finally {
			// handlerActive stays true only when a follow-up message was sent; if a subscriber
			// throws, it resets to false so the next enqueue sends a new message.
			handlerActive = rescheduled;
		}
	}

}
