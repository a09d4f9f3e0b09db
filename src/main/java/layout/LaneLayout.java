package layout;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeSet;
import app.reflect.ListEntry;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.geom.Point2;
import app.geom.Rectangles;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a layout at vertical cuts into blocks that are stacked on top
 * of each other to approach a desired aspect ratio. Edges that cross a
 * cut are routed around the blocks.
 */
public class LaneLayout extends BaseLayouter {

	/**
	 * Spacing between the edges on a cut.
	 */
	double edgeSpacing = 5;

	public double getEdgeSpacing() {
		return edgeSpacing;
	}

	public void setEdgeSpacing(double value) { 
		// Zero is allowed and makes edges on a cut share one line.
		if (value < 0)
			throw new IllegalArgumentException("Negative edge spacing: "+value);
		edgeSpacing = value;
	}

	/**
	 * Whether the flipped layout is computed.
	 */
	private boolean flipped = false;

	/**
	 * Returns true if the flipped layout is computed.
	 */
	public boolean isFlipped() {
		return flipped;
	}

	/** 
	 * Sets if the flipped layout should be computed. If enabled, the
	 * inverse aspect ratio is used and the layout settings captured
	 * before the layout are restored afterwards.
	 */
	public void setFlipped(boolean value) {
		flipped = value;
	}

	/**
	 * Defines the spacing between nodes.
	 */
	private double nodeSpacing = 10;

	/**
	 * Returns the spacing between two adjacent nodes in the same
	 * block.
	 */
	public double getNodeSpacing() {
		return nodeSpacing;
	}

	/**
	 * Sets the spacing between two adjacent nodes in the same block.
	 */
	public void setNodeSpacing(double value) {
		if (value < 0)
			throw new IllegalArgumentException();
		nodeSpacing = value;
	}

	/**
	 * Defines whether every second block is laid out mirrored.
	 */
	private boolean alignCenter = true;

	/**
	 * Returns true if center alignment is enabled.
	 */
	public boolean getAlignCenter() {
		return alignCenter;
	}

	/**
	 * Defines whether the layout should be horizontal.
	 */
	private boolean horizontal = false;

	/**
	 * Returns true if the layout should be horizontal.
	 */
	public boolean getHorizontal() {
		return horizontal;
	}

	/**
	 * Sets whether the layout should be horizontal.
	 */
	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	/**
	 * Specifies the default aspect ratio width/height of the output.
	 */
	private double aspectRatio = 1.0;

	/**
	 * Returns the aspect ratio of the bounding box. The default value
	 * is 1.0.
	 */
	public double getAspectRatio() {
		return aspectRatio;
	}
  
	/**
	 * Sets the desired aspect ratio (width/height). Layouts that are
	 * wider than this are split into stacked blocks.
	 */
	public void setAspectRatio(double value) {
		// Must be positive because its inverse and ratios divided by it are used.
		if (value <= 0)
			throw new IllegalArgumentException();
		aspectRatio = value;
	}

	/**
	 * Defines the maximum layout width for horizontal layouts.
	 */
	private double maxWidth = 500;

	/**
	 * Returns the value of the maximum layout width for horizontal 
	 * layouts.
	 */
	public double getMaxWidth() {
		return maxWidth;
	}

	/**
	 * Sets the value of the maximum layout width for horizontal
	 * layouts.
	 */
	public void setMaxWidth(double value) {
		maxWidth = value;
	}

	/**
	 * Sets whether center-align is used for the layout.
	 */
	public void setAlignCenter(boolean value) {
		alignCenter = value;
	}

	/**
	 * Verifies that the current configuration can be used for layout.
	 */
	public boolean canLayout(Graph2 graph) {
		if (getDelegate() != null && !getDelegate().canLayout(graph))
			return false;
		return true;
	}

