package app.base;

/**
 * Marks the activity that hosts the home tabs (IndexActivity): fragments cast their activity to it
 * before using the host's bottom bar and pager.
 */
public interface HostActivity {
}
