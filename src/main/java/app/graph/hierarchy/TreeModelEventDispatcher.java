/*
 * Turns GroupManager events into Swing TreeModelEvents for the GroupTreeModel's listeners. Outside
 * a batch each change is fired at once. Between BATCH_BEGIN and the matching BATCH_END each change
 * is queued as an Item tagged 0 for removal, 1 for insertion or 2 for change. Moves, and changed
 * nodes in a sorted model, are reported as a removal followed by an insertion. When the outermost
 * batch closes, the queue is replayed or collapsed, then cleared, and the model's indices are
 * refreshed.
 */
package app.graph.hierarchy;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/** Accumulates TreeModelEvents if in a nested and/or batched edit.
 *  When the outermost batch ends, more than one pending event is collapsed
 *  into a single structure change.
 */
class TreeModelEventDispatcher implements GraphEventListener {
	/**
	 * Items queued while nestingDepth is above zero, in arrival order.
	 */
	private List pendingEvents;
	/**
	 * Number of BATCH_BEGIN events not yet closed by BATCH_END.
	 */
	private int nestingDepth;
	private final GroupTreeModel model;

	public void handleEvent( GroupEvent e ) {
		int flag = GroupManager.flowGuard;
		nodesMoved: {
			nodeChanged: {
				nodeUpdated: {
					nodeRemoved: {
						nodeInserted: {
							// Each case breaks out of the labelled block named for its event, and
							// the handling for that event follows that block's closing brace.
							switch (e.getType()) {
								case GroupEvent.NODE_INSERTED:
									break nodeInserted;
								case GroupEvent.NODE_REMOVED:
									break nodeRemoved;
								case 2:
									break nodeChanged;
								case GroupEvent.SUBGRAPH_MOVED:
								case GroupEvent.PARENT_CHANGED:
									break nodesMoved;
								// STATE_CHANGED produces events only in a sorted model, where it
								// takes the changed-node path below.
								case GroupEvent.STATE_CHANGED:
									break nodeUpdated;
								case GroupEvent.BATCH_BEGIN:
									++this.nestingDepth;
									if (flag != 0) {
										break;
									}
									return;
								case GroupEvent.BATCH_END:
									break;
								default:
									return;
							}
							// end of a batch: flush once the outermost level is left
							--this.nestingDepth;
							if (this.nestingDepth != 0) {
								return;
							}
							batchFlushed: {
								eventsHandled: {
									if (this.pendingEvents.size() > 1) {
										// Above 500 queued items the whole tree is reported
										// changed from the root, skipping the ancestor search.
										if (this.pendingEvents.size() > 500) {
											this.fireStructureChanged(new TreeModelEvent(this, new Object[]{this.model.getRoot()}));
											if (flag == 0) {
												break eventsHandled;
											}
										}
										// find the deepest graph containing every pending change
										Attributes common = null;
										int index = 0;
										int size = this.pendingEvents.size();
										while (true) {
											structureFired: {
												scanDone: {
													if (index < size) {
														// Reads the last element of each queued event's
														// path; a node contributes its graph, which is
														// merged into common through
														// getNearestCommonAncestor. Example: paths ending in
														// nodes of G1 and G2, whose nearest common ancestor
														// is G0, yield one structure change at G0's path.
														Object last = ((Item)this.pendingEvents.get(index)).event.getTreePath()
																.getLastPathComponent();
														if (flag != 0) {
															break structureFired;
														}
														if (last instanceof Node2) {
															Attributes graph = ((Node2)last).getGraph();
															merged: {
																if (common == null) {
																	common = graph;
																	if (flag == 0) {
																		break merged;
																	}
																}
																if (graph != null) {
																	common = this.model.mapper.getNearestCommonAncestor(common, graph);
																	if (flag != 0) {
																		common = this.model.mapper.getRootGraph();
																		break scanDone;
																	}
																}
															}
															++index;
															if (flag == 0) {
																continue;
															}
														} else {
															// Any last element that is not a node ends the scan
															// and widens the change to the root graph.
															common = this.model.mapper.getRootGraph();
														}
													}
												}
												if (common != null) {
													Object[] path = this.model.mapper.getPath(common);
													this.fireStructureChanged(new TreeModelEvent(this, new TreePath(path)));
													break eventsHandled;
												}
												// common stays null only if every node seen had a
												// null graph, and the root is used instead.
												this.fireStructureChanged(new TreeModelEvent(this, new Object[]{this.model.getRoot()}));
											}
											if (flag != 0) {
												break;
											}
											break eventsHandled;
										}
									}

									// With zero or one queued item nothing is collapsed; each item
									// is replayed as the event it was queued with.
									int index = 0;
									int size = this.pendingEvents.size();
									while (index < size) {
										((Item)this.pendingEvents.get(index)).fire(this.model.listeners);
										++index;
										if (flag != 0) {
											break batchFlushed;
										}
										if (flag != 0) {
											break;
										}
									}
								}

								// Emptying the queue here lets the next batch start from nothing.
								this.pendingEvents.clear();
								this.model.refreshIndices();
							}
							if (flag == 0) {
								return;
							}
						}
						// An insertion event carries one child, the node at its insertionIndex; it
						// is fired now when no batch is open, and otherwise queued as item 1.
						Node2 node = (Node2)e.getData();
						Object[] path = this.model.mapper.getPath(node);
						int[] indices = new int[1];
						Object[] children = new Object[1];
						indices[0] = GroupTreeModel.insertionIndex(this.model, node);
						children[0] = node;
						TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
						if (this.nestingDepth == 0) {
							this.fireNodesInserted(event);
							if (flag == 0) {
								return;
							}
						}

						this.pendingEvents.add(new Item(event, (byte)1));
						if (flag == 0) {
							return;
						}
					}
					Node2 node = (Node2)e.getData();
					Object[] path = this.model.mapper.getPath(node);
					int[] indices = new int[1];
					Object[] children = new Object[1];
					children[0] = node;
					// removalIndex is called while the node is still in cachedNodes; the cache
					// entry is dropped only afterwards.
					indices[0] = GroupTreeModel.removalIndex(this.model, node);
					this.model.cachedNodes.remove(node);
					TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
					if (this.nestingDepth == 0) {
						this.fireNodesRemoved(event);
						if (flag == 0) {
							return;
						}
					}

					this.pendingEvents.add(new Item(event, (byte)0));
					if (flag == 0) {
						return;
					}
				}
				if (!GroupTreeModel.isSorted(this.model)) {
					return;
				}
			}
			Node2 node = (Node2)e.getData();
			Object[] path = this.model.mapper.getPath(node);
			int[] indices = new int[1];
			Object[] children = new Object[1];
			// In an unsorted model a change keeps the node at its childIndex, so a single
			// nodesChanged event is enough.
			if (!GroupTreeModel.isSorted(this.model)) {
				indices[0] = GroupTreeModel.childIndex(this.model, node);
				children[0] = node;
				TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
				if (this.nestingDepth == 0) {
					this.fireNodesChanged(event);
					if (flag == 0) {
						return;
					}
				}

				this.pendingEvents.add(new Item(event, (byte)2));
				if (flag == 0) {
					return;
				}
			}

			// sorted model: report the change as a removal followed by an insertion
			this.model.forgetNode(node);
			// forgetNode runs before removalIndex. The insertion half below reuses the same path
			// with insertionIndex, because a changed node may sort to a new position that
			// nodesChanged cannot express.
			indices[0] = GroupTreeModel.removalIndex(this.model, node);
			children[0] = node;
			TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
			removedFired: {
				if (this.nestingDepth == 0) {
					this.fireNodesRemoved(event);
					if (flag == 0) {
						break removedFired;
					}
				}

				this.pendingEvents.add(new Item(event, (byte)0));
			}
			int[] insertIndices = new int[1];
			Object[] insertChildren = new Object[1];
			insertIndices[0] = GroupTreeModel.insertionIndex(this.model, node);
			insertChildren[0] = node;
			TreeModelEvent insertEvent = new TreeModelEvent(this, path, insertIndices, insertChildren);
			if (this.nestingDepth == 0) {
				this.fireNodesInserted(insertEvent);
				if (flag == 0) {
					return;
				}
			}

			this.pendingEvents.add(new Item(insertEvent, (byte)1));
			if (flag == 0) {
				return;
			}
		}
		// Moved nodes arrive as an EdgeList; the first pass reports each one as removed under the
		// path built from the event's old parent.
		EdgeList moved = (EdgeList)e.getData();
		Object[] path = this.model.mapper.buildPath(e.getOldParent(), true);
		NodeCursor2 cursor = moved.nodes();
		while (true) {
			int state = 0;
			int inserting;
			if (cursor.ok()) {
				Node2 node = cursor.node();
				this.model.forgetNode(node);
				int[] indices = new int[]{GroupTreeModel.removalIndex(this.model, node)};
				Object[] children = new Object[]{node};
				TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
				state = this.nestingDepth;
				if (flag != 0) {
					inserting = 1;
				} else {
					removedFired: {
						if (state == 0) {
							this.fireNodesRemoved(event);
							if (flag == 0) {
								break removedFired;
							}
						}

						this.pendingEvents.add(new Item(event, (byte)0));
					}
					cursor.next();
					if (flag == 0) {
						continue;
					}
					path = this.model.mapper.getPath(moved.firstNode());
					cursor = moved.nodes();
					inserting = 0;
				}
			} else {
				// The new path comes from the first moved node alone, so all moved nodes are
				// reported under one new parent.
				path = this.model.mapper.getPath(moved.firstNode());
				cursor = moved.nodes();
				inserting = 0;
			}
			// second pass: report the moved nodes as inserted under their new parent
			while (true) {
				if (inserting != 0) {
					if (state == 0) {
						return;
					}

					Node2 node = cursor.node();
					int[] indices = new int[]{GroupTreeModel.insertionIndex(this.model, node)};
					Object[] children = new Object[]{node};
					TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
					insertedFired: {
						if (this.nestingDepth == 0) {
							this.fireNodesInserted(event);
							if (flag == 0) {
								break insertedFired;
							}
						}

						this.pendingEvents.add(new Item(event, (byte)1));
					}
					// A moved node that owns an inner graph also has its whole nested subtree
					// reported as inserted, depth first.
					if (this.model.mapper.hasInnerGraph(node)) {
						this.fireInsertedDescendants(node);
					}

					cursor.next();
					if (flag != 0) {
						return;
					}
					inserting = 0;
				} else {
					// state records whether the cursor still has a node; zero ends the second
					// pass.
					state = cursor.ok() ? 1 : 0;
					inserting = 1;
				}
			}
		}
	}