	/**
	 * This is the main layout routine.
	 */
	public void doLayout(Graph2 graph) {

		// Executes a delegating layout if there is one
		if (getDelegate() != null)
			getDelegate().doLayout(graph);

		// The delegate's result stays if nothing is split. An empty graph returns before
		// sweep.first() is called on an empty sweep.
		if (graph == null || graph.nodeCount() <= 0) {
			return;
		}
	
		// Captures the layout settings and inverts the desired ratio
		// for the flipped layout
		double ratioAlpha = aspectRatio;
		LayoutSettings settings = null, otherSettings = null;

		if (flipped) {
			settings = new LayoutSettings((byte) 2);
			otherSettings = new LayoutSettings((byte) 1);
			settings.capture(graph);
			otherSettings.capture(graph);
			// Requires aspectRatio > 0, which setAspectRatio enforces.
			ratioAlpha = 1/aspectRatio; 
		}

		// Obtains the bounding box of the initial layout and computes
		// its aspect ratio.
		Rectangle r0 = graph.getBounds();
		double beta = (double) r0.width/r0.height;

		// Orders the entries of the sweep
		SweepComparator comparator = new SweepComparator(null);

		// Only layouts wider than the target ratio are split, unless horizontal mode cuts at
		// maxWidth. A zero-height bound gives an infinite beta and is split. If width and height
		// are both zero, beta is NaN and only horizontal mode splits.
		if (horizontal || ratioAlpha < beta) {
			// Lanes are indexed by edge.index(), so edge indices must lie in 0..edgeCount-1.
			Lane[][] lanes = new Lane[graph.edgeCount()][];

			// Computes the sweep over the horizontal extents of the
			// nodes.
			EdgeSet sweep = buildSweep(graph, lanes);
			sweep.sort(comparator);

			// Detects the ranges of overlapping nodes and marks them
			// with boundaries
			ArrayList boundaries = new ArrayList();
			int counter = 0;
			double previousPosition = ((NodeEntry) sweep.firstValue()).position;

			Boundary previous = null;
			ListEntry list = sweep.headEntry();

			while (list != null) {
				NodeEntry entry = (NodeEntry) list.getValue();

				if (Graph2.skipFlag)
					break;

				// counter is the number of node extents open at this position. For example, nodes
				// over [0,30], [20,50] and [80,100] give two ranges, [0,50] and [80,100].
				if (entry.opening) {
					counter++;

					if (counter == 1) {
						previous = new Boundary(entry.position, true);
						sweep.insertBefore(previous, list);
						previousPosition = entry.position;
					}
				} else if (--counter == 0) {
					previous.end = entry.position;
					previous = null;

					Boundary a = new Boundary(entry.position, false);
					// The loop continues from the returned entry, so the closing boundary just
					// inserted is not read as a NodeEntry.
					list = sweep.insertAfter(a, list);
					boundaries.add(new double[] {previousPosition, entry.position});
				}

				list = list.getNext();
			}

			// Two or more disjoint ranges are needed for a gap where a cut can go. A single range
			// leaves the layout unchanged.
			if (boundaries.size() > 1) {
				addLaneNodes(graph, lanes, sweep);
				sweep.sort(comparator);

				// Indexed by node.index() in applyPositions.
				Block[] blocks = new Block[graph.nodeCount()];

				Block[] routes = null;

				// Horizontal layouts are cut at the maximum width
				if (horizontal) {
					routes = buildBlocks(sweep, lanes, blocks, maxWidth);
				} 
	
				// Otherwise searches the cut spacing whose layout
				// approaches the desired aspect ratio
				else {
					routes = chooseLayout(sweep, lanes, blocks, ratioAlpha);
				}

				// Sets the blocks of the end lanes, which insertBends and computeSlopes
				// dereference.
				applyPositions(graph, blocks, lanes);
				insertBends(graph, lanes, routes);
				// Needs the adjacent lanes produced by insertBends, so every crossing lies on a
				// single cut.
				computeSlopes(graph, lanes);
				// alignRanks widens the block bounds by the crossing ranges, so it must precede
				// setBlockPositions, which stacks blocks by those bounds.
				alignRanks(routes);
				setBlockPositions(routes);
				routeEdges(graph, lanes, routes, blocks);
				// Runs after routeEdges, which derives the moved bends from the coordinates before
				// any node is shifted.
				moveBlocks(routes, graph);
			
				new BalancedLayouter().doLayout(graph);
			}
		}

		// Restores the captured layout settings
		if (flipped) {
			// Restored in the reverse order of capture. Both were captured before any node moved
			// here.
			otherSettings.restore(graph);
			settings.restore(graph);
		}
	}

	/**
	 * Searches the cut spacing between a lower and an upper bound by
	 * bisection and returns the blocks for the spacing whose aspect
	 * ratio came closest to the given ratio.
	 */
	private Block[] chooseLayout(EdgeSet sweep, Lane[][] lanes, Block[] blocks, double ratio) {

		double lower = 50;
		Block[] extreme = buildBlocks(sweep, lanes, blocks, lower);
		Rectangle2D.Double bounds2 = computeBounds(extreme);
		double lowerRatio = bounds2.width/bounds2.height;
		
		// Returns these blocks if even the smallest spacing yields a
		// wider layout than requested
		if (ratio < lowerRatio)
			return extreme;
		
		// Finds the distance between the first and last entry
		double width = ((Entry) sweep.last().getValue()).position;
		width -= ((Entry) sweep.headEntry().getValue()).position;

		// 1000 beyond the whole sweep extent, the widest spacing tried.
		double upper = width+1000;
		extreme = buildBlocks(sweep, lanes, blocks, upper);

		bounds2 = computeBounds(extreme);
		double upperRatio = bounds2.width/bounds2.height;

		// Returns these blocks if even the largest spacing yields a
		// narrower layout than requested
		if (ratio > upperRatio)
			return extreme;
		
		// Starts with the bound whose ratio is closest to the
		// desired one
		double x = upper;
		double bestRatio = upperRatio;
		
		// Closeness is relative. For target 1.0, a ratio of 1.5 is off by 0.5 and 0.8 by 0.2.
		if (Math.abs(lowerRatio/ratio-1) < Math.abs(bestRatio/ratio-1)) {
			x = lower;
			bestRatio = lowerRatio;
		}
		
		// Repeatedly tries the spacing at the center of the current 
		// interval and replaces one bound by it.
		for (int i = 0; i < 20; i++) {
			double mid = lower*0.5+upper*0.5;
			Block[] middle = buildBlocks(sweep, lanes, blocks, mid);

			if (Graph2.skipFlag)
				break;

			Rectangle2D.Double scaled = computeBounds(middle);
			double scaledRatio = scaled.width/scaled.height;

			// Remembers the spacing that came closest so far
			if (Math.abs(scaledRatio/ratio-1) < Math.abs(bestRatio/ratio-1)) {
				x = mid;
				bestRatio = scaledRatio;
			}
				
			// A larger spacing gives fewer, wider blocks, so a ratio above the target lowers the
			// upper bound.
			if (scaledRatio > ratio) {
				upper = mid;

				if (Graph2.skipFlag)
					lower = mid;
			} else {
				lower = mid;
			}

			// Breaks out if the difference is small enough
			if (upper-lower < 10)
				break;
		}
		
		// Builds the block for the value x found to be optimal
		return buildBlocks(sweep, lanes, blocks, x);
	}

