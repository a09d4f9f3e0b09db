/*
 * Base for graph operations that act on a list of nodes. The list is built empty, from one node,
 * or as the caller's own list kept by reference. addNode appends to that same list.
 */
package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.NodeList;
import app.reflect.Node2;

abstract class NodeGroup extends GraphOperation {

    final NodeList nodes;

    NodeGroup(Attributes structure) {
        super(structure);
        this.nodes = new NodeList();
    }

    NodeGroup(Attributes structure, Node2 node) {
        super(structure);
        this.nodes = new NodeList(node);
    }

    NodeGroup(Attributes structure, NodeList nodes) {
        super(structure);
        this.nodes = nodes;
    }

    void addNode(Node2 node) {
        this.nodes.add(node);
    }
}
