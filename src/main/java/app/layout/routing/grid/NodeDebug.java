/*
 * Records, for one cell, its leaf state, the left and right lists it was given, and the neighbours
 * and neighbour candidates collected into lists that start empty. dump prints the cell id, the
 * leaf flag and the ids in both collected lists as a single line on standard output. clearLists
 * drops all four lists. After that, dump prints only the id and the leaf flag, because it checks
 * each list for null.
 */
package app.layout.routing.grid;

import java.util.ArrayList;

/**
 * Debugging record of a cell's neighbours and neighbour candidates.
 */
class NodeDebug
{
	// Debugging code
	Cell owner;
	boolean leaf, expanded;
	ArrayList leftEdges, rightEdges, neighbors, candidates;
	
	/**
	 * The left and right lists are stored as passed, not copied, so later changes to them are
	 * visible here.
	 */
	NodeDebug(Cell node, boolean leaf, ArrayList left, ArrayList right)
	{
		this.leftEdges = left;
		this.rightEdges = right;
		this.owner = node;
		neighbors = new ArrayList();
		candidates = new ArrayList();
		this.leaf = leaf;	
		expanded = false;
	}
	
	void clearLists()
	{
		leftEdges = null;
		rightEdges = null;
		neighbors = null;
		candidates = null;
	}
	
	/**
	 * The output line looks like "Id: 3, Leaf: true, Neighbors(2): 4, 5, Neighbor candidates(0):
	 * ".
	 */
	void dump()
	{
		boolean halt = Settings.ENABLED;
		StringBuffer buf = new StringBuffer();
		if (owner != null)
		{
			buf.append("Id: ");
			buf.append(owner.getId());
			buf.append(", ");
		}
		buf.append("Leaf: ");
		buf.append(leaf);
		if (neighbors != null)
		{
			buf.append(", Neighbors(");
			buf.append(neighbors.size());
			buf.append("): ");
			for(int i = 0; i < neighbors.size(); i++)
			{
				Cell cell = (Cell)neighbors.get(i);
				buf.append(cell.getId());
				// With halt set, only the first neighbour id is written, and no separator follows
				// it.
				if (halt) {
				break;
			}
				if (i < neighbors.size() - 1)
				{
					buf.append(", ");
				}
			}
		}
		if (candidates != null)
		{
			buf.append(", Neighbor candidates(");
			buf.append(candidates.size());
			buf.append("): ");
			for(int i = 0; i < candidates.size(); i++)
			{
				Cell cell = (Cell)candidates.get(i);
				buf.append(cell.getId());
				// With halt set, the method returns after the first candidate id, so nothing is
				// printed.
				if (halt) {
				return;
			}
				if (i < candidates.size() - 1)
				{
					buf.append(", ");
				}
			}
		}
		System.out.println(buf.toString());
	}
}
