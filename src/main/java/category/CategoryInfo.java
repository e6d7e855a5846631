package category;

/**
 * The channel a list row belongs to.
 */
public class CategoryInfo {
    public String channelName;
}
