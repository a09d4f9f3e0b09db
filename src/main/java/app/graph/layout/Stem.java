package app.graph.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.reflect.Edge2;
import app.reflect.EdgeSet;
import app.reflect.Node2;

/**
 * A stem of StemLinker: the node on a border segment through which the edges of one key run,
 * the links that chain it to the stems of the same key below and above, and its edges.
 */
final class Stem {
	final Object key;
	Node2 node;
	/** The original edges that run through this stem. */
	final EdgeSet segmentEdges = new EdgeSet();
	/** Edges still to be linked further on by key, each once (see reached). */
	List ends = new ArrayList();
	/**
	 * This holds the edges already put into ends and is checked before adding, so no edge is
	 * linked twice.
	 */
	Set reached = new HashSet();
	/** The link from this stem node to an edge's own target, by original edge. */
	final Map linkByEdge = new HashMap();
	Edge2 lowerLink;
	Edge2 upperLink;
	/**
	 * These are the neighbour stems of the same key, below and above.
	 */
	Stem prev;
	Stem next;

	Stem(Object key) {
		this.key = key;
	}
}
