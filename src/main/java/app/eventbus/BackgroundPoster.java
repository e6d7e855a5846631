/*
 * A Runnable that drains its own queue and hands each PendingPost to EventBus.invokeSubscriber. It
 * stops when the queue runs dry or the thread is interrupted.
 */
package app.eventbus;

import android.util.Log;

import app.netcheck2.PlayerEventHandler;

/**
 * Posts events in background.
 */
public final class BackgroundPoster implements Runnable {

	public final PlayerEventHandler queue;
	public final EventBus bus;

	/**
	 * running is volatile so that other threads see it cleared; the finally block clears it
	 * however the loop ends.
	 */
	public volatile boolean running;

	public BackgroundPoster(EventBus eventBus) {
		this.bus = eventBus;
		queue = new PlayerEventHandler();
	}

	@Override
	public final void run() {
		try {
			PendingPost pp;
			for(;;) {
				pp = queue.take();
				// On a null from take, a second poll under the lock on this runs before running is
				// cleared.
				if(pp == null) {
					// Check again, this time in synchronized
					synchronized (this) {
						pp = queue.poll();
						if(pp == null) {
							running = false;
							return;
						}
					}
				}

				bus.invokeSubscriber(pp);
			}
		}catch(InterruptedException e) {
			Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
		} finally {
			running = false;
		}
	}



}
