/*
 * Positions node labels during the hierarchic layout. run selects nodes whose spacing config names
 * side 0 or that have no config. For each selected node with a record size of 0, placeNodeLabels
 * moves the shape to the origin and writes each hint box onto the four side lines of the node's
 * LayoutNode. It then sorts the node's label slots, places each one above or below the node
 * clamped against those side lines, and extends the lines with the label's corners.
 */
package app.graph.layout;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.SideLine;
import layout.Graph2;
import layout.ConstraintKind;
import layout.Hint;
import layout.NodeMargins;
import layout.Shape;
import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class LabelPlacer implements LayoutStep {
	private static final double DEFAULT_SPACING = 1.0;

	/**
	 * Minimum gap kept between a label and its side line; a slot's own minimum can raise it.
	 */
	private double spacing;

	public LabelPlacer() {
		this.spacing = 1.0;
	}

	public double getSpacing() {
		return spacing;
	}

	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}

	/**
	 * Places the labels of the nodes whose config names side 0, and of those without a config.
	 */
	public void run(Graph2 graph, ZoneList layers, PortLookup lookup, EdgeFactory edgeFactory) {
		placeLabelsOnSide(graph, lookup, (byte) 0, true);
	}

	public void placeLabelsOnSide(Graph2 graph, PortLookup portLookup,
			byte side, boolean on) {
		boolean abort = GlobalFlags.ABORT;
		NodeCursor2 nc = graph.nodes();
		while (nc.hasNext()) {
			NodeSpacingConfig spacingConfig = portLookup.getNodeRecord(nc.node())
					.getGraph();
			// A node with a config matches only by its side; a node without one matches only when
			// on is true.
			if (spacingConfig != null && spacingConfig.getSide() == side
					|| spacingConfig == null && on) {
				placeNodeLabels(graph, nc.node(), portLookup);
			}
			nc.next();

			if (abort)
				break;
		}
	}

	public void placeNodeLabels(Graph2 graph, Node2 node, PortLookup portLookup) {
		boolean abort = GlobalFlags.ABORT;
		LayoutNode pm = portLookup.getNodeRecord(node);
		// Only nodes whose LayoutNode count is 0 are handled. All others are left untouched.
		if (pm.getSize() == 0) {

			// dx and dy convert centre-relative label coordinates to the shape's frame; a 40x20
			// node gives dx 20 and dy 10.
			Shape shape = graph.getShape(node);
			double x = shape.getX();
			double y = shape.getY();
			double height = shape.getHeight();
			double dy = height * 0.5D;
			double dx = shape.getWidth() * 0.5D;

			// work relative to the origin; the location is restored at the end
			shape.setLocation(0.0D, 0.0D);
			Hint[] labels = getLabels(graph, node);

			if (labels != null && labels.length > 0) {
				for (int j = 0; j < labels.length; j++) {
					Hint label = labels[j];

					placePortLabels(pm, shape, label.getX() + dx, label.getY()
							+ dy, label.getWidth(), label.getHeight(), true);
					if (abort)
						return;

				}
			}

			ArrayList list = LabelIndex.labelsOf(node, graph);
			// Trails as the last placed slot and stays null if no slot passes the extent check.
			LabelSlot top = null;

			if (list != null && !list.isEmpty()) {
				Collections.sort(list, new LabelOrder(null));

				Iterator i = list.iterator();

				while (i.hasNext()) {

					LabelSlot bottom = (LabelSlot) i.next();
					Painter bp = bottom.getPainter();

					if (abort)
						break;

					// close the previous group when the painter position changes
					if (top != null
							&& top.getPainter().getPosition() != bp
									.getPosition()) {
						// Before starting a new painter position, a line at the previous painter's
						// x and y is written: setRange on side 0 for a top painter, setSpan on
						// side 2 otherwise.
						Painter previous = top.getPainter();
						SideLine line = previous.isTop() ? pm.getPointFor(0, shape)
								: pm.getPointFor(2, shape);
						double ey = top.getY() + dy;
						double x0 = previous.getPosition() + dx;

						if (previous.isTop()) {
							line.setRange(x0, x0, ey);
							if (abort)
								line.setSpan(x0, x0, ey);
						} else {
							line.setSpan(x0, x0, ey);
						}
					}

					// A positive offset puts the start that far left of the painter; otherwise the
					// start is gap minus extent from it. Painter 10, dx 20, gap 2 and extent 8
					// give start 24.
					double extent = bottom.getBox().getSize();
					double start;
					if (bottom.getOffset() > 0.0D)
						start = bp.getPosition() + dx
								- bottom.getOffset();
					else
						start = bp.getPosition() + dx + bottom.getGap()
								- extent;

					// True only for a positive extent, so an empty or negative box is skipped and
					// top stays unchanged.
					if (start < start + extent) {
						LabelGeometry geo = bottom.getBox().getGeometry();
						double lcx = start + extent / 2;

						geo.setPosition(lcx, 0.0D);

						boolean top_label = bp.isTop();
						NodeMargins nodeMargins = pm.getMargins();
						// The default centre y is half the label thickness beyond the margin:
						// above the top margin for a top painter, below height plus the bottom
						// margin otherwise.
						double ly = top_label ? (-nodeMargins.top)
								- bottom.getThickness() * 0.5 : height
								+ nodeMargins.bottom + bottom.getThickness()
								* 0.5D;
						SideLine pt = pm.getPointFor(0, shape);
						SideLine pb = pm.getPointFor(2, shape);
						// Pushes the label further out if needed to keep the spacing from the
						// current side line; the y is then stored on the slot relative to the node
						// centre.
						double by = clampLabel(geo,
								top_label ? pt : pb,
								Math.max(spacing, bottom.getMinimum()),
								ly, top_label);

						geo.setPosition(lcx, by);
						bottom.setY(by - dy);

						pt.setStart(LabelCorners.lowerCorner(geo));
						pb.setEnd(LabelCorners.upperCorner(geo));

						pm.getPointFor(3, shape).setStart(
								LabelCorners.leftCorner(geo));
						pm.getPointFor(1, shape).setEnd(
								LabelCorners.rightCorner(geo));

						top = bottom;
					}
				}

			}

			if (top != null) {
				Painter target = top.getPainter();
				double x0 = target.getPosition() + dx;

				SideLine pt = target.isTop() ? pm.getPointFor(0, shape)
						: pm.getPointFor(2, shape);
				double ey = top.getY() + dy;

				if (!target.isTop()) {
					pt.setSpan(x0 - 1, x0 + 1, ey);
				} else {
					pt.setRange(x0 - 1, x0 + 1, ey);
					if (abort)
						pt.setSpan(x0 - 1, x0 + 1, ey);
				}

			}

			shape.setLocation(x, y);
		}
	}

	/**
	 * A top label only moves up: the smaller of the default y and the centre y plus the upper
	 * corner's projection minus spacing. A bottom label only moves down, taking the larger value.
	 */
	private static double clampLabel(LabelGeometry label, SideLine line,
			double spacing, double defaultPosition, boolean top) {

		Point2 size = label.getCenter();

		if (top) {

			double relative = LabelCorners.upperCorner(label).projectOn(line) - spacing;

			return Math.min(defaultPosition, size.y + relative);
		}

		double relative = line.projectOn(LabelCorners.lowerCorner(label)) - spacing;

		return Math.max(defaultPosition, size.y - relative);
	}

	protected Hint[] getLabels(Graph2 graph, Node2 node) {
		AttributeMap hints = graph.getAttributes(ConstraintKind.HINTS);

		if (hints != null) {
			return (Hint[]) hints.get(node);
		}
		return null;
	}

	/**
	 * Writes the box from xLeft to xLeft+width and yTop to yTop+height onto sides 0 to 3, with
	 * setRange on sides 0 and 3 and setSpan on sides 1 and 2. relative uses getPointFor with the
	 * shape instead of getPoint, and a null line is skipped.
	 */
	public void placePortLabels(LayoutNode pm, Shape shape, double xLeft,
			double yTop, double width, double height, boolean relative) {

		SideLine line = relative ? pm.getPointFor(0, shape) : pm.getPoint(0);

		if (line != null)
			line.setRange(xLeft, xLeft + width, yTop);

		line = relative ? pm.getPointFor(1, shape) : pm.getPoint(1);
		if (line != null)
			line.setSpan(yTop, yTop + height, xLeft + width);

		line = relative ? pm.getPointFor(2, shape) : pm.getPoint(2);

		if (line != null)
			line.setSpan(xLeft, xLeft + width, yTop + height);

		line = relative ? pm.getPointFor(3, shape) : pm.getPoint(3);

		if (line != null)
			line.setRange(yTop, yTop + height, xLeft);
	}
}
