package app.diagram.layout;

import app.edit.EdgeKeys;
import app.geom.Point2;
import app.reflect.Node2;
import java.util.Collection;

/**
 * Turns a pair of nodes with separate horizontal spans into vertical snap lines and adds them to
 * the collections supplied with the owner. For the gap between the nodes it can add a segment line
 * at the middle of the gap. It can also add edge lines that repeat the same gap beyond each node.
 * Center lines mirror each node's center about the other's and mark the midpoint between centers.
 * The owner's segment and center switches decide which groups are added; each line spans both
 * nodes vertically, widened by the snap distance.
 */
class SnapLineGeneratorY extends EdgeRouter2 {
    private final Graph2D view;
    private final Collection fixedNodeSnapLines;
    private final Collection fixedSegmentSnapLines;
    private final SnapContext owner;

    SnapLineGeneratorY(SnapContext owner, Graph2D view, Collection fixedNodeSnapLines, Collection fixedSegmentSnapLines) {
        this.owner = owner;
        this.view = view;
        this.fixedNodeSnapLines = fixedNodeSnapLines;
        this.fixedSegmentSnapLines = fixedSegmentSnapLines;
    }

    protected void addConnection(Node2 a, Node2 b, boolean type, double minX, double maxX) {
        boolean p = NodeRealizer.P;
        // Pairs whose minX to maxX range is shorter than 10 units produce no lines.
        if (maxX - minX < 10.0) {
            return;
        }
        NodeRealizer ra = this.view.getRealizer(a);
        // sourceX and sourceY hold the left and right edges of a; targetX and targetY hold those
        // of b.
        double sourceX = ra.getX();
        double sourceY = sourceX + ra.getWidth();
        double sourceMid = (sourceX + sourceY) * 0.5;
        NodeRealizer rb = this.view.getRealizer(b);
        double targetX = rb.getX();
        double targetY = targetX + rb.getWidth();
        double top = Math.min(ra.getY(), rb.getY());
        double bottom = Math.max(ra.getY() + ra.getHeight(), rb.getY() + rb.getHeight());
        // For nodes spanning y 0..30 and 10..50 with snap distance 5, the extent runs from -5 to
        // 55.
        double extentStart = top - SnapContext.snapDistance(this.owner);
        double extentEnd = bottom + SnapContext.snapDistance(this.owner);
        double overlapTop = Math.max(ra.getY(), rb.getY());
        double overlapBottom = Math.min(ra.getY() + ra.getHeight(), rb.getY() + rb.getHeight());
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
        // Every line is placed at the vertical middle of the two nodes' vertical overlap.
        double snapY = (overlapTop + overlapBottom) * 0.5;
        // a lies wholly left of b. Example: a spans x 0 to 40 and b spans 100 to 160, a gap of 60.
        if (sourceY < targetX) {
            if (SnapContext.segmentSnapping(this.owner)) {
                // With the example, the segment line sits at 70 and goes into both collections.
                // The edge lines fall at 220, right of b and keyed to b, and at -60, left of a and
                // keyed to a. Each keeps the 60-unit gap.
                SegmentSnapLine segLine = new SegmentSnapLine((byte) 1, (byte) 16, new Point2((sourceY + targetX) * 0.5, snapY), extentStart, extentEnd, edgeKey, 1.0, sourceY, targetX);
                this.fixedNodeSnapLines.add(segLine);
                this.fixedSegmentSnapLines.add(segLine);
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 1, (byte) 4, new Point2(targetY + (targetX - sourceY), snapY), extentStart, extentEnd, targetKey, 0.5, targetX, sourceY, targetY));
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 1, (byte) 8, new Point2(sourceX - (targetX - sourceY), snapY), extentStart, extentEnd, sourceKey, 0.5, targetX, sourceY, sourceX));
            }
            // Without center snapping nothing more is added.
            if (!SnapContext.centerSnapping(this.owner)) return;
            double centerX = (targetX + targetY) * 0.5;
            // With centers 20 and 130 from the example, these lines fall at 240 (a's center
            // mirrored about b's), -90 (b's center mirrored about a's) and 75 (halfway between).
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 1, (byte) 16, new Point2(centerX + centerX - sourceMid, snapY), extentStart, extentEnd, targetKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 1, (byte) 16, new Point2(sourceMid - (centerX - sourceMid), snapY), extentStart, extentEnd, sourceKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 1, (byte) 16, new Point2((sourceMid + centerX) * 0.5, snapY), extentStart, extentEnd, edgeKey, 0.25));
            if (!p) return;
        }
        // b lies wholly left of a, and the same lines are built with the roles swapped. Nodes
        // whose horizontal spans overlap match neither case and get no lines.
        if (targetY < sourceX) {
            if (SnapContext.segmentSnapping(this.owner)) {
                SegmentSnapLine segLine = new SegmentSnapLine((byte) 1, (byte) 16, new Point2((targetY + sourceX) * 0.5, snapY), extentStart, extentEnd, edgeKey, 1.0, targetY, sourceX);
                this.fixedNodeSnapLines.add(segLine);
                this.fixedSegmentSnapLines.add(segLine);
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 1, (byte) 4, new Point2(sourceY + (sourceX - targetY), snapY), extentStart, extentEnd, sourceKey, 0.5, sourceX, targetY, sourceY));
                this.fixedNodeSnapLines.add(new EdgeSnapLine((byte) 1, (byte) 8, new Point2(targetX - (sourceX - targetY), snapY), extentStart, extentEnd, targetKey, 0.5, sourceX, targetY, targetX));
            }
            if (!SnapContext.centerSnapping(this.owner)) return;
            double centerX = (targetX + targetY) * 0.5;
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 1, (byte) 16, new Point2(sourceMid + sourceMid - centerX, snapY), extentStart, extentEnd, sourceKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 1, (byte) 16, new Point2(centerX - (sourceMid - centerX), snapY), extentStart, extentEnd, targetKey, 0.1));
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte) 1, (byte) 16, new Point2((sourceMid + centerX) * 0.5, snapY), extentStart, extentEnd, edgeKey, 0.25));
        }
    }
}
