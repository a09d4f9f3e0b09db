package app.layout.routing;

import app.reflect.Node2;
import app.reflect.NodeMapping;
import app.util.MapAdapter;
import layout.Graph2;
import layout.Shape;

import java.util.HashSet;
import java.util.Set;

/**
 * The boxes of the nodes a group step lays out, kept in the step's box map. Read as the start
 * (fresh), a node gets a new box of its own shape, centred on the node, the first time it is
 * asked for, and its shape goes back to the origin; read as the result, it gives the box the
 * layout left there.
 */
class Entry extends MapAdapter {

    private final TreeLayoutStep step;
    private final boolean fresh;
    private final Set made = new HashSet();

    Entry(TreeLayoutStep step, Node2 node, boolean fresh) {
        this.step = step;
        this.fresh = fresh;
    }

    public Object get(Object key) {
        NodeMapping boxes = TreeLayoutStep.getPositions(step);
        // Without fresh, or for a key seen before (made.add is false on a repeat), the stored box
        // is returned, so each node is boxed at most once per Entry.
        if (!fresh || !made.add(key)) {
            return boxes.get(key);
        }
        Node2 node = (Node2) key;
        Shape s = TreeLayoutStep.getGraph(step).getShape(node);
        // Centred on the origin: a 40 by 20 shape gives x -20, y -10.
        NodeBox box = new NodeBox(node, -s.getWidth() / 2, -s.getHeight() / 2, s.getWidth(), s.getHeight());
        // The shape moves to the same place so shape and box stay aligned.
        s.setLocation(-s.getWidth() / 2, -s.getHeight() / 2);
        boxes.set(node, box);
        return box;
    }
}