	/**
	 * Reports every node of the node's inner graph as inserted under the inner graph's path, using
	 * childIndex. It recurses into children that have their own inner graphs, so each parent is
	 * reported before its descendants.
	 */
	private void fireInsertedDescendants( Node2 node ) {
		int flag = GroupManager.flowGuard;
		Attributes inner = this.model.mapper.getInnerGraph(node);
		Object[] path = this.model.mapper.getPath(inner);
		int[] indices = new int[1];
		Object[] children = new Object[1];
		NodeCursor2 cursor = inner.nodes();

		while (cursor.ok()) {
			Node2 child = cursor.node();
			indices[0] = GroupTreeModel.childIndex(this.model, child);
			children[0] = child;
			TreeModelEvent event = new TreeModelEvent(this, path, indices,
													 children);
			insertedFired: {
				if (this.nestingDepth == 0) {
					this.fireNodesInserted(event);
					if (flag == 0) {
						break insertedFired;
					}
				}

				this.pendingEvents.add(new Item(event, (byte)1));
			}
			if (this.model.mapper.hasInnerGraph(child)) {
				this.fireInsertedDescendants(child);
			}

			cursor.next();
			if (flag != 0) {
				break;
			}
		}

	}

	/**
	 * Listeners are copied to an array first, so a listener that adds or removes listeners during
	 * its callback does not disturb this loop; with null or empty listeners nothing is fired. The
	 * other three fire methods work the same way.
	 */
	private void fireNodesChanged( final TreeModelEvent event ) {
		int flag = GroupManager.flowGuard;
		if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
			TreeModelListener[] targets = new TreeModelListener[this.model.listeners.size()];
			this.model.listeners.toArray(targets);
			int index = 0;

			do {
				if (index >= targets.length) {
					return;
				}

				targets[index].treeNodesChanged(event);
				index++;
			} while (flag == 0);

		}
	}

	private void fireStructureChanged( final TreeModelEvent event ) {
		int flag = GroupManager.flowGuard;
		if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
			TreeModelListener[] targets = new TreeModelListener[this.model.listeners.size()];
			this.model.listeners.toArray(targets);
			int index = 0;

			do {
				if (index >= targets.length) {
					return;
				}

				targets[index].treeStructureChanged(event);
				index++;
			} while (flag == 0);

		}
	}

	private void fireNodesRemoved( final TreeModelEvent event ) {
		int flag = GroupManager.flowGuard;
		if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
			TreeModelListener[] targets = new TreeModelListener[this.model.listeners.size()];
			this.model.listeners.toArray(targets);
			int index = 0;

			do {
				if (index >= targets.length) {
					return;
				}

				targets[index].treeNodesRemoved(event);
				index++;
			} while (flag == 0);

		}
	}

	private void fireNodesInserted( final TreeModelEvent event ) {
		int flag = GroupManager.flowGuard;
		if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
			TreeModelListener[] targets = new TreeModelListener[this.model.listeners.size()];
			this.model.listeners.toArray(targets);
			int index = 0;

			do {
				if (index >= targets.length) {
					return;
				}

				targets[index].treeNodesInserted(event);
				index++;
			} while (flag == 0);

		}
	}

	/**
	 * Starts with an empty queue and nestingDepth at zero.
	 */
	private TreeModelEventDispatcher(GroupTreeModel model) {
		this.model = model;
		this.pendingEvents = new ArrayList();
	}

	/**
	 * marker only selects this constructor and is not used.
	 */
	TreeModelEventDispatcher( GroupTreeModel model, TreeModelAccess marker ) {
		this(model);
	}
}
