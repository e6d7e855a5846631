package host;

/**
 * The screen that hosts the home tabs (the index screen).
 */
public interface HostActivity {
}
