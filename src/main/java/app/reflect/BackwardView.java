/*
 * Walks the owner's out-edges then in-edges and yields the node at each edge's other end.
 */
package app.reflect;

class BackwardView extends TreeCursor implements NodeCursor2 {
    BackwardView(Node2 owner) { 
       super(owner);
       this.owner = owner;
    }

    public Object getValue() { 
        return current.other(owner); 
    }

    public Node2 node() { 
        return current.other(owner); 
    }

    final private Node2 owner;
}
