package app.graph.layout;

import app.reflect.Node2;
import layout.Graph2;

/**
 * Rounds the lengths of the corner cuts that StemLinker puts into stem edges to whole units, and
 * the distances at which EdgeRouter's self-loops run. It also tells NodePorts whether a node takes
 * the rounded port places (PortOffsetAlt); nothing in the sources turns that on yet.
 */
public final class Rounder {
	double round(double length) {
		// Math.rint rounds halves to even: 2.5 gives 2 and 3.5 gives 4.
		return Math.rint(length);
	}

	/** Whether nodes may take rounded port places. */
	boolean isActive() {
		return false;
	}

	/** 1 for a node a circle fills (as wide as high), else 0. */
	int round(Node2 node, Graph2 graph) {
		// The sizes must be exactly equal, so a node 10 by 10.0001 counts as not round.
		return graph.getWidth(node) == graph.getHeight(node) ? 1 : 0;
	}
}
