/*
 * Lets a node be used in a for-each loop: each iterator call hands the node's neighborCursor to
 * PointMetrics.iteratorOf and returns a fresh iterator.
 */
package graph.edit;

import app.reflect.Node2;
import java.util.Iterator;

class NodeIterable implements Iterable<Node2> {
    final Node2 node;

    NodeIterable(Node2 node) {
        this.node = node;
    }

    public Iterator<Node2> iterator() {
        return PointMetrics.iteratorOf(this.node.neighborCursor());
    }
}
