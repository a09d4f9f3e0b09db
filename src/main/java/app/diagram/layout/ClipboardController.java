package app.diagram.layout;

import app.graph.SelectionListener;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.Tag;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import layout.RouteUtil;

/**
 * Copy, cut and paste of the selection of a view's graph, through a clipboard graph. Copies are
 * made by a copy factory that keeps the realizers (GraphCopier2). Ctrl+C, Ctrl+X and Ctrl+V in the
 * view run the actions. The paste action holds under "PASTE_LOCATION" where the upper left corner
 * of the next paste goes.
 */
public class ClipboardController implements GraphObserver {
    /** How far a paste lies from what was copied, and each further paste from the last. */
    static final double PASTE_STEP = 20;

    private final Graph2DView view;
    private final Tag factory = new GraphCopier2();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    /**
     * Any selection change in the tracked graph re-checks whether copy and cut have anything to
     * work on.
     */
    private final SelectionListener selectionTracker = e -> updateSelectionEmpty();
    private Graph2D clipboard;
    private Graph2D tracked;
    private boolean selectionEmpty = true;
    private final Action pasteAction = new AbstractAction("Paste") {
        public void actionPerformed(ActionEvent e) {
            paste();
        }
    };
    private final Action cutAction = new AbstractAction("Cut") {
        public void actionPerformed(ActionEvent e) {
            cut();
        }
    };
    private final CopyAction copyAction;

    public ClipboardController(Graph2DView view) {
        this.view = view;
        attachGraph(view.getGraph2D());
        view.addPropertyChangeListener(new GraphChangeListener(this));
        // Runs after attachGraph, so the first check sees the view's graph.
        updateSelectionEmpty();
        copyAction = new CopyAction(this);
        // Paste stays off until the first copy fills the clipboard.
        pasteAction.setEnabled(false);
        bind("copy", copyAction, KeyEvent.VK_C);
        bind("cut", cutAction, KeyEvent.VK_X);
        bind("paste", pasteAction, KeyEvent.VK_V);
    }