	/**
	 * Positions the blocks and returns the bounding box of the result,
	 * including the space for the edges on the cuts. The block offsets
	 * are reset afterwards.
	 */
	private Rectangle2D.Double computeBounds(Block[] blocks) {
		
		// Positions the blocks
		setBlockPositions(blocks);

		Rectangle2D.Double blockBounds = 
			new Rectangle2D.Double(0, 0, -1, -1);

		for (int i = 0; i < blocks.length; i++) {
			Block block = blocks[i];
			Rectangle2D.Double union = (Rectangle2D.Double) block.bounds.clone();

			union.x += block.offsetX;
			union.y += block.offsetY;

			if (Graph2.skipFlag) {
				block.offsetY = 0;
				block.offsetX = 0;
				return blockBounds;
			}
			
			// Leaves room for the edges on the cut of this block
			if (block.points != null && block.points.size() > 0) {
				if (!alignCenter) {
					union.width += edgeSpacing*(block.points.size())+nodeSpacing;
				} else if ((i & 1) == 1)  {
					union.x -= edgeSpacing*(block.points.size())+nodeSpacing;
					union.width += edgeSpacing*(block.points.size())+nodeSpacing;
				} else {
					union.width += edgeSpacing*(block.points.size())+nodeSpacing;
				}
			}

			// Without center alignment, also leaves room for the edges
			// on the cut of the previous block
			if (i > 0 && !alignCenter) {
				Block prev = blocks[i-1];
				
				if (prev.points != null && prev.points.size() > 0) {
					if ((i & 1) == 0) {
						union.x -= edgeSpacing*(prev.points.size())+nodeSpacing;
						union.width += edgeSpacing*(prev.points.size())+nodeSpacing;
					} else {
						union.width += edgeSpacing*(prev.points.size())+nodeSpacing;
					}
				}
			}

			Rectangles.union(blockBounds, union, blockBounds);
		}

		// The offsets are reset because the blocks may be returned as they are from chooseLayout
		// and positioned again. setBlockPositions adds to offsetX with +=, so leftover offsets
		// would shift them twice.
		for (int i = 0; i < blocks.length; i++) {
			Block block = blocks[i];
			block.offsetY = 0;
			block.offsetX = 0;
		}

		return blockBounds;
	}

	/**
	 * Creates the sweep with a start and an end entry for the horizontal
	 * extent of every node.
	 */
	private EdgeSet buildSweep(Graph2 graph, Lane[][] lanes) {
		
		EdgeSet sweep = new EdgeSet();
		NodeCursor2 nodes = graph.nodeCursor();

		while (nodes.valid()) {
			Node2 node = nodes.node();
			Shape shape = graph.nodeShape(node);

			sweep.add(new NodeEntry(node, shape.getX(), true));

			if (Graph2.skipFlag)
				return sweep;

			sweep.add(new NodeEntry(node,
				shape.getX()+shape.getWidth(), false));
			nodes.advance();
		}

		return sweep;
	}

	/**
	 * Creates the lane nodes of every edge (source point, bend points
	 * and target point), stores them in lanes and adds them to the
	 * sweep.
	 */
	private void addLaneNodes(Graph2 graph, Lane[][] lanes, EdgeSet sweep) {

		EdgeCursor2 cursor = graph.edgeCursor();
		
		for (; cursor.valid(); cursor.advance()) {
			Edge2 edge = cursor.edge();

			Lane[] lane = new Lane[graph.bendsOf(edge).size()+2];
			lanes[edge.index()] = lane;

			// Adds the source point as the first lane node of the edge
			lane[0] = new Lane(edge, graph.sourcePoint(edge), 0,
				(byte) 0);

			sweep.add(lane[0]);

			// Adds the bend points as the lane nodes for the edge
			EdgeSet bends = graph.bendPoints(edge);
			ListEntry list = bends.headEntry();
			int index = 0;
			
			while (list != null) {
				Point2 entry = (Point2) list.getValue();
				Lane a = new Lane(edge, entry, index, (byte) 1);
				lane[index+1] = a;
				sweep.add(a);

				list = list.getNext();
				index++;

				if (Graph2.skipFlag)
					break;
			}

			// Adds the target point as the last lane node of the edge
			Point2 entry = graph.targetPoint(edge);
			Lane a = new Lane(edge, entry, index,
				(byte) 2);
			lane[index+1] = a;
			sweep.add(a);

			if (Graph2.skipFlag)
				break;
		}
	}

