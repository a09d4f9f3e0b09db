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

    public GroupSelectionModel(GroupManager manager) {
        this.mapper = manager;
        this.tracker = new PathSelectionTracker(this, null);
        ArrayList selected = new ArrayList();
        manager.visitGraphs(new SelectedNodeCollector(this, selected));
        for (int i = 0; i < selected.size(); i++) {
            Node2 node = (Node2) selected.get(i);
            addSelectionPath(new TreePath(manager.getPath(node)).pathByAddingChild(node));
        }
        // the inner graph of a later fold is followed too
        manager.addHierarchyListener(new GraphEventListener() {
            public void handleEvent(GroupEvent e) {
                Object node = e.getData();
                if (e.getType() == GroupEvent.STATE_CHANGED && mapper.hasInnerGraph((Node2) node)) {
                    new SelectedNodeCollector(GroupSelectionModel.this, new ArrayList())
                            .visit(mapper.getInnerGraph((Node2) node));
                }
            }
        });
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath[] paths = e.getPaths();
                for (int i = 0; i < paths.length; i++) {
                    Object last = paths[i].getLastPathComponent();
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
            if (last instanceof Node2 && ((Node2) last).getGraph() == null) {
                it.remove();
            }
        }
    }
}
