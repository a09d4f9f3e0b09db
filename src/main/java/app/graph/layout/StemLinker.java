package app.graph.layout;

import app.geom.Point2;
import layout.Graph2;
import layout.Hint;
import layout.LayoutModel;
import layout.PointList;
import app.reflect.AttributeMap;
import app.reflect.Cursor;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeSet;
import app.reflect.ListEntry;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes edges that cross several layers through shared stem nodes
 * placed on new border segments, so that edges with the same key
 * are bundled, and straightens the resulting bends.
 */
public class StemLinker implements LayoutStep
{
	/**
	 * Slope ratio below which a segment counts as vertical or horizontal
	 */
	private static final double TOLERANCE = .001;

	/**
	 * Square root of 2
	 */
	private static final double SQRT_2 = Math.sqrt(2.0);

	/**
	 * Stems created on lower border segments
	 */
	private EdgeSet activeStems;

	/**
	 * Stems created on upper border segments
	 */
	private EdgeSet pendingStems;

	/**
	 * Maps the nodes of lower stems to their stems
	 */
	private Map lowerStemByEdge;

	/**
	 * Maps the nodes of upper stems to their stems
	 */
	private Map upperStemByEdge;

	/**
	 * Coordinates used to position stem nodes
	 */
	private ScaleContext scale;

	public StemLinker()
	{
	}

	/**
	 * Links the stems of the layered graph, by the edge group ids of the edges' ends
	 * (StemMetric.getSourceGroupId/getTargetGroupId). The original edges of the stems leave the
	 * layout until finish puts their points together from the links.
	 */
	public void run(Graph2 graph, ZoneList layers, PortLookup lookup, EdgeFactory edgeFactory)
	{
		linkStems(graph, layers, lookup, edgeFactory, null, null, null);
		final LayerGraph layered = (LayerGraph) layers;
		layered.addFinisher(() -> finish(graph, layered));
	}

	/**
	 * After placement: restores the original edges, gives them the points of their links, rounds
	 * their steps and removes the stem nodes with their links.
	 */
	void finish(Graph2 graph, LayerGraph layered)
	{
		HashSet changedEdgeSet = new HashSet();
		EdgeSet stems = new EdgeSet();
		stems.appendAll(activeStems.cursor());
		stems.appendAll(pendingStems.cursor());
		Set restored = new HashSet();
		for (ListEntry e = stems.head(); e != null; e = e.getNext())
		{
			for (ListEntry x = ((Stem) e.getValue()).segmentEdges.head(); x != null; x = x.getNext())
			{
				if (restored.add(x.getValue()))
				{
					graph.restoreEdge((Edge2) x.getValue());
				}
			}
		}
		moveStemPoints(graph, layered, layered, changedEdgeSet);
		roundStemSegments(graph, layered, changedEdgeSet, new Rounder());
		for (ListEntry e = stems.head(); e != null; e = e.getNext())
		{
			graph.removeNode(((Stem) e.getValue()).node);
		}
		reset(graph);
	}

	/**
	 * Returns the scale metrics.
	 */
	ScaleContext getScale()
	{
		return scale;
	}

	/**
	 * Sets the scale metrics.
	 */
	void setScale(ScaleContext x)
	{
		scale = x;
	}

	/**
	 * Returns true if all edges of the specified stem are present
	 * in the specified flag map with a value of 1.
	 */
	private static boolean allStemsFlagged(Stem stem, FlagMap flags)
	{
		// For a stem without edges the loop does not run and the result is true.
		if (flags == null)
		{
			return false;
		}
		Cursor cursor = stem.segmentEdges.cursor();

		while (cursor.hasCurrent())
		{
			FlagValues iter = (FlagValues) flags.get(cursor.getValue());

			if (iter == null || iter.getValue() != 1)
			{
				return false;
			}
			cursor.next();
		}

		return true;
	}

