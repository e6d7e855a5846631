/*
 * Process-wide synchronized list; iterating it requires holding its lock.
 */
package jsbridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PendingCalls {
    public static final List pending = Collections.synchronizedList(new ArrayList());
}
