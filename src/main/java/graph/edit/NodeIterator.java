/*
 * Presents a Collection-backed Segment as a node cursor, with node() casting the segment's current
 * value to Node2.
 */
package graph.edit;

import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.Collection;

final class NodeIterator extends Segment implements NodeCursor2 {
    NodeIterator(Collection collection) {
        super(collection);
    }

    public Node2 node() {
        return (Node2)this.getValue();
    }
}