	/**
	 * Inserts border segments between neighbouring zones and routes the
	 * crossing edges through stem nodes on these segments.
	 */
	public void linkStems(Graph2 graph, ZoneList zones,
		PortLookup index, EdgeFactory factory,
		EdgeFlagMap hints, AttributeMap keys, FlagMap flags)
	{
		AttributeMap flagsAttr = graph.getData(GlobalFlags.NODE_KEY);
		NodeFlags flagsValue = (flagsAttr != null) ?
			(NodeFlags) flagsAttr.get(graph) : null;

		// Stem nodes are only moved to coordinates when enabled and scaled
		boolean disabled = (flagsValue == null || !flagsValue.isEnabled() || scale == null);
		ZoneTester nodes = ZoneTester.forGraph(graph);
		// While nodes is active, the edges it covers are left out of stems.
		boolean covers = (nodes != null && nodes.isActive());

		lowerStemByEdge = new HashMap();
		upperStemByEdge = new HashMap();
		ArrayList<Edge2> changedEdges = new ArrayList<>(255);
		Set<Edge2> changedEdgeSet = new HashSet<>();
		activeStems = new EdgeSet();
		pendingStems = new EdgeSet();

		// Lower stems by key that still have edges to be linked upwards
		Map<Object, Stem> tmpUpperStemsByKey = new HashMap<>();

		// Last upper stem by key
		Map<Object, Stem> tmpLowerStemsByKey = new HashMap<>();

		Map<Object, Stem> tmpStemsByRef = new HashMap<>();
		// Keeps stems in first-seen order; they are processed from last to first.
		ArrayList<Stem> tmpStemsList = new ArrayList<>(255);

		List<Hint> upperRefsWest = new ArrayList<>();
		List<Hint> upperRefsEast = new ArrayList<>();
		List upperRefsProtected = new ArrayList();
		List<Hint> lowerRefsWest = new ArrayList<>();

		for (int i = 0; i < zones.size() - 1; i++)
		{
			Segment gL = zones.get(i);
			Segment gU = zones.get(i + 1);

			// Collects the edges leaving the lower zone upwards by key
			tmpStemsByRef.clear();
			tmpStemsList.clear();

			for (ListEntry listEntry = gL.getNodes().head(); listEntry != null;
				listEntry = listEntry.getNext())
			{
				for (Edge2 parsedCurrent = ((Node2) listEntry.getValue()).firstOutEdge();
					parsedCurrent != null; parsedCurrent = parsedCurrent.nextOutEdge())
				{
					if (index.getNodeRecord(parsedCurrent.getTarget()).getLayer() > gL.getIndex() &&
						(!covers || !nodes.covers(parsedCurrent)))
					{
						Object refX = index.getEdgeRecord(parsedCurrent).getSourceGroupId();

						if (refX != null)
						{
							Stem iterX = tmpStemsByRef.get(refX);

							if (iterX == null)
							{
								iterX = new Stem(refX);
								tmpStemsByRef.put(refX, iterX);
								tmpStemsList.add(iterX);
							}
							iterX.segmentEdges.add(parsedCurrent);
						}
					}
				}
			}

			if (tmpStemsByRef.size() > 0)
			{
				// i is advanced before the call, so the new border is created at index i + 1 and
				// is not visited later as a lower zone.
				Segment gX = zones.createSegment((byte) 2, ++i);

				for (int index_int = tmpStemsList.size() - 1; index_int >= 0; index_int--)
				{
					Stem stem = tmpStemsList.get(index_int);
					boolean deg = allStemsFlagged(stem, flags);
					activeStems.add(stem);
					Node2 vX = factory.createNode(gX, stem.key);
					stem.node = vX;
					lowerStemByEdge.put(vX, stem);
					Stem previous = tmpUpperStemsByKey.get(stem.key);

					// Continues an open stem of the same key from below
					if (previous != null)
					{
						Edge2 firstEnd = previous.ends.isEmpty() ? null :
							(Edge2) previous.ends.iterator().next();
						Edge2 link = factory.createEdge(previous.node, vX, firstEnd);

						// deg can only be true when flags is non-null, since allStemsFlagged
						// returns false for a null map.
						if (deg)
						{
							flags.set(link, FlagValues.FLAGGED);
						}
						stem.lowerLink = link;
						previous.upperLink = link;
						stem.prev = previous;
						previous.next = stem;

						for (Edge2 end : (List<Edge2>) previous.ends)
						{
							if (stem.reached.add(end))
							{
								stem.ends.add(end);
							}
						}
						// previous is always replaced under its key further down, because stem has
						// just taken over its non-empty ends. The cleared and nulled lists are
						// therefore not reached again through tmpUpperStemsByKey.
						previous.ends.clear();
						previous.ends = null;
						previous.reached.clear();
						previous.reached = null;
					}

					Coord srcMin = null, srcMax = null;
					Coord tgtMin = null, tgtMax = null;
					Edge2 prev = null;
					upperRefsWest.clear();

					for (ListEntry parsedEntry = stem.segmentEdges.head(); parsedEntry != null;
						parsedEntry = parsedEntry.getNext())
					{
						Edge2 parsedCurrent = (Edge2) parsedEntry.getValue();
						// isRounded swaps the sides. Hints with a north model go on the
						// source-to-stem link unless the edge is rounded, in which case south
						// hints do. All others go on the stem-to-target link.
						boolean north = index.getEdgeRecord(parsedCurrent).isReversed();
						lowerRefsWest.clear();
						Node2 source = parsedCurrent.getSource();

						// One edge from each distinct source node to the stem node
						if (prev == null || source != prev.getSource())
						{
							if (upperRefsWest.size() > 0 && prev != null)
							{
								hints.set(prev, upperRefsWest.toArray(new Hint[upperRefsWest.size()]));
								upperRefsWest.clear();
							}
							// The edges of a stem were gathered node by node from gL, so edges
							// with the same source sit next to each other in segmentEdges.
							// Comparing with prev's source alone is therefore enough to get one
							// link per source.
							prev = factory.createEdge(source, vX, parsedCurrent, true, false);

							if (deg)
							{
								flags.set(prev, FlagValues.FLAGGED);
							}

							if (!disabled)
							{
								LayoutNode metric = index.getNodeRecord(source);

								if (metric != null)
								{
									Coord coord = metric.getCoord();

									if (coord != null)
									{
										int value = coord.getValue();

										if (srcMin == null || srcMin.getValue() > value)
										{
											srcMin = coord;
										}
										if (srcMax == null || srcMax.getValue() < value)
										{
											srcMax = coord;
										}
									}
								}
							}
						}

						if (hints != null)
						{
							Hint[] edgeHints = (Hint[]) keys.get(parsedCurrent);

							if (edgeHints != null && edgeHints.length > 0)
							{
								for (int k = edgeHints.length - 1; k >= 0; k--)
								{
									if ((!north && edgeHints[k].getModel().isAtSource()) ||
										(north && edgeHints[k].getModel().isAtTarget()))
									{
										upperRefsWest.add(edgeHints[k]);
									}
									else
									{
										lowerRefsWest.add(edgeHints[k]);
									}
								}
							}
						}

						// Edges ending below the next border go straight to their target
						if (index.getEdgeRecord(parsedCurrent).getTargetGroupId() == null)
						{
							Edge2 buf = factory.createEdge(vX, parsedCurrent.getTarget(),
								parsedCurrent, false, true);
							// linkByEdge lets moveStemPoints find this link from the stem node.
							// Edges not linked here stay in ends, kept unique by reached, until
							// the upper pass connects them by key.
							stem.linkByEdge.put(parsedCurrent, buf);

							if (flags != null)
							{
								flags.set(buf, (FlagValues) flags.get(parsedCurrent));
							}

							if (lowerRefsWest.size() > 0)
							{
								hints.set(buf, lowerRefsWest.toArray(new Hint[lowerRefsWest.size()]));
							}
						}
						else if (stem.reached.add(parsedCurrent))
						{
							stem.ends.add(parsedCurrent);
						}

						if (!disabled)
						{
							LayoutNode metric = index.getNodeRecord(parsedCurrent.getTarget());

							if (metric != null)
							{
								Coord coord = metric.getCoord();

								if (coord != null)
								{
									int value = coord.getValue();

									if (tgtMin == null || tgtMin.getValue() > value)
									{
										tgtMin = coord;
									}
									if (tgtMax == null || tgtMax.getValue() < value)
									{
										tgtMax = coord;
									}
								}
							}
						}

						// Each original edge is recorded once, even when it runs through both a
						// lower and an upper stem, so resetEdge runs once per edge.
						if (changedEdgeSet.add(parsedCurrent))
						{
							changedEdges.add(parsedCurrent);
						}
					}

					if (upperRefsWest.size() > 0 && prev != null)
					{
						hints.set(prev, upperRefsWest.toArray(new Hint[upperRefsWest.size()]));
						upperRefsWest.clear();
					}

					if (!stem.ends.isEmpty())
					{
						tmpUpperStemsByKey.put(stem.key, stem);
					}

					if (!disabled)
					{
						// Centers on the targets, kept within the range of the sources
						int valueTmp;

						if (tgtMin != null)
						{
							// Midpoint of the target range, clamped into the source range. For
							// example, targets at 10 and 30 give 20, and sources spanning 25 to 40
							// move it to 25. The Max values are set whenever the Min values are,
							// so they are non-null here.
							valueTmp = (tgtMin.getValue() + tgtMax.getValue()) / 2;

							if (srcMin != null)
							{
								if (valueTmp < srcMin.getValue())
								{
									valueTmp = srcMin.getValue();
								}
								else if (valueTmp > srcMax.getValue())
								{
									valueTmp = srcMax.getValue();
								}
							}
						}
						else if (srcMin != null)
						{
							valueTmp = srcMin.getValue();
						}
						else
						{
							// -1 means no coordinate. Only values of 0 or more move the stem node;
							// otherwise it keeps its position.
							valueTmp = -1;
						}

						if (valueTmp > -1)
						{
							// scale is non-null here, because disabled covers a null scale.
							Coord tmpCoord = scale.coordAt(valueTmp);

							if (tmpCoord != null)
							{
								((Adjustable) index.getNodeRecord(vX)).adjust(tmpCoord);
							}
						}
					}
				}
			}

			// Collects the edges entering the upper zone from below by key
			tmpStemsByRef.clear();
			tmpStemsList.clear();

			for (ListEntry listEntry = gU.getNodes().head(); listEntry != null;
				listEntry = listEntry.getNext())
			{
				for (Edge2 parsedCurrent = ((Node2) listEntry.getValue()).firstInEdge();
					parsedCurrent != null; parsedCurrent = parsedCurrent.nextInEdge())
				{
					if (index.getNodeRecord(parsedCurrent.getSource()).getLayer() < gU.getIndex() &&
						(!covers || !nodes.covers(parsedCurrent)))
					{
						Object refX = index.getEdgeRecord(parsedCurrent).getTargetGroupId();

						if (refX != null)
						{
							Stem iterX = tmpStemsByRef.get(refX);

							if (iterX == null)
							{
								iterX = new Stem(refX);
								tmpStemsByRef.put(refX, iterX);
								tmpStemsList.add(iterX);
							}
							iterX.segmentEdges.add(parsedCurrent);
						}
					}
				}
			}

			if (tmpStemsByRef.size() > 0)
			{
				// Each created segment advances i by one, so after one or both borders the loop's
				// own i++ lands on gU again, which becomes the next lower zone. zones.size() is
				// read again on every pass, so the added segments are counted.
				Segment gX = zones.createSegment((byte) 3, ++i);

				for (int index_int = tmpStemsList.size() - 1; index_int >= 0; index_int--)
				{
					Stem stem = tmpStemsList.get(index_int);
					boolean deg = allStemsFlagged(stem, flags);
					pendingStems.add(stem);
					Node2 vX = factory.createNode(gX, stem.key);
					stem.node = vX;
					upperStemByEdge.put(vX, stem);
					// tmpLowerStemsByKey holds the last upper stem per key, so prev chains the
					// upper stems of one key from lower to higher borders. No link is made here;
					// missing chain links are created when an edge walks down the chain.
					Stem previous = tmpLowerStemsByKey.get(stem.key);

					if (previous != null)
					{
						previous.next = stem;
						stem.prev = previous;
					}
					tmpLowerStemsByKey.put(stem.key, stem);

					Coord srcMin = null, srcMax = null;
					Coord tgtMin = null, tgtMax = null;
					Edge2 prev = null;
					upperRefsEast.clear();

					for (ListEntry parsedEntry = stem.segmentEdges.head(); parsedEntry != null;
						parsedEntry = parsedEntry.getNext())
					{
						lowerRefsWest.clear();
						upperRefsWest.clear();
						Edge2 parsedCurrent = (Edge2) parsedEntry.getValue();
						boolean north = index.getEdgeRecord(parsedCurrent).isReversed();
						Node2 target = parsedCurrent.getTarget();

						// One edge from the stem node to each distinct target node
						if (prev == null || target != prev.getTarget())
						{
							if (upperRefsEast.size() > 0 && prev != null)
							{
								hints.set(prev, upperRefsEast.toArray(new Hint[upperRefsEast.size()]));
								upperRefsEast.clear();
							}
							prev = factory.createEdge(vX, target, parsedCurrent, false, true);

							if (deg)
							{
								flags.set(prev, FlagValues.FLAGGED);
							}

							if (!disabled)
							{
								LayoutNode metric = index.getNodeRecord(target);

								if (metric != null)
								{
									Coord coord = metric.getCoord();

									if (coord != null)
									{
										int value = coord.getValue();

										if (tgtMin == null || tgtMin.getValue() > value)
										{
											tgtMin = coord;
										}
										if (tgtMax == null || tgtMax.getValue() < value)
										{
											tgtMax = coord;
										}
									}
								}
							}
						}

						if (hints != null)
						{
							Hint[] edgeHints = (Hint[]) keys.get(parsedCurrent);

							if (edgeHints != null && edgeHints.length > 0)
							{
								for (int k = edgeHints.length - 1; k >= 0; k--)
								{
									// Target-side hints (south, or north when rounded) go on the
									// stem-to-target link. Opposite-side hints are used only when
									// the edge comes straight from its source. Hints of neither
									// side go on the link that feeds the stem.
									LayoutModel model = edgeHints[k].getModel();

									if ((!north && model.isAtTarget()) || (north && model.isAtSource()))
									{
										upperRefsEast.add(edgeHints[k]);
									}
									else if ((!north && model.isAtSource()) || (north && model.isAtTarget()))
									{
										upperRefsWest.add(edgeHints[k]);
									}
									else
									{
										lowerRefsWest.add(edgeHints[k]);
									}
								}
							}
						}

						Object refX = index.getEdgeRecord(parsedCurrent).getSourceGroupId();
						Stem linkStem = stem;

						// Edges starting above the previous border come straight from their source
						if (refX == null)
						{
							Edge2 buf = factory.createEdge(parsedCurrent.getSource(), linkStem.node,
								parsedCurrent, true, false);

							if (flags != null)
							{
								flags.set(buf, (FlagValues) flags.get(parsedCurrent));
							}
							linkStem.linkByEdge.put(parsedCurrent, buf);

							if (lowerRefsWest.size() > 0)
							{
								if (upperRefsWest.size() > 0)
								{
									upperRefsWest.addAll(lowerRefsWest);
									hints.set(buf, upperRefsWest.toArray(new Hint[upperRefsWest.size()]));
								}
								else
								{
									hints.set(buf, lowerRefsWest.toArray(new Hint[lowerRefsWest.size()]));
								}
							}
							else if (upperRefsWest.size() > 0)
							{
								hints.set(buf, upperRefsWest.toArray(new Hint[upperRefsWest.size()]));
							}
						}
						else
						{
							// Connects the open lower stem to the lowest upper stem above it
							Stem openStem = tmpUpperStemsByKey.get(refX);
							// Relies on a lower stem with key refX still having open ends, that
							// is, on the lower pass at an earlier border having recorded this edge
							// in its ends.
							int openLayer = index.getNodeRecord(openStem.node).getLayer();

							// Walks down the chain of upper stems with this key until the next one
							// would lie at or below the open lower stem. Chain links still missing
							// on the way are created. linkStem then is the lowest upper stem above
							// openStem.
							while (linkStem.prev != null &&
								index.getNodeRecord(linkStem.prev.node).getLayer() > openLayer)
							{
								if (linkStem.lowerLink == null)
								{
									linkStem.lowerLink = linkStem.prev.upperLink = factory.createEdge(
										linkStem.prev.node, linkStem.node, parsedCurrent);

									if (deg)
									{
										flags.set(linkStem.lowerLink, FlagValues.FLAGGED);
									}
								}
								linkStem = linkStem.prev;
							}

							// An existing link between the two stem nodes is reused, so several
							// original edges of the key share one link and its hints.
							Edge2 buf = openStem.node.findEdgeTo(linkStem.node);

							if (buf == null)
							{
								buf = factory.createEdge(openStem.node, linkStem.node, parsedCurrent);

								if (deg)
								{
									flags.set(buf, FlagValues.FLAGGED);
								}

								if (lowerRefsWest.size() > 0)
								{
									hints.set(buf, lowerRefsWest.toArray(new Hint[lowerRefsWest.size()]));
								}
							}
							else if (lowerRefsWest.size() > 0)
							{
								// Keeps the hints already set on the shared link
								Hint[] existing = (Hint[]) hints.get(buf);

								if (existing != null)
								{
									for (int k = existing.length - 1; k >= 0; k--)
									{
										lowerRefsWest.add(existing[k]);
									}
								}
								hints.set(buf, lowerRefsWest.toArray(new Hint[lowerRefsWest.size()]));
							}

							openStem.linkByEdge.put(parsedCurrent, buf);
							linkStem.linkByEdge.put(parsedCurrent, buf);
							openStem.ends.remove(parsedCurrent);
							openStem.reached.remove(parsedCurrent);

							// When no open end is left, the key is dropped. A later lower stem of
							// this key then starts a new chain instead of continuing this one.
							if (openStem.ends.isEmpty())
							{
								tmpUpperStemsByKey.remove(refX);
							}
						}

						if (!disabled)
						{
							LayoutNode metric = index.getNodeRecord(parsedCurrent.getSource());

							if (metric != null)
							{
								Coord coord = metric.getCoord();

								if (coord != null)
								{
									int value = coord.getValue();

									if (srcMin == null || srcMin.getValue() > value)
									{
										srcMin = coord;
									}
									if (srcMax == null || srcMax.getValue() < value)
									{
										srcMax = coord;
									}
								}
							}
						}

						if (changedEdgeSet.add(parsedCurrent))
						{
							changedEdges.add(parsedCurrent);
						}
					}

					if (upperRefsEast.size() > 0 && prev != null)
					{
						hints.set(prev, upperRefsEast.toArray(new Hint[upperRefsEast.size()]));
						upperRefsEast.clear();
					}

					if (!disabled)
					{
						// Centers on the sources, kept within the range of the targets
						int valueTmp;

						if (srcMin != null)
						{
							// For example, sources at 10 and 30 give 20, and targets spanning 0 to
							// 15 move it to 15.
							valueTmp = (srcMin.getValue() + srcMax.getValue()) / 2;

							if (tgtMin != null)
							{
								if (valueTmp < tgtMin.getValue())
								{
									valueTmp = tgtMin.getValue();
								}
								else if (valueTmp > tgtMax.getValue())
								{
									valueTmp = tgtMax.getValue();
								}
							}
						}
						else if (tgtMin != null)
						{
							valueTmp = tgtMin.getValue();
						}
						else
						{
							valueTmp = -1;
						}

						if (valueTmp > -1)
						{
							Coord tmpCoord = scale.coordAt(valueTmp);

							if (tmpCoord != null)
							{
								((Adjustable) index.getNodeRecord(vX)).adjust(tmpCoord);
							}
						}
					}
				}
			}
		}

		for (int i = changedEdges.size() - 1; i >= 0; i--)
		{
			graph.hideEdge(changedEdges.get(i));
		}
	}

