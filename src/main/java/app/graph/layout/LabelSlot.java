package app.graph.layout;

import app.geom.LabelGeometry;
import app.geom.Point2;

/**
 * A port label: the port it belongs to, its box, and where it lies across the side. The offset,
 * when positive, starts the label that far left of the port; otherwise the label ends gap right
 * of it. The position is the label centre's y from the node centre, set by LabelPlacer.
 */
final class LabelSlot {
	private final Painter painter;
	private final LabelGeometry box;
	private final double offset;
	private final double gap;
	private final double minimum;
	/**
	 * Stays 0 until setY is called.
	 */
	private double y;

	/** The label is width wide along the side and height thick across it. */
	LabelSlot(Painter painter, double width, double height, double offset, double gap, double minimum) {
		this.painter = painter;
		// The box starts at the origin; only its width and height are read here.
		this.box = new LabelGeometry(new Point2(0, height), width, height, 0, -1);
		this.offset = offset;
		this.gap = gap;
		this.minimum = minimum;
	}

	Painter getPainter() {
		return painter;
	}

	LabelSlot getBox() {
		// The slot is its own box.
		return this;
	}

	LabelGeometry getGeometry() {
		return box;
	}

	/** The extent along the side. */
	double getSize() {
		// Width is always the extent along the side and height the extent across it, whichever
		// side holds the label.
		return box.getWidth();
	}

	/** The extent across the side. */
	double getThickness() {
		return box.getHeight();
	}

	double getOffset() {
		return offset;
	}

	double getGap() {
		return gap;
	}

	/** The least distance from the side line. */
	double getMinimum() {
		return minimum;
	}

	double getY() {
		return y;
	}

	void setY(double y) {
		this.y = y;
	}
}
