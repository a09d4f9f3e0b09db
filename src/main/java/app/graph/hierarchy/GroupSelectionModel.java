package app.graph.hierarchy;

import app.diagram.layout.Graph2D;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree selection for a {@link GroupTreeModel} that stays in step with the node selection of the
 * managed graphs: a node selected in its graph is selected in the tree, and a node selected in the
 * tree is selected in its graph.
 */
public class GroupSelectionModel extends DefaultTreeSelectionModel {
    final GroupManager mapper;
    private final PathSelectionTracker tracker;
    private final GraphEventListener foldListener;
    private boolean mixedSelectionAllowed = true;

    public GroupSelectionModel(GroupManager manager) {
        this.mapper = manager;
        this.tracker = new PathSelectionTracker(this, null);
        ArrayList selected = new ArrayList();
        // Nodes already selected in the graphs are selected in the tree when the model is made.
        manager.visitGraphs(new SelectedNodeCollector(this, selected));
        for (int i = 0; i < selected.size(); i++) {
            Node2 node = (Node2) selected.get(i);
            // The tree path is the manager's path to the node with the node itself added as the
            // last element.
            addSelectionPath(new TreePath(manager.getPath(node)).pathByAddingChild(node));
        }
        // the inner graph of a later fold is followed too
        this.foldListener = new GraphEventListener() {
            public void handleEvent(GroupEvent e) {
                Object node = e.getData();
                // Only a state change of a node that has an inner graph leads to a visit; the new
                // list is not read afterwards.
                if (e.getType() == GroupEvent.STATE_CHANGED && mapper.hasInnerGraph((Node2) node)) {
                    new SelectedNodeCollector(GroupSelectionModel.this, new ArrayList())
                            .visit(mapper.getInnerGraph((Node2) node));
                }
            }
        };
        manager.addHierarchyListener(foldListener);
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath[] paths = e.getPaths();
                for (int i = 0; i < paths.length; i++) {
                    Object last = paths[i].getLastPathComponent();
                    // Only nodes of a Graph2D have a graph selection; the root graph element and
                    // nodes of other graphs are passed over.
                    if (last instanceof Node2 && ((Node2) last).getGraph() instanceof Graph2D) {
                        ((Graph2D) ((Node2) last).getGraph()).setSelected((Node2) last, e.isAddedPath(i));
                    }
                }
            }
        });
    }

    static PathSelectionTracker trackerOf(GroupSelectionModel model) {
        return model.tracker;
    }

    /** Drops the paths whose node is no longer in a graph. */
    void prunePaths(Collection paths) {
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            Object last = ((TreePath) it.next()).getLastPathComponent();
            // Paths ending in something other than a node, such as the root graph, are always
            // kept.
            if (last instanceof Node2 && ((Node2) last).getGraph() == null) {
                it.remove();
            }
        }
    }

    /** Whether nodes of different parents may be selected together in the tree. */
    public boolean isMixedSelectionAllowed() {
        return mixedSelectionAllowed;
    }

    public void setMixedSelectionAllowed(boolean allowed) {
        this.mixedSelectionAllowed = allowed;
    }

    /** Without mixed selection, paths of another parent than the lead's replace the selection. */
    public void addSelectionPaths(TreePath[] paths) {
        TreePath lead = getLeadSelectionPath();
        if (!mixedSelectionAllowed && paths != null && paths.length > 0 && lead != null
                && !java.util.Objects.equals(lead.getParentPath(), paths[0].getParentPath())) {
            setSelectionPaths(paths);
            return;
        }
        super.addSelectionPaths(paths);
    }

    /** Stops following the graphs and the hierarchy. */
    public void dispose() {
        // Only the graphs the manager visits now are let go; the tree selection listener stays on
        // this model.
        mapper.removeHierarchyListener(foldListener);
        mapper.visitGraphs(new NodeVisitor2() {
            public void visit(app.reflect.Attributes graph) {
                graph.removeGraphListener(tracker);
                if (graph instanceof Graph2D) {
                    ((Graph2D) graph).removeSelectionListener(tracker);
                }
            }
        });
    }
}