	/**
	 * Returns true if the port model kind of the given edge is 1 or 2.
	 */
	private static boolean isRoundedPoint(PortLookup index, Edge2 edge)
	{
		if (index != null && index.getEdgeRecord(edge) != null &&
			index.getEdgeRecord(edge).getPortInfo() != null)
		{
			LayoutModel model = index.getEdgeRecord(edge).getPortInfo().getModel();

			// kind 1 or 2: the port sits at the target or at the source alone
			return (model.isAtTarget() || model.isAtSource());
		}
		return false;
	}

	/**
	 * Returns the port width of the given edge, or 0 if there is none.
	 */
	private static double getPointScale(PortLookup index, Edge2 edge)
	{
		if (index != null && index.getEdgeRecord(edge) != null &&
			index.getEdgeRecord(edge).getPortInfo() != null)
		{
			return index.getEdgeRecord(edge).getPortInfo().getWidth();
		}
		return 0.0;
	}

	/**
	 * Copies the points of the stem links back onto the original edges.
	 */
	public void moveStemPoints(Graph2 graph, ZoneList zones,
		PortLookup index, HashSet changedEdgeSet)
	{
		List swap = new ArrayList(50);

		// Lower stems: follows the links from the source upwards
		for (ListEntry listEntry = activeStems.head(); listEntry != null;
			listEntry = listEntry.getNext())
		{
			Stem tmpStem = (Stem) listEntry.getValue();

			for (ListEntry parsedEntry = tmpStem.segmentEdges.head(); parsedEntry != null;
				parsedEntry = parsedEntry.getNext())
			{
				Edge2 edge = (Edge2) parsedEntry.getValue();
				PointList edgeNodes;

				// Unpinned edges lose their old points and are rebuilt from the links. Pinned
				// edges keep their points, and the stem points are appended after them.
				if (!GlobalFlags.PINNED)
				{
					edgeNodes = (PointList) graph.getBendPoints(edge);
					edgeNodes.clear();
				}
				else
				{
					edgeNodes = (PointList) graph.getBendPoints(edge);
				}

				// The walk starts at the link from this edge's source to the stem node and follows
				// findLowerLink upward until it reaches the original target or a node without a
				// lower stem.
				Edge2 buf = tmpStem.node.findEdgeFrom(edge.getSource());
				swap.clear();

				while (buf != null)
				{
					PointList links = (PointList) graph.getBendPoints(buf);

					if (buf.getSource() == edge.getSource())
					{
						edgeNodes.setStart(links.getStart());
					}
					else
					{
						Point2 refUpper = graph.sourcePoint(buf);
						swap.add(refUpper);

						// Points are marked only for stems shared by more than one edge.
						// adjustStemCurve cuts corners at marked points even when the port is not
						// rounded.
						if (tmpStem.segmentEdges.size() > 1)
						{
							changedEdgeSet.add(new StemKey(edge, refUpper, null));
						}
					}

					for (int i = 0; i < links.size(); i++)
					{
						swap.add(links.get(i));
					}

					if (buf.getTarget() == edge.getTarget())
					{
						edgeNodes.setEnd(links.getEnd());
					}
					else
					{
						Point2 refUpper = graph.targetPoint(buf);
						swap.add(refUpper);

						if (tmpStem.segmentEdges.size() > 1)
						{
							changedEdgeSet.add(new StemKey(edge, refUpper, null));
						}
					}
					buf = findLowerLink(buf.getTarget(), edge);
				}

				Point2 refUpper = graph.sourcePoint(edge);

				for (int i = 0; i < swap.size(); i++)
				{
					Point2 refX = (Point2) swap.get(i);
					boolean union = changedEdgeSet.contains(new StemKey(edge, refX, null));

					// Keeps marked points from going back above the previous point
					if (union && refX.y < refUpper.y)
					{
						// For example, with the previous point at y 50, a marked point (30, 40)
						// becomes (30, 50). The new point is marked too, so the next comparison
						// sees it.
						refX = new Point2(refX.x, refUpper.y);
						changedEdgeSet.add(new StemKey(edge, refX, null));
					}

					// Consecutive equal points are dropped.
					if (!refUpper.equals(refX))
					{
						edgeNodes.addPoint(refX.x, refX.y);
					}
					refUpper = refX;
				}
			}
		}

		// Upper stems: follows the links from the target downwards
		for (ListEntry listEntry = pendingStems.head(); listEntry != null;
			listEntry = listEntry.getNext())
		{
			Stem tmpStem = (Stem) listEntry.getValue();

			for (ListEntry parsedEntry = tmpStem.segmentEdges.head(); parsedEntry != null;
				parsedEntry = parsedEntry.getNext())
			{
				Edge2 edge = (Edge2) parsedEntry.getValue();
				PointList edgeNodes;

				if (!GlobalFlags.PINNED && index.getEdgeRecord(edge).getSourceGroupId() == null)
				{
					edgeNodes = (PointList) graph.getBendPoints(edge);
					edgeNodes.clear();
				}
				else
				{
					edgeNodes = (PointList) graph.getBendPoints(edge);
				}

				Edge2 buf = tmpStem.node.findEdgeTo(edge.getTarget());
				swap.clear();

				while (buf != null)
				{
					PointList links = (PointList) graph.getBendPoints(buf);

					if (buf.getTarget() == edge.getTarget())
					{
						edgeNodes.setEnd(links.getEnd());
					}
					else
					{
						Point2 refLower = graph.targetPoint(buf);
						swap.add(refLower);

						if (tmpStem.segmentEdges.size() > 1)
						{
							changedEdgeSet.add(new StemKey(edge, refLower, null));
						}
					}

					for (int i = links.size() - 1; i >= 0; i--)
					{
						swap.add(links.get(i));
					}

					if (buf.getSource() == edge.getSource())
					{
						edgeNodes.setStart(links.getStart());
					}
					else
					{
						Point2 refLower = graph.sourcePoint(buf);
						swap.add(refLower);

						if (tmpStem.segmentEdges.size() > 1)
						{
							changedEdgeSet.add(new StemKey(edge, refLower, null));
						}
					}
					buf = findUpperLink(buf.getSource(), edge);
				}

				// Starts from the last point already present, or from the edge's anchor when there
				// is none. swap was filled from the target downward and is read back to front.
				Point2 refUpper = edgeNodes.size() > 0 ?
					edgeNodes.get(edgeNodes.size() - 1) : graph.sourcePoint(edge);

				for (int i = swap.size() - 1; i >= 0; i--)
				{
					Point2 refX = (Point2) swap.get(i);
					boolean union = changedEdgeSet.contains(new StemKey(edge, refX, null));

					// Keeps marked points from going back above the previous point
					if (union && refX.y < refUpper.y)
					{
						refX = new Point2(refX.x, refUpper.y);
						changedEdgeSet.add(new StemKey(edge, refX, null));
					}

					if (!refUpper.equals(refX))
					{
						edgeNodes.addPoint(refX.x, refX.y);
					}
					refUpper = refX;
				}
			}
		}

		for (ListEntry listEntry = activeStems.head(); listEntry != null;
			listEntry = listEntry.getNext())
		{
			Node2 vL = ((Stem) listEntry.getValue()).node;

			// The graph keeps no marks on nodes, so there are none to clear.
		}

		for (ListEntry listEntry = pendingStems.head(); listEntry != null;
			listEntry = listEntry.getNext())
		{
			Node2 vL = ((Stem) listEntry.getValue()).node;

			// The graph keeps no marks on nodes, so there are none to clear.
		}
	}