	/**
	 * Stacks each block below its predecessor and adds the horizontal
	 * space needed for the edges on the cuts.
	 */
	private void setBlockPositions(Block[] blocks) {

		// Selects how the space for the edges on the cuts is added
		boolean shiftAll = !alignCenter;
		
		// Places each block relative to its predecessor
		for (int i = 1; i < blocks.length; i++) {
			Block block = blocks[i-1];
			Block next = blocks[i];
			next.index = i;

			if (Graph2.skipFlag) {
				shiftAll = next.bounds.width == 0;
				break;
			}
			
			// A block whose bounds have negative width keeps its current offsets.
			if (!(next.bounds.width < 0)) {
				double dx = block.bounds.x+block.offsetX-next.bounds.x;
				double dy = 0;

				if (alignCenter) {
					dy = (block.bounds.getMaxY()+block.offsetY-next.bounds.y)+nodeSpacing;
				} else {
					// blocks[i-1] is never the last block, and every earlier block received its
					// points when buildBlocks closed it.
					int points = block.points.size();
					
					if (points > 0) {
						// Extra gap below a cut with edges: edgeSpacing*(points-1)+2*nodeSpacing.
						// For example, 3 points, edgeSpacing 5 and nodeSpacing 10 give 30 instead
						// of 10.
						dy = (block.offsetY+block.bounds.getMaxY()-
							next.bounds.y) + edgeSpacing*points-edgeSpacing + 2*nodeSpacing;
					} else {
						dy = block.offsetY+block.bounds.getMaxY()-next.bounds.y+nodeSpacing;
					}
				}
				
				next.offsetX = dx;
				next.offsetY = dy;
			}
		}

		// This runs only after every offset is assigned. Each dx above used the unshifted offset
		// of its predecessor, so a shift stays with one block and does not accumulate down the
		// stack.
		if (shiftAll) {
			// Every block makes room for the edges on the previous cut
			for (int i = 1; i < blocks.length; i++) {
				Block block = blocks[i-1];
				Block next = blocks[i];
				
				if (block.points.size() > 0) {
					next.offsetX += block.points.size()*
						edgeSpacing- edgeSpacing + nodeSpacing;
				}

				if (Graph2.skipFlag)
					break;
			}

			if (!Graph2.skipFlag)
				return;
		}

		// Odd blocks make room for the edges on their own cut, even
		// blocks for those on the previous cut
		for (int i = 1; i < blocks.length; i++) {
			// For odd i this uses the block's own cut, for even i the previous odd block's cut. So
			// an odd block and the even block after it both shift by the same room.
			Block block = blocks[(i & 1) == 1 ? i : i-1];
			Block next = blocks[i];

			if (block.points != null && block.points.size() > 0) {
				next.offsetX += block.points.size()*
					edgeSpacing- edgeSpacing + nodeSpacing;
			}

			if (Graph2.skipFlag)
				break;
		}
	}

	/**
	 * Sorts the lanes of each block, numbers their distinct keys and
	 * extends the bounds of the block and its neighbours to the range
	 * of the keys.
	 */
	private void alignRanks(Block[] blocks) {

		for (int i = 0; i < blocks.length; i++) {
			Block block = blocks[i];
			block.lanes.sort(new Range(this));

			int deltaY = -1;
			double previous = Double.MAX_VALUE;
			double minY = Double.MAX_VALUE;
			double maxY = -Double.MAX_VALUE;

			ListEntry list = block.lanes.headEntry();
			
			while (list != null) {
				Lane entry = (Lane) list.getValue();

				if (Graph2.skipFlag)
					break;
				
				// Lanes with equal keys share an index after sorting. Keys 10, 10, 25 and 40 give
				// 0, 0, 1 and 2.
				if (previous != entry.key) {
					deltaY++;
					previous = entry.key;
				}
				
				entry.laneIndex = deltaY;
				maxY = Math.max(maxY, entry.key);
				minY = Math.min(minY, entry.key);
				
				list = list.getNext();
			}

			if (block.lanes.size() > 0) {
				// A block's keys lie on its right cut, so this block and the next one are widened
				// there. The left-cut rectangle uses the previous block's position.
				if (i > 0) {
					Rectangles.union(block.bounds,
						new Rectangle2D.Double(blocks[i-1].position, minY,
							0, maxY-minY), block.bounds);

					Rectangles.union(block.bounds,
						new Rectangle2D.Double(block.position,
							minY, 0, maxY-minY), block.bounds);
				} else {
					Rectangles.union(block.bounds,
						new Rectangle2D.Double(block.position, minY,
							0, maxY-minY), block.bounds);
				}

				if (i < blocks.length-1) {
					Rectangles.union(blocks[i+1].bounds,
						new Rectangle2D.Double(block.position, minY,
							0, maxY-minY), blocks[i+1].bounds);
				}
			}

			if (Graph2.skipFlag)
				break;
		}
	}

