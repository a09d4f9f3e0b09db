package app.graph.layout;

import app.geom.LabelGeometry;
import app.geom.Rect;
import app.geom.SideLine;

/**
 * The four sides of a label's box as side lines: lower and upper in y, left and right in x.
 */
final class LabelCorners {
	private LabelCorners() {
	}

	static SideLine lowerCorner(LabelGeometry label) {
		Rect r = label.getBounds();
		// The top and bottom lines span the x range at one y; the left and right lines span the y
		// range at one x. Example: bounds (2, 3, 10, 4) give lower (2, 12, 3).
		return new SideLine(r.x, r.x + r.width, r.y);
	}

	static SideLine upperCorner(LabelGeometry label) {
		Rect r = label.getBounds();
		return new SideLine(r.x, r.x + r.width, r.y + r.height);
	}

	static SideLine leftCorner(LabelGeometry label) {
		Rect r = label.getBounds();
		return new SideLine(r.y, r.y + r.height, r.x);
	}

	static SideLine rightCorner(LabelGeometry label) {
		Rect r = label.getBounds();
		return new SideLine(r.y, r.y + r.height, r.x + r.width);
	}
}
