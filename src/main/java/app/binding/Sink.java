package app.binding;

import java.util.Map;

/**
 * Receives item changes, bulk value changes and resets.
 */
interface Sink {
    void onItemChanged(ItemEditor item);

    void onValuesChanged(Observer observer, Map map);

    void onReset();
}
