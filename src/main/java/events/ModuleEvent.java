package events;

/**
 * A message of the trade SDK's modules: its code and value.
 */
public class ModuleEvent {
    public final int code;
    public final int value;

    public ModuleEvent(int code, int value) {
        this.code = code;
        this.value = value;
    }
}
