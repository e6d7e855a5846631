/*
 * Shares one scheduled executor with a single core thread, created when the class loads.
 */
package app.netcheck;

import java.util.concurrent.ScheduledThreadPoolExecutor;

abstract public class SchedulerHolder {
    public static ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
}
