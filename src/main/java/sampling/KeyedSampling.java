package sampling;

import java.util.HashMap;
import java.util.Iterator;

public final class KeyedSampling extends Sampling {
    public HashMap filters;

    public KeyedSampling(int defaultSample) {
        super(defaultSample);
    }

    /**
     * Returns null when either map is null or a filter does not match. Otherwise the result is
     * whether seed1 is below sampling.
     */
    public final Boolean shouldSample(int seed1, HashMap value) {
        if (value == null || this.filters == null) {
            return null;
        }
        Iterator<String> keys = this.filters.keySet().iterator();
        if (!keys.hasNext()) {
            return seed1 < this.sampling;
        }
        // Every filter must match the value's entry under its key; a mismatch gives null.
        while (keys.hasNext()) {
            String key = keys.next();
            Object expected = this.filters.get(key);
            Object actual = value.get(key);
            if (expected == null ? actual != null : !expected.equals(actual)) {
                return null;
            }
        }
        return seed1 < this.sampling;
    }
}
