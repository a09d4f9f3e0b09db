package app.graph.hierarchy;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event held back during a batch, with its kind: 0 removed, 1 inserted, 2 changed.
 */
final class Item {
    final TreeModelEvent event;
    final byte kind;

    Item(TreeModelEvent event, byte kind) {
        this.event = event;
        this.kind = kind;
    }

    /** Sends the event to the listeners as what its kind says. */
    void fire(List listeners) {
        // A snapshot, so a listener may remove itself while being told.
        Object[] targets = listeners.toArray();
        for (int i = 0; i < targets.length; i++) {
            TreeModelListener l = (TreeModelListener) targets[i];
            if (kind == 0) {
                l.treeNodesRemoved(event);
            } else if (kind == 1) {
                l.treeNodesInserted(event);
            } else {
                l.treeNodesChanged(event);
            }
        }
    }
}
