/*
 * Mirrors node selection in the graphs into a GroupSelectionModel, using as each node's tree path
 * the mapper's path to it with the node appended. Selection events and node reinsertions are
 * applied at once unless graph events of type 12 have raised selectionDepth. In that case they
 * queue in two sets until type 13 lowers the depth back to zero. Adding a path to one set removes
 * it from the other, so the last change per path wins.
 */
package app.graph.hierarchy;

import app.diagram.layout.Graph2D;
import app.graph.SelectionListener;
import app.reflect.GraphEvent;
import app.reflect.GraphListener2;
import app.reflect.Node2;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

class PathSelectionTracker implements SelectionListener, GraphListener2 {
    /**
     * Count of type 12 events not yet matched by type 13; queued changes are flushed when it
     * returns to zero.
     */
    int selectionDepth;
    /**
     * HashSets of TreePath; TreePath equality compares components, so each node's path is stored
     * at most once per set.
     */
    Collection pendingSelect;
    Collection pendingDeselect;
    private final GroupSelectionModel selectionModel;

    public void onGraph2DSelectionEvent(app.diagram.layout.GraphEvent event) {
        int flag = GroupManager.flowGuard;
        if (event.getPayload() instanceof Node2) {
            Node2 node = (Node2)event.getPayload();
            // The path ends in the node itself; TreePath rejects an empty array, so the mapper's
            // path needs at least one element.
            TreePath path = new TreePath(this.selectionModel.mapper.getPath(node)).pathByAddingChild(node);
            if (event.getGraph().isSelected(node)) {
                if (this.selectionDepth > 0) {
                    // Example: selecting and then deselecting a node within one batch leaves its
                    // path only in pendingDeselect, so the flush removes it.
                    this.pendingSelect.add(path);
                    this.pendingDeselect.remove(path);
                    if (flag == 0) {
                        return;
                    }
                }

                this.selectionModel.addSelectionPath(path);
                if (flag == 0) {
                    return;
                }
            }

            if (this.selectionDepth > 0) {
                this.pendingDeselect.add(path);
                this.pendingSelect.remove(path);
                if (flag == 0) {
                    return;
                }
            }

            this.selectionModel.removeSelectionPath(path);
        }

    }

    public void onGraphEvent(GraphEvent event) {
        int flag = GroupManager.flowGuard;
        if (event.getType() == 12) {
            ++this.selectionDepth;
            if (flag == 0) {
                return;
            }
        }

        if (event.getType() == 13) {
            --this.selectionDepth;
            if (this.selectionDepth != 0) {
                return;
            }

            // Both sets pass through prunePaths before use; selections are applied before
            // deselections, and each set is cleared after it is applied.
            this.selectionModel.prunePaths(this.pendingSelect);
            if (!this.pendingSelect.isEmpty()) {
                this.selectionModel.addSelectionPaths((TreePath[])this.pendingSelect.toArray(new TreePath[this.pendingSelect.size()]));
                this.pendingSelect.clear();
            }

            this.selectionModel.prunePaths(this.pendingDeselect);
            if (this.pendingDeselect.isEmpty()) {
                return;
            }

            this.selectionModel.removeSelectionPaths((TreePath[])this.pendingDeselect.toArray(new TreePath[this.pendingDeselect.size()]));
            this.pendingDeselect.clear();
            if (flag == 0) {
                return;
            }
        }

        // NODE_REINSERTED re-reads the node's current selection state from its own graph and handles it
        // like a selection event.
        if (event.getType() == GraphEvent.NODE_REINSERTED) {
            Node2 node = (Node2)event.getEntity();
            Graph2D graph = (Graph2D)node.getGraph();
            TreePath path = new TreePath(this.selectionModel.mapper.getPath(node)).pathByAddingChild(node);
            if (graph.isSelected(node)) {
                if (this.selectionDepth > 0) {
                    this.pendingSelect.add(path);
                    this.pendingDeselect.remove(path);
                    if (flag == 0) {
                        return;
                    }
                }

                this.selectionModel.addSelectionPath(path);
                if (flag == 0) {
                    return;
                }
            }

            if (this.selectionDepth > 0) {
                this.pendingDeselect.add(path);
                this.pendingSelect.remove(path);
                if (flag == 0) {
                    return;
                }
            }

            this.selectionModel.removeSelectionPath(path);
        }

    }

    private PathSelectionTracker(GroupSelectionModel model) {
        this.selectionModel = model;
        this.selectionDepth = 0;
        this.pendingSelect = new HashSet();
        this.pendingDeselect = new HashSet();
    }

    /**
     * marker only selects this constructor and is not used.
     */
    PathSelectionTracker(GroupSelectionModel model, SelectedNodeCollector marker) {
        this(model);
    }
}
