package app.diagram.layout;

import java.util.Iterator;

import app.reflect.Node2;

/**
 * Expands the nodes of an expansion source step by step.
 */
final class LazyExpansionIterator implements Expander
{
	/** Current iterator in the subgraph. */
	private final Iterator iterator;
	
	/** Search order strategy to use. */
	private final UpdateSweep source;

	/**
	 * Creates a new iterator for iterating over the nodes.
	 *
	 * @param source expansion source object
	 */
	LazyExpansionIterator(UpdateSweep source)
	{
		this.source = source;
		
		// Only direct children of the root are iterated; deeper levels come from the tasks.
		iterator = source.graph.getChildNodes(UpdateSweep.rootNode(source));
	}

	public boolean advance()
	{
		boolean compat = NodeRealizer.compatMode;
		boolean groupPending = false;
		
		while (iterator.hasNext())
		{
			// While anything is pending, no further nodes are expanded on this call.
			boolean idle = source.pending.isEmpty();

			if (compat)
			{
				// In compat mode this returns before any node is taken.
				return ! idle && ! groupPending;
			}

			if (! idle)
			{
				return false;
			}

			Node2 node = (Node2) iterator.next();
			NodeItem nodeTask = new NodeItem(source, node);
			int nodeIndex = source.tasks.size();
			
			source.tasks.add(nodeTask);
			
			if (source.graph.isGroupNode(node))
			{
				NodeEdgeTask edgeTask = new NodeEdgeTask(source, node);
	
				int edgeIndex = source.tasks.size();
				source.tasks.add(edgeTask);
				
				groupPending = true;
				
				if (edgeTask.advance())
				{
					// A task that finishes at once is removed right away; the stored index is
					// valid because nothing was added after it.
					source.tasks.remove(edgeIndex);
					groupPending = false;
				}
            }
			
			// an unfinished group task keeps node tasks from running
			if (! groupPending && nodeTask.advance())
			{
				source.tasks.remove(nodeIndex);
			}
        }
		
		// False while a group's edge task is still unfinished.
		return ! groupPending;
	}
}
