package app.diagram.layout;

import app.edit.EdgeKeys;
import app.geom.Point2;
import app.reflect.Node2;
import java.util.Collection;

/**
 * Turns a pair of nodes with separate vertical spans into horizontal snap lines and adds them to
 * the collections supplied with the owner. For the gap between the nodes it can add a segment line
 * at the middle of the gap. It can also add edge lines that repeat the same gap beyond each node.
 * Center lines mirror each node's center about the other's and mark the midpoint between centers.
 * The owner's segment and center switches decide which groups are added; each line spans both
 * nodes horizontally, widened by the snap distance.
 */
class SnapLineGeneratorX extends EdgeRouter2 {
    private final Graph2D view;
    private final Collection fixedNodeSnapLines;
    private final Collection fixedSegmentSnapLines;
    private final SnapContext owner;

    SnapLineGeneratorX(SnapContext owner, Graph2D view, Collection fixedNodeSnapLines, Collection fixedSegmentSnapLines) {
        this.owner = owner;
        this.view = view;
        this.fixedNodeSnapLines = fixedNodeSnapLines;
        this.fixedSegmentSnapLines = fixedSegmentSnapLines;
    }

    protected void addConnection(Node2 a, Node2 b, boolean type, double minY, double maxY) {
        boolean p = NodeRealizer.P;
        // Pairs whose minY to maxY range is shorter than 10 units produce no lines.
        if (maxY - minY < 10.0) return;
        NodeRealizer ra = this.view.getRealizer(a);
        // sourceX holds the top of a and sourceY its bottom; targetX and targetY hold the top and
        // bottom of b.
        double sourceX = ra.getY();
        double sourceY = sourceX + ra.getHeight();
        double sourceMid = (sourceX + sourceY) * 0.5;
        NodeRealizer rb = this.view.getRealizer(b);
        double targetX = rb.getY();
        double targetY = targetX + rb.getHeight();
        double left = Math.min(ra.getX(), rb.getX());
        double right = Math.max(ra.getX() + ra.getWidth(), rb.getX() + rb.getWidth());
        // For nodes spanning x 0..40 and 100..160 with snap distance 5, the extent runs from -5 to
        // 165.
        double extentStart = left - SnapContext.snapDistance(this.owner);
        double extentEnd = right + SnapContext.snapDistance(this.owner);
        double overlapLeft = Math.max(ra.getX(), rb.getX());
        double overlapRight = Math.min(ra.getX() + ra.getWidth(), rb.getX() + rb.getWidth());
        Object sourceKey = EdgeKeys.keyOf(a, type ? Boolean.TRUE : Boolean.FALSE);
        Object targetKey = EdgeKeys.keyOf(b, type ? Boolean.TRUE : Boolean.FALSE);
        Object edgeKey;
        // The lower-indexed node goes first in the pair key, so the same two nodes give the same
        // key whichever of them arrives as a.
        if (a.index() < b.index()) {
            edgeKey = EdgeKeys.pairKeyOf(a, b, type ? Boolean.TRUE : Boolean.FALSE);
            if (p) {
                edgeKey = EdgeKeys.pairKeyOf(b, a, type ? Boolean.TRUE : Boolean.FALSE);
            }
        } else {
            edgeKey = EdgeKeys.pairKeyOf(b, a, type ? Boolean.TRUE : Boolean.FALSE);
        }
        // Every line is placed at the middle of the two nodes' horizontal overlap.
        double snapX = (overlapLeft + overlapRight) * 0.5;
        // a lies wholly above b. Example: a spans y 0 to 20 and b spans 50 to 80, a gap of 30.
        if (sourceY < targetX) {
            if (SnapContext.segmentSnapping(this.owner)) {
                // With the example, the segment line sits at 35 and goes into both collections.
                // The edge lines fall at 110, below b and keyed to b, and at -30, above a and
                // keyed to a. Each of these keeps the same 30-unit gap.
                SegmentSnapLine segLine = new SegmentSnapLine((byte) 0, (byte) 16, new Point2(snapX, (sourceY + targetX) * 0.5), extentStart, extentEnd, edgeKey, 1.0, sourceY, targetX);
                this.fixedNodeSnapLines.add(segLine);
                this.fixedSegmentSnapLines.add(segLine);
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 0, (byte) 1, new Point2(snapX, targetY + (targetX - sourceY)), extentStart, extentEnd, targetKey, 0.5, targetX, sourceY, targetY));
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 0, (byte) 2, new Point2(snapX, sourceX - (targetX - sourceY)), extentStart, extentEnd, sourceKey, 0.5, targetX, sourceY, sourceX));
            }
            // Without center snapping nothing more is added.
            if (!SnapContext.centerSnapping(this.owner)) return;
            double centerY = (targetX + targetY) * 0.5;
            // With centers 10 and 65 from the example, these lines fall at 120 (a's center
            // mirrored about b's), -45 (b's center mirrored about a's) and 37.5 (halfway between).
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 0, (byte) 16, new Point2(snapX, centerY + centerY - sourceMid), extentStart, extentEnd, targetKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 0, (byte) 16, new Point2(snapX, sourceMid - (centerY - sourceMid)), extentStart, extentEnd, sourceKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 0, (byte) 16, new Point2(snapX, (sourceMid + centerY) * 0.5), extentStart, extentEnd, edgeKey, 0.25));
            if (!p) return;
        }
        // b lies wholly above a, and the same lines are built with the roles of a and b swapped.
        // Nodes whose vertical spans overlap match neither case and get no lines.
        if (targetY < sourceX) {
            if (SnapContext.segmentSnapping(this.owner)) {
                SegmentSnapLine segLine = new SegmentSnapLine((byte) 0, (byte) 16, new Point2(snapX, (targetY + sourceX) * 0.5), extentStart, extentEnd, edgeKey, 1.0, targetY, sourceX);
                this.fixedNodeSnapLines.add(segLine);
                this.fixedSegmentSnapLines.add(segLine);
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 0, (byte) 1, new Point2(snapX, sourceY + (sourceX - targetY)), extentStart, extentEnd, sourceKey, 0.5, sourceX, targetY, sourceY));
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 0, (byte) 2, new Point2(snapX, targetX - (sourceX - targetY)), extentStart, extentEnd, targetKey, 0.5, sourceX, targetY, targetX));
            }
            if (!SnapContext.centerSnapping(this.owner)) return;
            double centerY = (targetX + targetY) * 0.5;
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 0, (byte) 16, new Point2(snapX, sourceMid + sourceMid - centerY), extentStart, extentEnd, sourceKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 0, (byte) 16, new Point2(snapX, centerY - (sourceMid - centerY)), extentStart, extentEnd, targetKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 0, (byte) 16, new Point2(snapX, (sourceMid + centerY) * 0.5), extentStart, extentEnd, edgeKey, 0.25));
        }
    }
}
