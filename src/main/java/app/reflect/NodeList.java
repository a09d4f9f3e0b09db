package app.reflect;

/**
 * The node list (EdgeList) under the name the diagram and layout code use.
 */
public class NodeList extends EdgeList {
    /**
     * An empty node list.
     */
    public NodeList() {
    }

    public NodeList(NodeCursor2 cursor) {
        super(cursor);
    }

    public NodeList(Node2 node) {
        super(node);
    }
}
