package app.graph.hierarchy;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Post-order walk over the nodes below root in the manager's tree graph, last child first; the
 * children of a folder are not entered. Tree edges run from child to parent: last holds the next
 * key edge, cursor the parent edge of the node's parent, and current the node to return.
 */
final class GroupEdgeCursor extends ModCheckingIterator {
    private final GroupManager manager;

    GroupEdgeCursor(final GroupManager manager, final Node2 root) {
        super(manager, root);
       
        this.manager = manager;
        this.last = firstKeyOf(root);
    }

    /**
     * Returns null when node has no in-edges. Otherwise it follows each source's last in-edge
     * downward. It stops at the first edge whose source has no in-edges or whose source's parent
     * has an inner graph.
     */
    Edge2 firstKeyOf(final Node2 node) {
        final int flag = GroupManager.flag;
        Edge2 edge = null;
        Node2 parent = (Node2) GroupManager.getParentMap(manager).get(node);
       
        if(node.inDegree() > 0) {
            edge = node.lastInEdge();
            Node2 source = edge.getSource();
            Node2 sourceParent = (Node2) GroupManager.getParentMap(manager).get(source);
           
            do {
                if(source.inDegree() <= 0 || sourceParent != null && manager.hasInnerGraph(sourceParent)) {
                    return edge;
                }

                edge = source.lastInEdge();
                source = edge.getSource();
                sourceParent = (Node2) GroupManager.getParentMap(manager).get(source);
            } while(flag == 0);
        }

        return edge;
    }

    Edge2 nextKeyAfter(final Edge2 edge) {
        return edge.prevInEdge();
    }

    /**
     * With no key left and the cursor back at origin, iteration ends: current is null and
     * hasPending is cleared.
     */
    void computeNext() {
        final int flag = GroupManager.flag;
        if(this.last == null) {
            if(this.cursor == this.origin) {
                this.current = null;
                this.hasPending = false;
                if(flag == 0) {
                    return;
                }
            }

            this.last = this.cursor;
            Node2 lastSource = this.last.getSource();
            this.current = (Node2) GroupManager.getParentMap(manager).get(lastSource);
            this.hasPending = true;
            this.cursor = this.last.getTarget().firstOutEdge();
            this.last = this.nextKeyAfter(this.last);
            if(flag == 0) {
                return;
            }
        }

        Node2 source = this.last.getSource();
        // A source that still has in-edges under a parent without an inner graph is descended
        // into before the edge is used.
        if(source.inDegree() > 0
                && !manager.hasInnerGraph((Node2) GroupManager.getParentMap(manager).get(source))) {
            this.last = this.firstKeyOf(source);
        }

        Node2 e = this.last.getSource();
        this.current = (Node2) GroupManager.getParentMap(manager).get(e);
        this.hasPending = true;
        this.cursor = this.last.getTarget().firstOutEdge();
        this.last = this.nextKeyAfter(this.last);
    }

}