	/**
	 * Returns true if p and q are nearly vertical and p has the larger y.
	 */
	private static boolean isCloseAbove(Point2 p, Point2 q)
	{
		return (isShallowSlope(p, q) && p.y > q.y);
	}

	/**
	 * Returns true if p and q are nearly vertical and p has the smaller y.
	 */
	private static boolean isCloseBelow(Point2 p, Point2 q)
	{
		return (isShallowSlope(p, q) && p.y < q.y);
	}

	/**
	 * Returns true if the line from p to q is nearly vertical.
	 */
	private static boolean isShallowSlope(Point2 p, Point2 q)
	{
		double xdiff = Math.abs(p.getX() - q.getX());
		double ydiff = Math.abs(p.getY() - q.getY());

		// Requiring xdiff < ydiff makes equal points give false and keeps ydiff non-zero in the
		// division. For example, dx 0.05 over dy 100 gives 0.0005, which is below TOLERANCE.
		return (xdiff < ydiff && (xdiff / ydiff) < TOLERANCE);
	}

	/**
	 * Returns true if the line from p to q is nearly horizontal.
	 */
	private static boolean isSteepSlope(Point2 p, Point2 q)
	{
		double xdiff = Math.abs(p.getX() - q.getX());
		double ydiff = Math.abs(p.getY() - q.getY());

		// Same test with the axes swapped; equal points give false.
		return (xdiff > ydiff && (ydiff / xdiff) < TOLERANCE);
	}

