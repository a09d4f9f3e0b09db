package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.GraphEvent;
import app.reflect.GraphListener2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.DelegatingGraphFactory;
import graph.edit.Tag;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps several graphs of one model graph in step. Each view graph holds copies of the model's
 * elements (those its insertion filter lets in); the editor knows which element is the counterpart
 * of which. A node or edge created, removed or reinserted in one graph is created, removed or
 * reinserted in the others, and positions and bends follow: the change is passed on from the graph
 * it was made in to the model, and from there to each view. Graph events are gathered per graph
 * and passed on by update, which a registered view calls when a mouse button or key is released
 * and after a click.
 */
public class GraphEditor {
    /**
     * The model is also items' first entry, so loops over the views start at index 1.
     */
    private final Graph2D model;
    /** The graphs kept in step, the model first. */
    private final List items = new ArrayList();
    /**
     * Each graph's copy factory, which links every copy it makes to its model element.
     */
    private final Map tags = new HashMap();
    /**
     * The model is registered with a null filter.
     */
    private final Map filters = new HashMap();
    /** Element of a view graph to the model element it stands for. */
    private final Map modelOf = new HashMap();
    /** Model element to its copies: graph to element. */
    private final Map copiesOf = new HashMap();
    /** Per graph, the changes not yet passed on, in order. */
    private final Map pending = new HashMap();
    /** The graph whose change is being passed on, or null. */
    private Attributes moving;
    /**
     * One listener instance serves every graph, so moving can silence them all at once.
     */
    private final GraphListener2 listener = this::changed;

    public GraphEditor(Graph2D model) {
        this.model = model;
        register(model, null);
    }

    public Graph2D getModel() {
        return model;
    }

    /** The graphs kept in step, the model first; read-only. */
    public Iterator graphs() {
        return new ReadOnlyIterator(this);
    }

    /**
     * A new graph kept in step with the model, with copies of what the filter (if any) lets in. It
     * is disposed when the model is.
     */
    public Graph2D createView(InsertionFilter filter) {
        Graph2D g = new Graph2D(model);
        register(g, filter);
        // Closing the model closes the view graph too.
        model.addGraphListener(new GraphCloseListener(this, g));
        // The copy is made with moving set to the model, so the view's own creation events are not
        // queued as edits.
        pass(model, new MoveRetainer(this, model), g);
        return g;
    }

    /** Makes a view pass on the changes and moves made in it when a mouse button or key is released, and on a click. */
    public void addView(final Graph2DView view) {
        view.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                update(view.getGraph2D());
            }

