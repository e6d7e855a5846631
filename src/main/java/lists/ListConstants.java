package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared list of the bridge's fallback items.
 */
public final class ListConstants {
    public static final List items = new ArrayList();

    private ListConstants() {
    }
}
