/*
 * Builds the path for one node and its subtree, using the orientation, node-to-box map, builders
 * and node distance held by the base class. placeSubtree asks placeNode for the path of each
 * out-edge target and clips each returned path against the extent of those before it. A placement
 * strategy then moves the parent path over them, and child placements are attached. Port
 * constraints from the node's in-edge come last. The alignment, spacing and flipped settings
 * chosen before a call steer these steps.
 */
package app.layout.routing;

import app.geom.Interval;
import app.geom.Point2;
import layout.EdgeFlags;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * Places one node's subtree. Each out-edge target is laid out and stacked in edge order, then the
 * node is aligned over them and port constraints are applied.
 */
public class NodeLayouter extends RoutingUtil {
    /**
     * Strategy for nodes that are not the layout root; the root is placed with PACKED.
     */
    private LayoutStrategy alignment;
    /**
     * Only values from 0 to 1 switch on relative spacing, which weights each child's point y by
     * this value. The constructor's -1 leaves it off.
     */
    private double spacing;
    /**
     * When set, the parent path is raised by a further nodeDistance, and the child connector uses
     * c's upper value without the half-height correction.
     */
    private boolean flipped;

    public NodeLayouter() {
        this(Orientation.IDENTITY);
    }

    public NodeLayouter(Orientation o) {
        this(o, LayoutStrategy.DEFAULT);
    }

    public NodeLayouter(Orientation o, LayoutStrategy p) {
        super(o);
        this.alignment = p;
        this.spacing = -1.0D;
    }

    public LayoutStrategy getAlignment() {
        return this.alignment;
    }

    public void setAlignment(LayoutStrategy p) {
        this.alignment = p;
    }

    public double getSpacing() {
        return this.spacing;
    }

    public void setSpacing(double v) {
        this.spacing = v;
    }

