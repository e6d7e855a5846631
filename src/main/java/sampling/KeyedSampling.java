package sampling;

import java.util.HashMap;
import java.util.Iterator;

public final class KeyedSampling extends Sampling {
    public HashMap filters;

    public KeyedSampling(int defaultSample) {
        super(defaultSample);
    }

    /**
     * Returns null when either map is null. With no filters, the result is whether seed is below
     * sampling.
     */
    public final Boolean shouldSample(int seed, HashMap value) {
        if (value == null || this.filters == null) {
            return null;
        }
        Iterator<String> keys = this.filters.keySet().iterator();
        if (!keys.hasNext()) {
            return seed < this.sampling;
        }
        String key = keys.next();
        if (this.filters.get(key) == null) {
            String valueStr = (String) value.get(key);
            throw null;
        }
        throw new ClassCastException();
    }
}
