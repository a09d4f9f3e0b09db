package app.layout.routing.grid;

import app.geom.Rect;
import layout.grouping.FamilyGrouping;
import layout.Graph2;
import layout.NodeInfo;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The routing grid of one step. Painters first mark obstacles on it; {@link #build} then cuts its
 * bounds into cells along every border of the obstacles and the nodes, so that each cell lies
 * wholly inside or outside of each of them.
 */
class Grid
{
	private static final double EPS = 1e-9;

	private final Graph2 graph;
	private final FamilyGrouping grouping;
	private final Rect bounds;
	private final Mapper mapper = new BoundsMeasure();
	private final List items = new ArrayList();
	private final Map nodeCells = new HashMap();
	private Cell[][] cells = new Cell[0][0];

	Grid(Graph2 graph, FamilyGrouping grouping, Rect bounds)
	{
		this.graph = graph;
		this.grouping = grouping;
		this.bounds = bounds;
	}

	Rect getBounds()
	{
		return bounds;
	}

	/** Marks the box as an obstacle that the value stands for. */
	void mark(Rect box, Object value)
	{
		items.add(new Item(box, value));
	}

	/** The obstacles that cover the cell. */
	List itemsOf(Cell cell)
	{
		List result = new ArrayList();
		for (Iterator i = items.iterator(); i.hasNext();)
		{
			Item item = (Item) i.next();
			if (covers(item.getBounds(), cell))
			{
				result.add(item);
			}
		}
		return result;
	}

	/** The nodes whose obstacles do not block the cell: the group nodes over it. */
	List excludedOf(Cell cell)
	{
		return (List) cell.get(Channel.GROUP_NODES);
	}

	/** The cells inside the node's bounds. */
	List getCells(Node2 node)
	{
		List list = (List) nodeCells.get(node);
		return list != null ? list : Collections.EMPTY_LIST;
	}

	/** The cells in the rows of the grid, row by row. */
	List getAllCells()
	{
		List result = new ArrayList();
		// Cells are stored as [column][row]. With rows in the outer loop, the list comes out row
		// by row. The length check covers an empty grid.
		for (int r = 0; cells.length > 0 && r < cells[0].length; r++)
		{
			for (int c = 0; c < cells.length; c++)
			{
				result.add(cells[c][r]);
			}
		}
		return result;
	}

	/** The cell next to the given one in the direction, or null at the border of the grid. */
	Cell neighbor(Cell cell, NodeInfo direction)
	{
		int c = cell.column, r = cell.row;
		// Any direction other than EAST, WEST or NORTH moves south.
		if (direction == NodeInfo.EAST) c++;
		else if (direction == NodeInfo.WEST) c--;
		else if (direction == NodeInfo.NORTH) r--;
		else r++;
		if (c < 0 || r < 0 || c >= cells.length || r >= cells[c].length)
		{
			return null;
		}
		return cells[c][r];
	}

	/**
	 * Cuts the bounds into cells and lets each painter collect what covers each cell.
	 */
	void build(List painters)
	{
		List boxes = new ArrayList();
		for (Iterator i = items.iterator(); i.hasNext();)
		{
			boxes.add(((Item) i.next()).getBounds());
		}
		for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next())
		{
			boxes.add(graph.boundsOf(nc.node()));
		}
		double[] xs = cuts(boxes, true);
		double[] ys = cuts(boxes, false);
		// n cut values make n - 1 columns or rows. For example, xs = {0, 10, 30} gives two
		// columns, of widths 10 and 20.
		cells = new Cell[xs.length - 1][ys.length - 1];
		int id = 0;
		for (int r = 0; r < ys.length - 1; r++)
		{
			for (int c = 0; c < xs.length - 1; c++)
			{
				Cell cell = new Cell(xs[c], ys[r], xs[c + 1] - xs[c], ys[r + 1] - ys[r], Integer.valueOf(id++));
				cell.column = c;
				cell.row = r;
				// Every grid cell gets a GROUP_NODES list, so excludedOf never returns null for a
				// grid cell.
				cell.put(Channel.GROUP_NODES, new ArrayList(2));
				cells[c][r] = cell;
			}
		}
		List all = getAllCells();
		for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next())
		{
			Node2 node = nc.node();
			Rect box = graph.boundsOf(node);
			List inside = new ArrayList();
			for (Iterator i = all.iterator(); i.hasNext();)
			{
				Cell cell = (Cell) i.next();
				if (covers(box, cell))
				{
					inside.add(cell);
					// Nodes that are folders are also recorded in GROUP_NODES, so their obstacles
					// do not block these cells.
					if (grouping.isFolder(node))
					{
						((List) cell.get(Channel.GROUP_NODES)).add(node);
					}
				}
			}
			nodeCells.put(node, inside);
			for (Iterator i = inside.iterator(); i.hasNext();)
			{
				Cell cell = (Cell) i.next();
				if (cell.get(Channel.INNER) == null)
				{
					cell.put(Channel.INNER, new ArrayList(1));
				}
				((List) cell.get(Channel.INNER)).add(node);
			}
		}
		for (Iterator i = all.iterator(); i.hasNext();)
		{
			Cell cell = (Cell) i.next();
			for (Iterator p = painters.iterator(); p.hasNext();)
			{
				((Painter) p.next()).collectEdges(cell);
			}
			// OUTER is set only where a painter put EDGES. It holds the EDGES nodes whose bounds
			// do not contain the cell.
			if (cell.get(Channel.EDGES) != null)
			{
				List outer = new ArrayList((List) cell.get(Channel.EDGES));
				if (cell.get(Channel.INNER) != null)
				{
					outer.removeAll((List) cell.get(Channel.INNER));
				}
				cell.put(Channel.OUTER, outer);
			}
		}
	}

	/** The sorted distinct borders of the boxes on one axis, inside the grid bounds. */
	private double[] cuts(List boxes, boolean xAxis)
	{
		double min = xAxis ? mapper.getMinX(bounds) : mapper.getMinY(bounds);
		double max = xAxis ? mapper.getMaxX(bounds) : mapper.getMaxY(bounds);
		// Each box adds at most two borders, plus the two bound values.
		double[] values = new double[boxes.size() * 2 + 2];
		int n = 0;
		values[n++] = min;
		values[n++] = max;
		for (Iterator i = boxes.iterator(); i.hasNext();)
		{
			Rect box = (Rect) i.next();
			double lo = xAxis ? mapper.getMinX(box) : mapper.getMinY(box);
			double hi = xAxis ? mapper.getMaxX(box) : mapper.getMaxY(box);
			// Borders on or beyond the bounds are dropped, so min and max are the only outer
			// values.
			if (lo > min && lo < max) values[n++] = lo;
			if (hi > min && hi < max) values[n++] = hi;
		}
		Arrays.sort(values, 0, n);
		double[] result = new double[n];
		int m = 0;
		for (int i = 0; i < n; i++)
		{
			// A value within EPS of the last kept one is merged into it. For example, 5 and 5 +
			// 1e-12 yield one cut, which avoids zero-width cells.
			if (m == 0 || values[i] - result[m - 1] > EPS)
			{
				result[m++] = values[i];
			}
		}
		return Arrays.copyOf(result, m);
	}

	/** Whether the box covers the cell, which lies wholly inside or outside of it. */
	private static boolean covers(Rect box, Cell cell)
	{
		double x = cell.getCenterX(), y = cell.getCenterY();
		// The test is strict on the cell centre, so a cell that only touches the box's border is
		// not covered.
		return x > box.getX() && x < box.getX() + box.getWidth()
			&& y > box.getY() && y < box.getY() + box.getHeight();
	}
}