	/**
	 * Assigns the block of each node to the last lane of its incoming
	 * edges and to the first lane of its outgoing edges.
	 */
	private void applyPositions(Graph2 graph, Block[] blocks, Lane[][] lanes) {
		NodeCursor2 cursor = graph.nodeCursor();

		for (; cursor.valid(); cursor.advance()) {
			Node2 node = cursor.node();
			Block entry = blocks[node.index()];

			Edge2 edge = node.firstInEdge();
			
			// Finds the last lane of every incoming edge of the node
			// and sets the block of the node
			while (edge != null) {
				Lane[] entries = lanes[edge.index()];
				entries[entries.length-1].block = entry;
				edge = edge.nextInEdge();
				
				if (Graph2.skipFlag)
					break;
			}

			edge = node.firstOutEdge();
			
			// Finds the first lane of every outgoing edge of the node
			// and sets the block of the node.
			while (edge != null) {
				lanes[edge.index()][0].block = entry;
				edge = edge.nextOutEdge();
				
				if (Graph2.skipFlag)
					break;
			}

			if (Graph2.skipFlag)
				break;
		}
	}

	/**
	 * Splits the sweep into blocks at cuts that are about cutSpacing
	 * apart and collects the entries into them. The given blocks array
	 * is passed on to the entries when they are collected.
	 */
	private Block[] buildBlocks(EdgeSet sweep, Lane[][] lanes, Block[] blocks, double cutSpacing) {
		
		ArrayList blockList = new ArrayList();
		EdgeSet active = new EdgeSet();
		EdgeSet slope = new EdgeSet();

		// last is the position of the previous entry, end the largest
		// end position seen so far and rangeWidth the position of the
		// current cut.
		double last = -Double.MAX_VALUE;
		double rangeWidth = ((Entry) sweep.firstValue()).position;
		double extension = 0;
		Block block = new Block(Double.MAX_VALUE);

		blockList.add(block);

		ListEntry list = sweep.headEntry();
		double end = rangeWidth;

		scan:
		while (list != null) {
			Entry entry = (Entry) list.getValue();

			if (Graph2.skipFlag)
				return (Block[]) blockList.toArray(new Block[blockList.size()]);
				
			// A cut is possible only where the entry starts past the largest end seen so far, in a
			// gap that no node extent or lane spans, and not at the same position as the previous
			// entry.
			if (last < entry.position && (entry.position > end)) {
				int points = slope.size();
				// Room for edges on the cut: 4 crossing edges with edgeSpacing 5 and nodeSpacing
				// 10 take 4*5-5+10 = 25.
				double width = (points > 0) ? (points*edgeSpacing-edgeSpacing+nodeSpacing) : 0;
				
				// The cut spacing is reduced by the space needed for the
				// edges on the cuts.
				double actualSpacing = Math.max(cutSpacing-extension-width, 100);

				// Cuts at the spacing as long as the entry lies beyond it
				while (entry.position >= rangeWidth+actualSpacing) {
					EdgeSet local = slope;
					slope = new EdgeSet(slope);
					
					last = Math.max(last, rangeWidth+actualSpacing);
					extension = width;
					rangeWidth = last;
					
					actualSpacing = Math.max(cutSpacing-extension-width, 100);
					actualSpacing = Math.max(actualSpacing, rangeWidth-entry.end()+1);

					// Closes the current block with the edges crossing
					// the cut
					block.points = local;
					// position must be set before addBlock, because addBlock interpolates the
					// crossing edges at block.position.
					block.position = last;

					block = addBlock(block, blockList, slope, last);
					
					if (Graph2.skipFlag)
						break scan;
				}

				// Cuts at the entry if it reaches beyond the next cut
				if (entry.position > rangeWidth &&
					entry.end() > rangeWidth+actualSpacing) 
				{
					EdgeSet local = slope;
					slope = new EdgeSet(slope);
					
					double position = entry.position;
					extension = width;
					rangeWidth = position;

					actualSpacing = Math.max(cutSpacing-extension-width, 100);
					actualSpacing = Math.max(actualSpacing, rangeWidth-entry.end()+1);

					// Prevents the creation of empty blocks
					if (block.bounds.height >= 0) {
						block.points = local;
						// As above, position is set first because addBlock evaluates the crossings
						// at it.
						block.position = position;
					
						block = addBlock(block, blockList, slope, position);
					}
				}
			}
				
			end = Math.max(end, entry.end());
			last = entry.position;
			
			entry.collect(active, slope, block, lanes, blocks);

			list = list.getNext();
		}

		// The last block ends at the position of the last entry
		block.position = last;

		return (Block[]) blockList.toArray(new Block[blockList.size()]);
	}
	
	/**
	 * Creates the next block and adds it to the list. If edges cross
	 * the cut, the current block is extended to the range in which
	 * they cross it, and the new block starts with that range at the
	 * given position.
	 */
	private Block addBlock(Block block, ArrayList blockList,
		EdgeSet slope, double current)
	{
		Block next = new Block(Double.MAX_VALUE);
		next.index = blockList.size();
		blockList.add(next);
		
		if (slope.size() > 0) {
			double minY = Double.MAX_VALUE;
			double maxY = -Double.MAX_VALUE;

			// Finds the y-range in which the edges of the slope cross
			// the cut
			ListEntry entry = slope.headEntry();

			while (entry != null) {
				Lane lane = (Lane) entry.getValue();

				Edge2 edge = Lane.edgeOf(lane);
				EdgeSet path = ((Graph2) edge.getGraph()).layoutOf(edge);
				
				Point2 position = null;
				Point2 oldLane = Lane.pointOf(lane);

				if (Graph2.skipFlag)
					return next;
				
				// Source lanes take the point at index 1, the others
				// the point at their own index
				if (Lane.kindOf(lane) == 0) {
					position = (Point2) path.get(1);
				} else {
					position = (Point2) path.get(Lane.indexOf(lane));
				}

				double y = interpolateX(oldLane, position, block);

				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);

				entry = entry.getNext();
				
				if (Graph2.skipFlag)
					break;
			}

			Rectangle2D.Double unwrapped = block.bounds;
			Rectangles.union(unwrapped, new Rectangle2D.Double(
				block.position, minY, 1, maxY-minY), unwrapped);

			// The next block starts at the cut, covering the range where the edges cross it.
			next.bounds.setFrame(current, minY, 1, maxY-minY);
		}
		
