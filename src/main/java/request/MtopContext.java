package request;

/**
 * State of one mtop call on its way through the pipeline: the statistics gathered for it.
 */
public final class MtopContext {
    public Object stats;
    public String api;

    public MtopContext(String api, Object stats) {
        this.api = api;
        this.stats = stats;
    }
}
