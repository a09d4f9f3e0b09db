/*
 * Keeps, per node realizer (matched by identity, not equals), the observers registered on it; both
 * methods lock the class, so calls from several threads never interleave.
 */
package app.diagram.layout;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The observers registered on each node realizer while an animation of it is attached.
 */
final class Synchronizer {
    private static final Map<NodeRealizer, List<ElementObserver>> OBSERVERS = new IdentityHashMap<>();

    private Synchronizer() {
    }

    static synchronized void register(NodeRealizer element, ElementObserver observer) {
        OBSERVERS.computeIfAbsent(element, e -> new ArrayList<>()).add(observer);
    }

    static synchronized void unregister(NodeRealizer element, ElementObserver observer) {
        List<ElementObserver> list = OBSERVERS.get(element);
        // A realizer's entry goes once its last observer is removed, so the map never holds an
        // empty list; removing an observer that was never registered changes nothing.
        if (list != null && list.remove(observer) && list.isEmpty()) {
            OBSERVERS.remove(element);
        }
    }
}