		return next;
	}

	/**
	 * Returns the y-coordinate of the line through p1 and p2 at the
	 * position of the block. If both points have the same
	 * x-coordinate, the mean of their y-coordinates is returned.
	 */
	private double interpolateX(Point2 p1, Point2 p2, Block block) {
		// Equal x would divide by zero. Example: p1=(0,0), p2=(100,50) at position 40 gives
		// 50+(-50)*(-60)/(-100) = 20.
		double y = (p1.x == p2.x && !Graph2.skipFlag) ? (p1.y+p2.y)*0.5 :
			p2.y+(p1.y-p2.y)*(block.position-p2.x)/(p1.x-p2.x);
		return y;
	}

	/**
	 * Adds the bend points that route an edge segment from block b to
	 * block a around the blocks in between. edgeIndex shifts the route
	 * so that parallel edges keep apart.
	 */
	private void addEdgeRoute(Block a, Block b, Block[] blocks, Point2 previous,
		Point2 current, EdgeSet result, int edgeIndex)
	{
		int max = a.index-b.index;
		
		if (max != 0) {
			// Sets the per-edge shift.
			double deltaX = edgeIndex*edgeSpacing; 

			if (max > 0) {
				for (int i = b.index; i < a.index; i++) {
					Block prev = blocks[i];

					double shift = prev.lanes.size()*edgeSpacing-edgeSpacing;
					double y = interpolateX(previous, current, prev);
					Block next = blocks[i+1];
					Rectangle2D.Double bounds = prev.bounds;

					if (alignCenter &&
						(a.index & 1) == 1)
					{
						result.add(new Point2(prev.position+prev.offsetX,
							y+prev.offsetY));

						// Odd target blocks under center alignment are passed on the right, beyond
						// both blocks' right edges.
						double x2 = Math.max(prev.bounds.getMaxX()+prev.offsetX+nodeSpacing,
							next.bounds.getMaxX()+next.offsetX+nodeSpacing);

						result.add(new Point2(x2+shift-deltaX,
							y+prev.offsetY));

						// Mirrors y within next.bounds: with y 0, height 100 and a crossing at 30,
						// it gives 70 plus the offset. moveBlocks and routeEdges use the same
						// mirror, so the bends meet the moved nodes.
						double y2 = next.offsetY+next.bounds.y+
							(next.bounds.y+next.bounds.height-y);

						result.add(new Point2(x2+shift-deltaX, y2));
						result.add(new Point2(next.offsetX+next.bounds.x+
							(next.bounds.getMaxX()-prev.position), y2));
					} else if (alignCenter) {
						double y2 = bounds.y+prev.offsetY+
							(bounds.y+bounds.height-y);

						result.add(new Point2(prev.bounds.x+prev.offsetX+
							(bounds.getMaxX()-prev.position), y2));

						// Even target blocks under center alignment are passed on the left of both
						// blocks.
						double x2 = Math.min(prev.bounds.x+prev.offsetX-nodeSpacing,
							next.bounds.x+next.offsetX-nodeSpacing);

						result.add(new Point2(x2-deltaX, y2));
						double y3 = y+next.offsetY;
						result.add(new Point2(x2-deltaX, y3));
						result.add(new Point2(prev.position+next.offsetX, y3));
					} else {
						result.add(new Point2(prev.position+prev.offsetX,
							y+prev.offsetY));

						double x2 = bounds.getMaxX()+prev.offsetX+nodeSpacing;
						result.add(new Point2(x2+shift-deltaX, 
							y+prev.offsetY));
						// Without center alignment, the route passes right of prev, below it, and
						// then left of next.
						double y2 = prev.offsetY+bounds.getMaxY()+nodeSpacing+shift-deltaX;
						result.add(new Point2(x2+shift-deltaX, y2));

						double x3 = next.bounds.x+next.offsetX-nodeSpacing-deltaX;
						result.add(new Point2(x3, y2));
						result.add(new Point2(x3, y+next.offsetY));

						result.add(new Point2(prev.position+next.offsetX, y+next.offsetY));
					}

					if (Graph2.skipFlag)
						return;
				}
			} else {
				for (int i = b.index; i > a.index; i--) {
					Block next = blocks[i];
					Block prev = blocks[i-1];
					double shift = prev.lanes.size()*edgeSpacing-edgeSpacing;
					double y = interpolateX(current, previous, prev);
					
					if (alignCenter) {
						Rectangle2D.Double bounds = prev.bounds;
						
						if ((a.index & 1) == 1) {
							double y2 = bounds.y+prev.offsetY+
								(bounds.y+bounds.height-y);

							result.add(new Point2(prev.position+next.offsetX,
								y+next.offsetY));

							double x2 = Math.min(prev.bounds.x+prev.offsetX,
								next.bounds.x+next.offsetX);

							result.add(new Point2(x2-nodeSpacing-deltaX, y+next.offsetY));
							result.add(new Point2(x2-nodeSpacing-deltaX, y2));
							result.add(new Point2(prev.offsetX+
								prev.bounds.x+(prev.bounds.getMaxX()-prev.position), y2));
						} else {
							double y2 = y+prev.offsetY;
							double y3 = next.offsetY+next.bounds.y+
								(next.bounds.y+next.bounds.height-y);

							double x2 = Math.max(next.bounds.getMaxX()+next.offsetX,
								prev.bounds.getMaxX()+prev.offsetX);

							result.add(new Point2(next.offsetX+next.position+
								next.bounds.getMaxX()-next.position, y3));

							result.add(new Point2(x2+nodeSpacing+shift-deltaX, y3));
							result.add(new Point2(x2+nodeSpacing+shift-deltaX, y2));
							result.add(new Point2(prev.position+prev.offsetX, y2));
						}
					} else {
						result.add(new Point2(prev.position+next.offsetX, y+next.offsetY));

						double x2 = next.bounds.x+next.offsetX-nodeSpacing-deltaX;
						result.add(new Point2(x2, y+next.offsetY));
						double y2 = prev.offsetY+prev.bounds.getMaxY()+nodeSpacing+shift-deltaX;
						result.add(new Point2(x2, y2));

						double x3 = prev.bounds.getMaxX()+prev.offsetX+nodeSpacing+shift-deltaX;
						result.add(new Point2(x3, y2));
						result.add(new Point2(x3, y+prev.offsetY));
						result.add(new Point2(prev.position+prev.offsetX, y+prev.offsetY));
					}

					if (Graph2.skipFlag)
						break;
				}
			}
		}
	}

	/**
	 * Moves the nodes of each block by the offset of the block. With
	 * center alignment, the nodes of the odd blocks are mirrored within
	 * the block and the end offsets of their edges are negated.
	 */
	private void moveBlocks(Block[] blocks, Graph2 graph) {
		// Block 0 is skipped because setBlockPositions never moves it and it is never mirrored.
		for (int i = 1; i < blocks.length; i++) {
			Block block = blocks[i];
			
			if ((i & 1) == 0 ||
				!alignCenter)
			{
				double dx = block.offsetX;
				double dy = block.offsetY;

				ListEntry list = (block).nodes.headEntry();
				
				while (list != null) {
					Node2 node = ((Node2) list.getValue());
					Shape shape = graph.nodeShape(node);
					shape.setLocation(shape.getX()+dx, shape.getY()+dy);

					list = list.getNext();
					
					if (Graph2.skipFlag)
						return;
				}
			} else {
				ListEntry list = (block).nodes.headEntry();
				
				while (list != null) {
					Node2 node = ((Node2) list.getValue());
					Shape shape = graph.nodeShape(node);
					// Odd blocks are mirrored in both axes, that is, rotated half a turn within
					// their bounds. So the end offsets of the node's edges are negated below.
					double x = block.bounds.x+block.offsetX+
						(block.bounds.getMaxX()-(shape.getX()+shape.getWidth()));
					double y = block.offsetY+block.bounds.y+
						(block.bounds.y+block.bounds.height)-(shape.getY()+shape.getHeight());
					shape.setLocation(x, y);

					if (Graph2.skipFlag)
						return;

					Edge2 edge = node.firstInEdge();
					
					while (edge != null) {
						Point2 bend = graph.getHeadOffset(edge);
						graph.setHeadOffset(edge, new Point2(-bend.x, -bend.y));
						edge = edge.nextInEdge();
						
						if (Graph2.skipFlag)
							break;
					}

					edge = node.firstOutEdge();

					while (edge != null) {
						Point2 bend = graph.getTailOffset(edge);
						graph.setTailOffset(edge, new Point2(-bend.x, -bend.y));
						edge = edge.nextOutEdge();
						
						if (Graph2.skipFlag)
							break;
					}
				
					list = list.getNext();
					
					if (Graph2.skipFlag)
						return;
				}
			}
		}
	}

	/**
	 * Inserts a lane node and a bend point on every cut that an edge
	 * segment spans, so that consecutive lanes of an edge lie in the
	 * same or in adjacent blocks.
	 */
	private void insertBends(Graph2 graph, Lane[][] lanes, Block[] blocks) {
		
		EdgeCursor2 cursor = graph.edgeCursor();
		
		for (; cursor.valid(); cursor.advance()) {
			Edge2 edge = cursor.edge();
			Lane[] entry = lanes[edge.index()];
			Lane previous = entry[0];

			for (int i = 1; i < entry.length; i++) {
				Lane lane = entry[i];
				// Example: lanes in blocks 0 and 3 give distance 3. One lane is added on each of
				// two cuts, in blocks 1 and 2, which leaves distance 1.
				int distance = lane.block.index-previous.block.index;

				// Adds one lane node per cut until the lanes are in the
				// same or in adjacent blocks
				while (distance > 1 || distance < -1) {
					List list = new ArrayList(Arrays.asList(entry));
					Block target;
					Point2 point;

					if (distance > 0) {
						target = blocks[previous.block.index+1];
						Point2 start = Lane.pointOf(previous);
						Block cut = previous.block;
						double y = interpolateX(Lane.pointOf(lane), start, cut);
						// Going forward, the crossed cut is the right end of the previous lane's
						// block, and the new lane belongs to the next block.
						point = new Point2(cut.position, y);
					} else {
						target = blocks[previous.block.index-1];
						Point2 start = Lane.pointOf(previous);
						double y = interpolateX(Lane.pointOf(lane), start, target);
						// Going backward, the crossed cut is target.position, the cut between the
						// target block and the previous lane's block.
						point = new Point2(target.position, y);
					}

					previous = new Lane(edge, point, i, (byte) 1);
					previous.block = target;
					list.add(i, previous);

					EdgeSet bends = graph.bendPoints(edge);
					// Lane i pairs with bend i-1 because lane 0 is the source point. The list is
					// written back with setBendPoints so routeEdges sees the new bend.
					bends.add(i-1, point);
					graph.setBendPoints(edge, bends);

					for (int j = i+1; j < list.size(); j++)
						Lane.setIndex((Lane) list.get(j), j);

					entry = (Lane[]) list.toArray(new Lane[list.size()]);
					lanes[edge.index()] = entry;
					// The insertion moved the original lane from i to i+1. Advancing i keeps
					// entry[i] on that lane, so after the loop previous becomes the original lane
					// again.
					i++;

					if (distance > 0)
						distance--;
					else
						distance++;
				}

				previous = entry[i];
			}
		}
	}

	/**
	 * Adds every lane whose block differs from that of the previous
	 * lane of its edge to the earlier of both blocks, keyed by the
	 * y-coordinate at which the edge crosses the cut.
	 */
	private void computeSlopes(Graph2 graph, Lane[][] lanes) {
		EdgeCursor2 cursor = graph.edgeCursor();

		for (; cursor.valid(); cursor.advance()) {
			Edge2 edge = cursor.edge();
			Lane[] entry = lanes[edge.index()];

			for (int i = 1, last = 0; i < entry.length; i++) {
				Lane lane = entry[i];

				if (Graph2.skipFlag)
					return;

				// Only lanes that change block cross a cut. Because blocks are adjacent here, the
				// crossing is the earlier block's right cut.
				if (lane.block.index-entry[last].block.index != 0) {
					Point2 previous = Lane.pointOf(entry[last]);
					Point2 next = Lane.pointOf(lane);

					// The lane belongs to the earlier of both blocks
					Block first = (((lane.block.index-entry[last].block.index) > 0) ?
						entry[last].block :
						lane.block);

					double y = interpolateX(next, previous, first);

					lane.key = y;
					first.lanes.add(lane);
				}

				last = i;
			}
		}
	}

	/**
	 * Computes the new bend points of every edge from the block
	 * offsets, mirroring the points in mirrored blocks and routing the
	 * edge around the blocks between its lanes.
	 */
	private void routeEdges(Graph2 graph, Lane[][] lanes, Block[] blocks, Block[] blocks2) {

		EdgeCursor2 cursor = graph.edgeCursor();

		for (; cursor.valid(); cursor.advance()) {
			Edge2 edge = cursor.edge();
			EdgeSet remaining = graph.bendPoints(edge);
			EdgeSet result = new EdgeSet();
			Lane[] lane = lanes[edge.index()];
			
			Block taken = lane[0].block;
			Point2 previous = graph.sourcePoint(edge);
			ListEntry list = remaining.headEntry();
			
			// Routes the edge to each bend point and moves the bend
			// point with its block.
			for (int i = 1; list != null; i++) {
				Point2 current = (Point2) list.getValue();
				// Lane i pairs with bend i-1, which holds after insertBends kept lanes and bends
				// in step.
				Lane currentLane = lane[i];
				Block current2 = currentLane.block;

				addEdgeRoute(current2, taken, blocks,
					previous, current, result, 
					currentLane.laneIndex);

				previous = current;
				taken = current2;

				if (Graph2.skipFlag)
					break;
				
				if (alignCenter) {
					if (((current2.index & 1) == 0)) {
						result.add(new Point2(current.x+current2.offsetX,
							current.y+current2.offsetY));
					} else {
						double currentY = current2.offsetY+current2.bounds.y+
							(current2.bounds.y+current2.bounds.height-current.y);

						double currentX = current2.bounds.x+current2.offsetX+
							(current2.bounds.getMaxX()-current.x);

						result.add(new Point2(currentX, currentY));
					}
				} else {
					result.add(new Point2(current.x+current2.offsetX,
						current.y+current2.offsetY));
				}

				list = list.getNext();
			}

			// Routes the edge to the block of its target
			Point2 current = graph.targetPoint(edge);
			Lane currentLane = lane[lane.length-1];
			Block current2 = currentLane.block;
			
			// Source and target points are not added. The result holds only bends.
			if (lane[lane.length-1].block != taken) {
				addEdgeRoute(current2, taken, blocks, 
					previous, current, result,
					currentLane.laneIndex);
			}

			graph.setBendPoints(edge, result);

			if (Graph2.skipFlag)
				break;
		}
	}
}
