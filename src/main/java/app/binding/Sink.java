package app.binding;

import java.util.Map;

/**
 * Receives an observer with its editors keyed by item, then each editor, then the call to bind them.
 */
interface Sink {
    void collect(ItemEditor item);

    void init(Observer observer, Map map);

    void bind();
}