            // The edit mode makes nodes and bends on the click, after the release; the view's
            // modes may hear the click after this listener, so the update follows them.
            public void mouseClicked(MouseEvent e) {
                javax.swing.SwingUtilities.invokeLater(() -> update(view.getGraph2D()));
            }
        });
        view.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                update(view.getGraph2D());
            }
        });
    }

    private void register(Graph2D g, InsertionFilter filter) {
        items.add(g);
        tags.put(g, new CounterpartTag(new GraphCopier2()));
        filters.put(g, filter);
        g.addGraphListener(listener);
    }

    private void changed(GraphEvent e) {
        Attributes g = e.getGraph();
        // Events raised while a change is being passed on are dropped, so copies made by the
        // editor are never passed on again as new edits.
        if (moving != null || !items.contains(g)) {
            return;
        }
        // A new node gets its realizer after the event: changes are passed on by update.
        List changes = (List) pending.get(g);
        // Changes queue per graph in the order they happened, until update takes them.
        if (changes == null) {
            changes = new ArrayList();
            pending.put(g, changes);
        }
        changes.add(e);
    }

    /**
     * Passes on the changes made in the graph so far, and its positions and bends. Changes made in
     * a view are made in the model (creations and reinsertions as graph mutations, removals by
     * counterpart); then each other view is made to mirror the model, as its filter allows.
     */
    public void update(Graph2D changed) {
        // Taking the queue out means each change is passed on once. Changes made in the model
        // itself are not translated here; they only reach the views by the mirroring below.
        List changes = (List) pending.remove(changed);
        if (changes != null && changed != model) {
            NodeWrappingMover created = new NodeWrappingMover(this, changed);
            EdgeWrappingMover createdEdges = new EdgeWrappingMover(this, changed);
            ReinsertionOperation reinserted = new ReinsertionOperation(this, changed);
            List reinsertedEdges = new ArrayList();
            List removed = new ArrayList();
            for (int i = 0; i < changes.size(); i++) {
                GraphEvent e = (GraphEvent) changes.get(i);
                Object x = e.getEntity();
                // A node or edge created and removed before update no longer belongs to the graph
                // and is skipped; its removal then finds no counterpart.
                if (e.getType() == GraphEvent.NODE_CREATED && ((Node2) x).getGraph() == changed) {
                    created.addNode((Node2) x);
                } else if (e.getType() == GraphEvent.EDGE_CREATED && ((Edge2) x).getGraph() == changed) {
                    createdEdges.addRetained((Edge2) x);
                } else if (e.getType() == GraphEvent.NODE_REINSERTED) {
                    reinserted.addNode((Node2) x);
                } else if (e.getType() == GraphEvent.EDGE_REINSERTED) {
                    reinsertedEdges.add(x);
                } else if (e.getType() == GraphEvent.NODE_REMOVED || e.getType() == GraphEvent.EDGE_REMOVED) {
                    removed.add(x);
                }
            }
            // Reinsertions go first, then new nodes, then edges, so every edge's end nodes have
            // counterparts in the model before the edge is copied.
            pass(changed, reinserted, model);
            pass(changed, created, model);
            // An edge between reinserted nodes came back with them; the others are copied.
            for (int i = 0; i < reinsertedEdges.size(); i++) {
                if (findCounterpartEdge(this, changed, (Edge2) reinsertedEdges.get(i), model) == null) {
                    createdEdges.addRetained((Edge2) reinsertedEdges.get(i));
                }
            }
            pass(changed, createdEdges, model);
            // Removals are made in the model directly, with moving set, so the model's own removal
            // events are not queued.
            moving = changed;
            for (int i = 0; i < removed.size(); i++) {
                Object x = removed.get(i);
                if (x instanceof Node2) {
                    Node2 n = findCounterpart(this, changed, (Node2) x, model);
                    if (n != null) {
                        model.removeNode(n);
                    }
                } else {
                    Edge2 e = findCounterpartEdge(this, changed, (Edge2) x, model);
                    if (e != null) {
                        model.removeEdge(e);
                    }
                }
            }
            moving = null;
        }
        // Index 0 is the model, which is not mirrored onto itself; the changed graph already holds
        // its change.
        for (int k = 1; k < items.size(); k++) {
            if (items.get(k) != changed) {
                pass(model, new MoveRetainer(this, model), (Attributes) items.get(k));
            }
        }
        // This starts at 0, so positions and bends made in a view also reach the model.
        for (int k = 0; k < items.size(); k++) {
            if (items.get(k) != changed) {
                copyGeometry(changed, (Graph2D) items.get(k));
            }
        }
    }

    /** Makes the change in the graph, and returns it anchored there. */
    private GraphMutation pass(Attributes from, GraphMutation m, Attributes to) {
        // moving is reset to null, not to its earlier value, when the change has been made.
        moving = from;
        try {
            return m.next(to);
        } finally {
            moving = null;
        }
    }

    /**
     * Only elements with a counterpart in the target take part. The size is set before the center,
     * so the copy ends up centered where the source is.
     */
    private void copyGeometry(Graph2D from, Graph2D to) {
        for (NodeCursor2 nc = from.nodes(); nc.ok(); nc.next()) {
            Node2 other = findCounterpart(this, from, nc.node(), to);
            if (other != null) {
                NodeRealizer r = from.getRealizer(nc.node());
                NodeRealizer o = to.getRealizer(other);
                o.setSize(r.getWidth(), r.getHeight());
                o.setCenter(r.getCenterX(), r.getCenterY());
            }
        }
        for (EdgeCursor2 ec = from.edges(); ec.ok(); ec.next()) {
            Edge2 other = findCounterpartEdge(this, from, ec.edge(), to);
            if (other != null) {
                EdgeRealizer r = from.getRealizer(ec.edge());
                EdgeRealizer o = to.getRealizer(other);
                // Bends are replaced as a whole, so the copy has exactly the source's bends in the
                // same order.
                o.clearBends();
                for (int i = 0; i < r.bendCount(); i++) {
                    o.appendBend(r.getBend(i).getX(), r.getBend(i).getY());
                }
            }
        }
        to.updateViews();
    }

    /** The model element the element stands for (itself when it is one). */
    private Object toModel(Object element) {
        Object m = modelOf.get(element);
        return m != null ? m : element;
    }

    /** The element standing for the same model element in the graph, removed or not; or null. */
    private Object copyIn(Attributes graph, Object element, Attributes other) {
        Object m = toModel(element);
        if (other == model) {
            // In the model the answer is the model element itself, unless the element belongs to a
            // view and has no link; then it is null.
            return copiesOf.containsKey(m) || m != element || graph == model ? m : null;
        }
        Map copies = (Map) copiesOf.get(m);
        // A model element never copied into the other graph gives null.
        return copies == null ? null : copies.get(other);
    }

    private void link(Object original, Object created, Attributes createdIn) {
        Object m;
        if (createdIn == model) {
            // A new element of a view reaches the model: the model copy is what it stands for.
            m = created;
            // A view element copied into the model makes that copy the model element. The original
            // maps to it, and its copy map starts with the original's graph.
            modelOf.put(original, created);
            Map copies = new HashMap();
            copies.put(graphOf(original), original);
            copiesOf.put(created, copies);
            return;
        }
        // The link goes to the original's model element, so a copy of a copy still leads back to
        // the model.
        m = toModel(original);
        modelOf.put(created, m);
        Map copies = (Map) copiesOf.get(m);
        if (copies == null) {
            copies = new HashMap();
            copiesOf.put(m, copies);
        }
        copies.put(createdIn, created);
    }

    private static Attributes graphOf(Object element) {
        // Anything that is not a Node2 is taken as an Edge2.
        return element instanceof Node2 ? ((Node2) element).getGraph() : ((Edge2) element).getGraph();
    }

    // The members the graph mutations use.

    static Collection items(GraphEditor editor) {
        return editor.items;
    }

    static Attributes movingNode(GraphEditor editor) {
        return editor.moving;
    }

    static InsertionFilter insertionFilter(GraphEditor editor, Attributes graph) {
        return (InsertionFilter) editor.filters.get(graph);
    }

    static Tag tagOf(GraphEditor editor, Attributes graph) {
        return (Tag) editor.tags.get(graph);
    }

    static Tag tagFor(GraphEditor editor, Attributes graph) {
        return tagOf(editor, graph);
    }

    /** The counterpart in other of a node of graph, if it is in other now. */
    static Node2 findCounterpart(GraphEditor editor, Attributes graph, Node2 node, Attributes other) {
        Node2 n = (Node2) editor.copyIn(graph, node, other);
        // copyIn can return an element removed from other since it was copied; the graph check
        // leaves those out.
        return n != null && n.getGraph() == other ? n : null;
    }

    static Edge2 findCounterpartEdge(GraphEditor editor, Attributes graph, Edge2 edge, Attributes other) {
        Edge2 e = (Edge2) editor.copyIn(graph, edge, other);
        return e != null && e.getGraph() == other ? e : null;
    }

    /** The counterpart in other of a node of graph, also when it has been removed from other. */
    static Node2 findNodeCounterpart(GraphEditor editor, Attributes graph, Node2 node, Attributes other) {
        // This keeps removed counterparts, which a reinsertion needs to find.
        return (Node2) editor.copyIn(graph, node, other);
    }

    static Node2 findNodeCopy(GraphEditor editor, Attributes graph, Node2 node, Attributes other) {
        return findNodeCounterpart(editor, graph, node, other);
    }

    static Edge2 findEdgeCopy(GraphEditor editor, Attributes graph, Edge2 edge, Attributes other) {
        return (Edge2) editor.copyIn(graph, edge, other);
    }

    /** The node of target that stands for the node of source, for an edge copied on its own. */
    static Node2 copyNode(GraphEditor editor, Attributes source, Node2 node, Attributes target) {
        return findCounterpart(editor, source, node, target);
    }

    /** The copy factory of a graph: copies keep their realizers and are known as counterparts. */
    private final class CounterpartTag extends DelegatingGraphFactory {
        /**
         * Each node or edge this factory copies is linked as the counterpart of its original.
         */
        CounterpartTag(Tag delegate) {
            super(delegate);
        }

        protected void onNodeCreated(Node2 original, Node2 created) {
            link(original, created, created.getGraph());
        }

        protected void onEdgeCreated(Edge2 original, Edge2 created) {
            link(original, created, created.getGraph());
        }
    }
}