	/**
	 * Rounds the steps of edges that pass through stems.
	 */
	public void roundStemSegments(Graph2 graph,
		PortLookup index, HashSet changedEdgeSet, Rounder rounder)
	{
		EdgeCursor2 edgeIter = graph.edgeCursor();

		while (edgeIter.hasCurrent())
		{
			Edge2 edge = edgeIter.edge();
			StemMetric metric = index.getEdgeRecord(edge);

			if (!edge.isLoop() && !sharesZone(edge, index) &&
				(metric.getSourceGroupId() != null || metric.getTargetGroupId() != null) &&
				isRoundedPoint(index, edge))
			{
				adjustStemCurve(edge, graph, index, changedEdgeSet, rounder);
			}
			edgeIter.next();
		}
	}

	/**
	 * Returns true if the source and target node lie in the same layer.
	 */
	private static boolean sharesZone(Edge2 edge, PortLookup index)
	{
		return (index.getNodeRecord(edge.getSource()).getLayer() ==
			index.getNodeRecord(edge.getTarget()).getLayer());
	}

	/**
	 * Adds the given point unless it equals the last point of the list.
	 */
	private static void addIfDifferent(EdgeSet list, Point2 p)
	{
		if (list.isEmpty() || !list.lastValue().equals(p))
		{
			list.add(p);
		}
	}

