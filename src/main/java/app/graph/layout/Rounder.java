package app.graph.layout;

/**
 * Rounds the lengths of the corner cuts that StemLinker puts into stem edges to whole units.
 */
public final class Rounder {
	double round(double length) {
		return Math.rint(length);
	}
}
