package app.binding;

import java.util.Map;

/**
 * Storage service for named maps containing miscellaneous settings.
 */
public interface MapStore {
    /**
     * Maps are addressed by name.
     */
    public void store(String name, Map map);

    /**
     * The shown code does not fix what an unknown name returns; that depends on the
     * implementation.
     */
    public Map load(String name);
}