    private void bind(String name, Action action, int key) {
        // With WHEN_IN_FOCUSED_WINDOW the keys work anywhere in the view's window, not only when
        // the view has focus.
        view.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK), name);
        view.getActionMap().put(name, action);
    }

    public void detachGraph(Graph2D graph) {
        // The graph must not be null here, unlike in attachGraph.
        graph.removeSelectionListener(selectionTracker);
        tracked = null;
    }

    public void attachGraph(Graph2D graph) {
        tracked = graph;
        if (graph != null) {
            graph.addSelectionListener(selectionTracker);
        }
    }

    /** The copy and cut actions follow the selection of the graph now shown. */
    public void refresh() {
        updateSelectionEmpty();
    }

    private void updateSelectionEmpty() {
        boolean empty = tracked == null || !tracked.selectedNodes().ok();
        // Listeners hear only real changes, so the old value is always the opposite of the new
        // one.
        if (empty != selectionEmpty) {
            selectionEmpty = empty;
            listeners.firePropertyChange("selectionEmpty", !empty, empty);
        }
    }

    public boolean isSelectionEmpty() {
        return selectionEmpty;
    }

    public void addListener(PropertyChangeListener l) {
        listeners.addPropertyChangeListener(l);
    }

    public Graph2D currentGraph() {
        return view.getGraph2D();
    }

    public Action copyAction() {
        return copyAction;
    }

    public Action cutAction() {
        return cutAction;
    }

    public Action pasteAction() {
        return pasteAction;
    }

    /** Where the copy of something whose upper left corner is at (x, y) is pasted. */
    Point2D pasteLocation(double x, double y) {
        return new Point2D.Double(x + PASTE_STEP, y + PASTE_STEP);
    }

    /** The clipboard graph, or null before the first copy. */
    public Graph2D getClipboard() {
        return clipboard;
    }

    /** Copies the nodes, and the edges between them, into a new clipboard graph. */
    public void copy(Graph2D graph, NodeCursor2 nodes) {
        // Each copy starts a fresh clipboard graph; an empty cursor still gives an empty clipboard
        // and enables paste.
        clipboard = (Graph2D) factory.newGraph();
        List copied = new ArrayList();
        // The cursor is rewound first, so one already moved along is still read in full.
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            copied.add(nodes.node());
        }
        copyInto(graph, copied, clipboard);
        pasteAction.setEnabled(true);
    }

    /** Copies the selection, then removes it. */
    public void cut() {
        if (selectionEmpty) {
            return;
        }
        // Goes through the copy action, so a cut copies just as Ctrl+C would.
        copyAction.actionPerformed(null);
        Graph2D graph = currentGraph();
        // Nodes are gathered before any removal, so removing does not disturb the cursor being
        // walked.
        List doomed = new ArrayList();
        for (NodeCursor2 nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            doomed.add(nc.node());
        }
        for (int i = 0; i < doomed.size(); i++) {
            graph.removeNode((Node2) doomed.get(i));
        }
        updateSelectionEmpty();
        graph.updateViews();
    }

    /**
     * Copies the clipboard into the view's graph with its upper left corner at the paste location,
     * and selects the copy. The next paste goes one step further.
     */
    public void paste() {
        // Nothing to paste before the first copy or when the clipboard is empty.
        if (clipboard == null || clipboard.isEmpty()) {
            return;
        }
        Graph2D graph = currentGraph();
        List nodes = new ArrayList();
        for (NodeCursor2 nc = clipboard.nodes(); nc.ok(); nc.next()) {
            nodes.add(nc.node());
        }
        Map map = copyInto(clipboard, nodes, graph);
        // The box of the clipboard's nodes; the copy moves so that this box's corner lands at the
        // paste location.
        Rectangle2D box = RouteUtil.bounds(clipboard, clipboard.nodes());
        Point2D at = (Point2D) pasteAction.getValue("PASTE_LOCATION");
        // Without a stored location the copy lands one step right of and below the clipboard's
        // position.
        double dx = at == null ? PASTE_STEP : at.getX() - box.getX();
        double dy = at == null ? PASTE_STEP : at.getY() - box.getY();
        graph.unselectAll();
        for (int i = 0; i < nodes.size(); i++) {
            Node2 copy = (Node2) map.get(nodes.get(i));
            graph.getRealizer(copy).moveBy(dx, dy);
            // Only out-edges are walked, so each edge between copies has its bends moved once.
            for (EdgeCursor2 ec = copy.outEdges(); ec.ok(); ec.next()) {
                EdgeRealizer r = graph.getRealizer(ec.edge());
                for (int b = 0; b < r.bendCount(); b++) {
                    r.getBend(b).moveBy(dx, dy);
                }
            }
            graph.setSelected(copy, true);
        }
        // The next paste goes one step beyond this one: a paste at (100, 50) sets the next at
        // (120, 70).
        pasteAction.putValue("PASTE_LOCATION", new Point2D.Double(box.getX() + dx + PASTE_STEP, box.getY() + dy + PASTE_STEP));
        graph.updateViews();
    }

    /** Copies the nodes, and the edges among them, from one graph into another; original to copy. */
    private Map copyInto(Graph2D source, List nodes, Graph2D target) {
        Map map = new HashMap();
        for (int i = 0; i < nodes.size(); i++) {
            Node2 n = (Node2) nodes.get(i);
            // The factory makes the copy in the target graph; the map links each original to its
            // copy for the edges.
            map.put(n, factory.createNode(target, n));
        }
        // Only edges with both ends among the copied nodes are copied; the others are dropped.
        for (EdgeCursor2 ec = source.edges(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            Node2 s = (Node2) map.get(e.source());
            Node2 t = (Node2) map.get(e.target());
            if (s != null && t != null) {
                factory.createEdge(target, s, t, e);
            }
        }
        return map;
    }
}
