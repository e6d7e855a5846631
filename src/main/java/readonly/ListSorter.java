/*
 * Sorts an ArrayList in place by natural order, skipping the call for lists of zero or one
 * element.
 */
package readonly;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ListSorter extends AbstractCollections {
    public static void sort(ArrayList arrayList) {
        if (arrayList.size() > 1) {
            Collections.sort(arrayList);
        }
    }
}
