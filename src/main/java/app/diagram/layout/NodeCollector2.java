/*
 * Gathers the nodes that share a parent group with each selected node and the edges running
 * between them, and passes both sets to the sink graph's update. With expanding set, group nodes
 * found this way are also walked down to all their descendants. Group structure comes from the
 * graph's GroupManager, so without one nothing is collected. Set expanding before collectConnected
 * runs, because the flag is read only there.
 */
package app.diagram.layout;

import layout.Layouter2;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.graph.hierarchy.GroupManager;
import app.diagram.layout.Graph2DView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class NodeCollector2 extends AbstractCollector
{
    /**
     * This is false unless setExpanding is called, so by default only the direct children of each
     * selected node's parent are taken.
     */
    private boolean expanding;

    /**
     * Uses the model's current view, and that view's own graph serves as the sink.
     */
    public NodeCollector2( Graph2D model )
    {
        this( model, model.getCurrentView() );
    }

    public NodeCollector2( Graph2D model,
                           Graph2DView view )
    {
        this( model, view, view.getGraph2D() );
    }

    public NodeCollector2( Graph2D model,
                           Graph2DView view,
                           Graph2D sink )
    {
        super( model, view, sink );
    }

    public boolean getExpanding()
    {
        return expanding;
    }

    public void setExpanding( boolean bl )
    {
        this.expanding = bl;
    }

    /**
     * No layouter is supplied; this returns null.
     */
    protected Layouter2 createModel()
    {
        return null;
    }

    protected void collectConnected()
    {
        // An empty selection or a graph without a GroupManager returns before sink.update, so the
        // sink keeps its earlier content.
        if ( selected.isEmpty() )
        {
            return;
        }
        GroupManager hierarchy = GroupManager.managerOf( getGraph() );
        if ( hierarchy == null )
        {
            return;
        }
        HashSet nodes = new HashSet();
        HashSet edges = new HashSet();
        if ( this.expanding )
        {
            Iterator iterator = this.selected.iterator();
            while ( iterator.hasNext() )
            {
                NodeCursor2 nodeCursor2 = hierarchy.getChildren( hierarchy.getParentNode( (Node2) iterator.next() ) );
                while ( nodeCursor2.hasCurrent() )
                {
                    // walk depth-first into nested group nodes
                    ArrayList pending = new ArrayList();
                    pending.add( nodeCursor2.current() );
                    while ( !pending.isEmpty() )
                    {
                        Node2 node = (Node2) pending.remove(
                            pending.size() - 1 );
                        // add returns false for a node already seen, so each group is expanded
                        // only once. For example, with two selected siblings A and B under group
                        // G, A's pass collects G's whole subtree and B's pass adds nothing new.
                        // Taking nodes from the list's end gives depth-first order.
                        if ( nodes.add( node ) &&
                            hierarchy.isGroupNode( node ) )
                        {
                            NodeCursor2 nodeCursor3 = hierarchy.getChildren( node );
                            while ( nodeCursor3.hasCurrent() )
                            {
                                pending.add(
                                    nodeCursor3.current() );
                                nodeCursor3.advance();
                            }
                        }
                    }
                    nodeCursor2.advance();
                }
            }
        }
        else
        {
            Iterator iterator = this.selected.iterator();
            while ( iterator.hasNext() )
            {
                Node2 node = (Node2) iterator.next();
                NodeCursor2 nodeCursor4 = hierarchy.getChildren( hierarchy.getParentNode( node ) );
                while ( nodeCursor4.hasCurrent() )
                {
                    nodes.add(
                        nodeCursor4.current() );
                    nodeCursor4.advance();
                }
            }
        }
        // A null entry is dropped before node.edges() is called on each member, since calling it
        // on null would fail.
        nodes.remove( null );
        // keep only edges whose both ends were collected
        Iterator iterator = nodes.iterator();
        while ( iterator.hasNext() )
        {
            Node2 node = (Node2) iterator.next();
            EdgeCursor2 edgeCursor2 = node.edges();
            while ( edgeCursor2.hasCurrent() )
            {
                Edge2 edge = edgeCursor2.current();
                // An edge between two collected nodes is seen from both ends, but the HashSet
                // keeps it once. Edges that leave the set are skipped.
                if ( nodes.contains( edge.opposite( node ) ) )
                    edges.add(
                        edge );
                edgeCursor2.advance();
            }
        }
        this.sink.update( nodes, edges );
    }
}
