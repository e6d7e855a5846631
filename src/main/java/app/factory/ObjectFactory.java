package app.factory;

/**
 * Makes objects of a given class through their no-args constructor; null when that fails.
 */
public final class ObjectFactory {

    public <T> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
