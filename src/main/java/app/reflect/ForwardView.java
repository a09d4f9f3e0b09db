/*
 * Extends EdgeCursor but yields the current edge's target node instead of the edge itself.
 */
package app.reflect;

class ForwardView extends EdgeCursor implements NodeCursor2 {
    ForwardView(Node2 owner) { 
       super(owner);
       this.owner = owner;
    }

    public Object getValue() { 
        return current.target; 
    }

    public Node2 node() { 
        return current.target; 
    }

    final private Node2 owner;
}
