package callback;

/**
 * Callback of the trade-config chain that a URL runs through; kind tells which chain it ends.
 */
public class ConfigCallback {
    public final int kind;

    public ConfigCallback(int kind) {
        this.kind = kind;
    }
}
