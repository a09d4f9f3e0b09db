/*
 * Appends every node the visitor reaches to the supplied list, so the list keeps nodes in visit
 * order whatever the direction.
 */
package app.layout.routing;

import app.flow.NodeVisitor;
import app.reflect.EdgeList;
import app.reflect.Node2;

class OrderRecorder extends NodeVisitor {
    private final EdgeList order;
    private final Sorter sorter;

    OrderRecorder(Sorter owner, EdgeList list) {
        this.sorter = owner;
        this.order = list;
    }

    protected void visitNode(Node2 v, int dir, int isNew) {
        this.order.add(v);
    }
}
