package sampling;

import java.util.HashMap;
import java.util.Iterator;

public final class KeyedSampling extends Sampling {
    public HashMap filters;

    public KeyedSampling(int defaultSample) {
        super(defaultSample);
    }

    /**
     * Returns null when either map is null. With no filters, the result is whether seed1 is below
     * sampling.
     */
    public final Boolean shouldSample(int seed1, HashMap value) {
        if (value == null || this.filters == null) {
            return null;
        }
        Iterator<String> keys = this.filters.keySet().iterator();
        if (!keys.hasNext()) {
            return seed1 < this.sampling;
        }
        String key = keys.next();
        if (this.filters.get(key) == null) {
            String valueStr = (String) value.get(key);
            throw null;
        }
        throw new ClassCastException();
    }
}