	/**
	 * Adds a point with the given coordinates unless it equals the
	 * last point of the list.
	 */
	private static void addCoordinate(EdgeSet list, double x, double y)
	{
		Point2 lastPoint = (Point2) list.lastValue();

		if (lastPoint == null || lastPoint.x != x ||
			lastPoint.y != y)
		{
			list.add(new Point2(x, y));
		}
	}

	/**
	 * Returns true if the port model kind of the given edge is 1 or 2.
	 */
	private static boolean isRoundedAnchor(Edge2 edge, PortLookup index)
	{
		if (index != null && index.getEdgeRecord(edge) != null &&
			index.getEdgeRecord(edge).getPortInfo() != null)
		{
			LayoutModel model = index.getEdgeRecord(edge).getPortInfo().getModel();

			// kind 1 or 2: the port sits at the target or at the source alone
			return (model.isAtTarget() || model.isAtSource());
		}
		return false;
	}

	/**
	 * Replaces the sharp corners of down-across-down steps in the bends
	 * of the given edge by short diagonal cuts.
	 */
	private static void adjustStemCurve(Edge2 edge, Graph2 graph,
		PortLookup index, HashSet changedEdgeSet, Rounder rounder)
	{
		EdgeSet points = graph.bendsOf(edge);

		// With fewer than four points there is no corner to cut, so the bends stay unchanged.
		if (points.size() < 4)
		{
			return;
		}
		Point2[] org = (Point2[]) points.toArray(new Point2[points.size()]);
		boolean hd = isRoundedAnchor(edge, index);
		// The cut length is the port width divided by √2. For example, width 10 gives about 7.07
		// before rounding. An edge without port info gives 0.
		double value = rounder.round(getPointScale(index, edge) / SQRT_2);
		EdgeSet result = new EdgeSet();

		// Last point kept for the result
		Point2 cp3 = org[0];
		Point2 cp0 = null;

		// Set when cp0 is carried into the next iteration
		boolean carry = false;

		// cp3 is the last kept point and cp0 to cp2 are the next three. The loop runs while cp2 is
		// inside the array.
		for (int i = 1; i + 2 < org.length; i++)
		{
			// After two nearly horizontal segments in a row, cp0 is kept. The middle point of the
			// straight run is dropped, and the next test starts from the same corner.
			cp0 = carry ? cp0 : org[i];
			Point2 cp1 = org[i + 1];
			Point2 cp2 = org[i + 2];
			carry = false;

			if (isShallowSlope(cp3, cp0) && isShallowSlope(cp0, cp1))
			{
				if (isCloseBelow(cp3, cp0) && isCloseBelow(cp0, cp1))
				{
					addIfDifferent(result, cp3);
					cp3 = cp0;
				}
				else if (isCloseBelow(cp3, cp0) && isCloseAbove(cp0, cp1))
				{
					addIfDifferent(result, cp3);
				}
			}
			else if (isSteepSlope(cp0, cp1) && isSteepSlope(cp1, cp2))
			{
				carry = true;
			}
			else if ((hd || changedEdgeSet.contains(new StemKey(edge, cp0, null)) ||
				changedEdgeSet.contains(new StemKey(edge, cp1, null))) &&
				isCloseBelow(cp3, cp0) && isSteepSlope(cp0, cp1))
			{
				// null when no point follows cp2.
				Point2 adv = (i + 3 < org.length) ? org[i + 3] : null;

				// Skips a short upward step after the horizontal part
				if (isCloseAbove(cp1, cp2) && adv != null && isCloseBelow(cp2, adv))
				{
					// For a short up-and-down step, cp2 jumps to the point after it and i moves
					// along with it.
					cp2 = adv;
					i++;
				}

				if (isCloseBelow(cp1, cp2))
				{
					double xdiff = Math.abs(cp0.x - cp1.x);
					double ydiff = Math.abs(cp3.y - cp0.y);

					// For example, with value 7, cp3 (0, 40), cp0 (0, 100) and cp1 (50, 100), this
					// adds (0, 93), (7, 100) and (43, 100). (50, 107) becomes the new cp3, so both
					// corners are replaced by 45 degree cuts.
					if (xdiff > 3.0 * value && ydiff > value)
					{
						addIfDifferent(result, cp3);
						addCoordinate(result, cp0.x, cp0.y - value);

						if (cp0.x < cp1.x)
						{
							addCoordinate(result, cp0.x + value, cp0.y);
							addCoordinate(result, cp1.x - value, cp1.y);
						}
						else
						{
							addCoordinate(result, cp0.x - value, cp0.y);
							addCoordinate(result, cp1.x + value, cp1.y);
						}
						cp3 = new Point2(cp1.x, cp1.y + value);
						addIfDifferent(result, cp3);
					}
					else
					{
						// The step is too short for full cuts. When half the horizontal run
						// exceeds the rise above cp0, the cut is 0.8 of that rise; for example,
						// run 10 and rise 4 give 3.2. Otherwise both corners become one diagonal
						// through the middle of the run.
						double half = xdiff / 2.0;
						addIfDifferent(result, cp3);
						double rise = Math.abs(cp3.y - cp0.y);

						if (half > rise)
						{
							double cut = rise * 0.8;
							addCoordinate(result, cp0.x, cp0.y - cut);

							if (cp0.x < cp1.x)
							{
								addCoordinate(result, cp0.x + cut, cp0.y);
								addCoordinate(result, cp1.x - cut, cp1.y);
							}
							else
							{
								addCoordinate(result, cp0.x - cut, cp0.y);
								addCoordinate(result, cp1.x + cut, cp1.y);
							}
							cp3 = new Point2(cp1.x, cp1.y + cut);
							addIfDifferent(result, cp3);
						}
						else
						{
							addCoordinate(result, cp0.x, cp0.y - half);
							cp3 = new Point2(cp1.x, cp1.y + half);
						}
					}
					// Skips cp1, which the cut has replaced.
					i++;
				}
				else
				{
					addIfDifferent(result, cp3);
					cp3 = cp0;
					i++;
				}
			}
			else
			{
				addIfDifferent(result, cp3);
				cp3 = cp0;
			}

			// Adds the remaining points at the end
			if (i + 3 >= org.length)
			{
				addIfDifferent(result, cp3);
				addIfDifferent(result, org[i + 1]);

				if (i + 2 < org.length)
				{
					addIfDifferent(result, org[i + 2]);
				}
			}
		}

		graph.setBends(edge, result);
	}

