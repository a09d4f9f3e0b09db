/*
 * Builds twelve port slots for one node shape, three per side. It uses PortOffsetAlt when the
 * rounder is active and rounds the node to 1, and PortOffset otherwise. A side maps to its slot
 * group by (4 + side) & 3, so side -1 reaches group 3 and side 5 reaches group 1. Within a group,
 * slot 0 is the left slot, 1 the right and 2 the mirrored centre. Per-side queries combine the
 * group's weights or extents, and edges assigned to the node gather in a chain created on first
 * use.
 */
package app.graph.layout;

import layout.Graph2;
import layout.Shape;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.ListEntry;
import app.reflect.Node2;

class NodePorts implements LayoutView {

	private Shape node;

	private EdgeChain bends;

	private PortSlot ports[];

	public NodePorts(Node2 layerNode, Graph2 rectNodeGraph, Rounder rounding) {
		this.node = rectNodeGraph.getShape(layerNode);
		this.ports = new PortSlot[12];
		try {
			if (rounding.isActive()
					&& rounding.round(layerNode, rectNodeGraph) == 1) {
				ports[0] = new PortOffsetAlt(node, 0, false);
				ports[1] = new PortOffsetAlt(node, 0, false);
				ports[2] = new PortOffsetAlt(node, 0, true);
				ports[3] = new PortOffsetAlt(node, 1, false);
				ports[4] = new PortOffsetAlt(node, 1, false);
				ports[5] = new PortOffsetAlt(node, 1, true);
				ports[6] = new PortOffsetAlt(node, 2, false);
				ports[7] = new PortOffsetAlt(node, 2, false);
				ports[8] = new PortOffsetAlt(node, 2, true);
				ports[9] = new PortOffsetAlt(node, 3, false);
				ports[10] = new PortOffsetAlt(node, 3, false);
				ports[11] = new PortOffsetAlt(node, 3, true);
			} else {

				ports[0] = new PortOffset(node, 0, false);
				ports[1] = new PortOffset(node, 0, false);
				ports[2] = new PortOffset(node, 0, true);
				ports[3] = new PortOffset(node, 1, false);
				ports[4] = new PortOffset(node, 1, false);
				ports[5] = new PortOffset(node, 1, true);
				ports[6] = new PortOffset(node, 2, false);
				ports[7] = new PortOffset(node, 2, false);
				ports[8] = new PortOffset(node, 2, true);
				ports[9] = new PortOffset(node, 3, false);
				ports[10] = new PortOffset(node, 3, false);
				ports[11] = new PortOffset(node, 3, true);

			}
		} catch (UnsupportedOperationException e) {
			throw e;
		}
	}

	public PortSlot getLeft(int side) {
		return ports[(4 + side & 3) * 3];
	}

	public PortSlot getCenter(int side) {

		return ports[2 + (4 + side & 3) * 3];
	}

	public PortSlot getRight(int side) {
		return ports[1 + (4 + side & 3) * 3];
	}

	public double getWidthAt(int side) {
		try {
			// An even (4 + side) gives the shape's width and an odd one its height, so side 1
			// gives the height.
			return (4 + side & 1) != 1 ? node.getWidth() : node.getHeight();
		} catch (UnsupportedOperationException ex) {
			throw ex;
		}
	}

	public double getHeightAt(int side) {
		throw (new UnsupportedOperationException());
	}

	public int getKindAt(int side) {
		int kind = (4 + side & 3) * 3;

		// kind steps through first, first+1 and first+2, summing the weights of the group's three
		// slots.
		return ports[kind++].weight() + ports[kind++].weight()
				+ ports[kind++].weight();
	}

	public double getOffsetAt(int side) {
		int first = (4 + side & 3) * 3;

		// Largest extent among the three slots of the side's group.
		return Math.max(ports[first].extent(), Math.max(ports[first + 1].extent(),
				ports[first + 2].extent()));
	}

	public EdgeChain getRoute() {
		return bends;
	}

	public ListEntry getTargetEdge() {

		return bends == null ? null : bends.head();
	}

	public void assignNode(Edge2 edge) {
		try {
			if (bends == null) {
				bends = new EdgeChain();

			}
			bends.add(edge);

		} catch (UnsupportedOperationException e) {
			throw e;
		}
	}

}