    protected byte getChildConnector(Node2 v) {
        return 0;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public void setFlipped(boolean b) {
        this.flipped = b;
    }

    /**
     * A node without out-edges gets only port constraints. Otherwise the result also carries the
     * placed children and, if any were placed, a range derived from the first and last child.
     */
    protected PathBuilder placeSubtree(Node2 v, byte mask) {
        boolean dbg = debugMode;
        PathBuilder pp = this.createNode(v);
        // A leaf has no children to place, so it only gets port constraints and is not shifted.
        if (v.outDegree() == 0) {
            this.applyPortConstraints(v, mask, pp);
            return pp;
        }
        // Moves the parent so its bottom edge sits at y 0, or at -nodeDistance when flipped. For
        // example, maxY 12 and nodeDistance 5 give a shift of -17 when flipped.
        if (this.flipped) {
            pp.shiftY(-pp.getMaxY() - this.nodeDistance);
            if (dbg) {
                pp.shiftY(-pp.getMaxY());
            }
        } else {
            pp.shiftY(-pp.getMaxY());
        }
        double offset = 0.0D;
        // In relative mode, offset is the largest distance over all successors between point x
        // plus spacing times point y and the box's minY. Example: point (10, 20), spacing 0.5 and
        // minY 5 give |20 - 5| = 15.
        if (this.isSpacingRelative()) {
            NodeCursor2 neighbors = v.successors();

            do {
                if (!neighbors.hasNext()) {
                    break;
                }

                Node2 vv = neighbors.node();
                PathBuilder wc = new PathBuilder(this.orientation,
                        (NodeBox)this.boundsMap.get(vv));
                Vector2 d = wc.getPoint();
                double d2 = d.getX() + this.spacing * d.getY();
                offset = Math.max(offset, Math.abs(d2 - wc.getMinY()));
                neighbors.next();
            } while (!dbg);
        }

        // b collects the extent of the children placed so far. c carries offset plus nodeDistance
        // as its third value and is used to shift each child.
        Interval b = new Interval(-1.7976931348623157E308D, Double.MAX_VALUE, 0.0D);
        Interval c = new Interval(-1.7976931348623157E308D, Double.MAX_VALUE, offset + this.nodeDistance);
        // min keeps the first placed child and max the last. Both stay null when there are no
        // out-edges.
        PathBuilder min = null;
        PathBuilder max = null;
        PathBuilder vc;
        EdgeCursor2 outEdges = v.outEdges();
        while (true) {
            if (outEdges.hasNext()) {
                PathBuilder i = this.placeNode(outEdges.current().getTarget());
                vc = min;
                if (dbg) {
                    break;
                }

                if (vc == null) {
                    min = i;
                }
                max = i;

                double dxxx = 0.0D;
                if (this.isSpacingRelative()) {
                    Vector2 vci = i.getPoint();
                    dxxx = vci.getY() * this.spacing + (vci.getX() - i.getMinY());
                }

                i.shift(c, -dxxx);
                double dxx = i.getHeight();
                i.rotate(3).translate(0.0D, dxx, i.getWidth());
                // z is copied from b before b.add, so each child is clipped only against the
                // earlier children, widened by nodeDistance on both sides.
                Interval z = b.copy(false, false);
                z.expand(this.nodeDistance, this.nodeDistance, true);
                i.clipTo(z, this.nodeDistance);
                b.add(0.0D, dxx, i.getWidth());
                i.setWindow(b);
                i.normalize();
                outEdges.next();
                if (!dbg) {
                    continue;
                }
            }

            // The layout root is placed with PACKED and every other node with the configured
            // alignment; both act on the builders held by the base class.
            if (LayoutContext.isRoot(v, this.layoutGraph)) {
                LayoutStrategy.PACKED.placeAll(pp, this.builders, this.nodeDistance);
                if (dbg) {
                    this.alignment.placeAll(pp, this.builders, this.nodeDistance);
                }
            } else {
                this.alignment.placeAll(pp, this.builders, this.nodeDistance);
            }
            vc = pp;
            break;
        }

        vc.normalize();
        c.set(-1.7976931348623157E308D, Double.MAX_VALUE, 0.0D);
        ChildConnector connector;
        // Unflipped, the connector sits half the parent's height below c's upper value; flipped,
        // it uses that value as is.
        if (this.flipped) {
            connector = new ChildConnector(new Point2(0.0D, c.getUpper()));
        } else {
            connector = new ChildConnector(new Point2(0.0D, c.getUpper() - pp.getRectangle().getHeight() / 2.0D));
        }

        // placeNode is asked again for each target here. Each placement is applied before the next
        // edge, and pp.place runs only after all of them.
        EdgeCursor2 vb = v.outEdges();
        while (true) {
            if (vb.hasNext()) {
                Edge2 k2 = vb.current();
                // Every out-edge gets a placement with the same connector, rank 1 and offset 0.
                ChildPlacement cp = this.createChildPlacement(k2, this.placeNode(k2.getTarget()));
                cp.setConnector(connector);
                cp.setRank(1);
                cp.setOffset(0);
                cp.apply();
                vb.next();
                if (dbg) {
                    break;
                }
                continue;
            }

            pp.place(this.builders);
            break;
        }

        // min is set whenever an out-edge was processed. Example: parent x from -10 to 30, first
        // child width 4 and last child width 50 give a range from -10 to 50, with the first
        // child's height as third value.
        if (min != null) {
            pp.setRange(new Interval(Math.min(pp.getMinX(), min.getWidth()), Math.max(pp.getMaxX(), max.getWidth()), min.getHeight()));
        }

        this.applyPortConstraints(v, mask, pp);
        return pp;
    }

    /**
     * The range is inclusive: 0 and 1 both count, while the default -1 and a value of 1.5 do not.
     */
    private boolean isSpacingRelative() {
        return this.spacing >= 0.0D && this.spacing <= 1.0D;
    }

    /**
     * Without an in-edge this returns before finish, so the path is finished only for nodes with
     * an incoming edge. Mask values outside 0 to 3 set no flags but still finish.
     */
    private void applyPortConstraints(Node2 v, byte mask, PathBuilder pp) {
        boolean dbg = debugMode;
        if (v.firstInEdge() == null) {
            return;
        }

        // The side comes from the node's port constraint. The mask picks which side is closed at
        // index 1, and the side decides which flags are set before that.
        EdgeFlags p = this.getPortConstraint(v);
        PathFlags flags = this.createGroupPlacement(v, pp);
        // with debugMode set, each case also runs the ones below it
        switch(mask) {
            // Mask 0 closes the top. Side 4 sets right, side 2 bottom and left, and side 8 left,
            // all at index 0; other sides set nothing.
            case 0:
                switch(p.getSide()) {
                    default:
                        if (!dbg) {
                            break;
                        }
                    case 4:
                        flags.setRight(0, true);
                        if (!dbg) {
                            break;
                        }
                    case 2:
                        flags.setBottom(0, true);
                        flags.setLeft(0, true);
                        if (!dbg) {
                            break;
                        }
                    case 8:
                        flags.setLeft(0, true);
                }

                flags.closeTop(1);
                if (!dbg) {
                    break;
                }
            // Mask 1 closes the right and sets top at index 1 for every side. At index 0 it adds
            // right for side 4, bottom and left for side 2, and left for side 8.
            case 1:
                switch(p.getSide()) {
                    default:
                        flags.setTop(1, true);
                        if (!dbg) {
                            break;
                        }
                    case 4:
                        flags.setRight(0, true);
                        flags.setTop(1, true);
                        if (!dbg) {
                            break;
                        }
                    case 2:
                        flags.setBottom(0, true);
                        flags.setLeft(0, true);
                        flags.setTop(1, true);
                        if (!dbg) {
                            break;
                        }
                    case 8:
                        flags.setLeft(0, true);
                        flags.setTop(1, true);
                }

                flags.closeRight(1);
                if (!dbg) {
                    break;
                }
            // Mask 2 closes the bottom and sets left at index 1 for every side. At index 0, side 1
            // adds top, side 4 right and top, and side 2 bottom.
            case 2:
                switch(p.getSide()) {
                    case 1:
                        flags.setTop(0, true);
                        flags.setLeft(1, true);
                        if (!dbg) {
                            break;
                        }
                    case 4:
                        flags.setRight(0, true);
                        flags.setTop(0, true);
                        flags.setLeft(1, true);
                        if (!dbg) {
                            break;
                        }
                    case 2:
                        flags.setBottom(0, true);
                        flags.setLeft(1, true);
                        if (!dbg) {
                            break;
                        }
                    default:
                        flags.setLeft(1, true);
                }

                flags.closeBottom(1);
                if (!dbg) {
                    break;
                }
            // Mask 3 closes the left. Side 1 sets top at index 0, side 4 right at index 0 and top
            // at index 1, and side 2 bottom at index 0; other sides set nothing.
            case 3:
                switch(p.getSide()) {
                    case 1:
                        flags.setTop(0, true);
                        if (!dbg) {
                            break;
                        }
                    case 4:
                        flags.setRight(0, true);
                        flags.setTop(1, true);
                        if (!dbg) {
                            break;
                        }
                    case 2:
                        flags.setBottom(0, true);
                }

                flags.closeLeft(1);
        }

        // finish runs after the flags are set, for every node that has an in-edge.
        pp.finish();
    }
}