	/**
	 * Returns the link that continues the given original edge upwards
	 * from the given lower stem node, or null at the end.
	 */
	private Edge2 findLowerLink(Node2 node, Edge2 edge)
	{
		// Reaching the original target ends the walk.
		if (node == edge.getTarget())
		{
			return null;
		}
		Stem stem = (Stem) lowerStemByEdge.get(node);

		if (stem == null)
		{
			return null;
		}
		Edge2 buf = (Edge2) stem.linkByEdge.get(edge);

		// An edge with no own link here continues along the chain link to the next lower stem of
		// the same key.
		if (buf == null)
		{
			buf = stem.upperLink;
		}
		return buf;
	}

	/**
	 * Returns the link that continues the given original edge downwards
	 * from the given upper stem node, or null at the end or when it comes
	 * from a lower stem.
	 */
	private Edge2 findUpperLink(Node2 node, Edge2 edge)
	{
		if (node == edge.getSource())
		{
			return null;
		}
		Stem stem = (Stem) upperStemByEdge.get(node);

		if (stem == null)
		{
			return null;
		}
		Edge2 buf = (Edge2) stem.linkByEdge.get(edge);

		if (buf == null)
		{
			buf = stem.lowerLink;
		}

		// Links that start at a lower stem node are left to the lower pass, which follows them up
		// to the upper stem node and stops there, so the points of such a link are copied onto the
		// edge only once.
		if (buf != null && lowerStemByEdge.containsKey(buf.getSource()))
		{
			return null;
		}
		return buf;
	}

	/**
	 * Releases the stem data.
	 */
	public void reset(Graph2 graph)
	{
		// graph is not used. After this, moveStemPoints and the link lookups need a new linkStems
		// call, because they read these fields.
		lowerStemByEdge = null;
		upperStemByEdge = null;
		activeStems = null;
		pendingStems = null;
	}
}
