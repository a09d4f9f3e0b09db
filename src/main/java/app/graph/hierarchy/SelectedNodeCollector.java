/*
 * Graph visitor that registers the model's tracker as a graph listener on each visited graph and,
 * for a Graph2D, also as a selection listener. It appends the nodes selected at that moment to the
 * shared list.
 */
package app.graph.hierarchy;

import app.diagram.layout.Graph2D;
import app.graph.SelectionListener;
import app.reflect.Attributes;
import app.reflect.NodeCursor2;

import java.util.ArrayList;

class SelectedNodeCollector implements NodeVisitor2 {
	private final ArrayList val$selected;
	private final GroupSelectionModel selectionModel;

	public void visit( Attributes graph ) {
		int flag = GroupManager.flowGuard;
		graph.addGraphListener(GroupSelectionModel.trackerOf(this.selectionModel));
		if (graph instanceof Graph2D) {
			Graph2D selection = (Graph2D)graph;
			selection.addSelectionListener((SelectionListener)GroupSelectionModel.trackerOf(this.selectionModel));
			NodeCursor2 nodes = selection.nodes();

			// Gathers nodes that were already selected before the listener was added, since no
			// later selection event reports them.
			do {
				if (!nodes.ok()) {
					return;
				}

				if (selection.isSelected(nodes.node())) {
					this.val$selected.add(nodes.node());
				}

				nodes.next();
			} while (flag == 0);
		}

	}

	SelectedNodeCollector( GroupSelectionModel model, ArrayList selected ) {
		this.selectionModel = model;
		this.val$selected = selected;
	}
}
