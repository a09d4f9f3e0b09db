/*
 * Models a port as an offset from the centre of a node realizer, owned by an edge realizer. The
 * absolute position is the realizer's centre plus the offset, and hit tests and painting use a
 * 6-by-6 square around that point. Offset changes notify the owner, and the offset is written to
 * and read from object streams behind a version byte.
 */
package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.Point2;

/**
 * Port placed at an offset from the centre of a node realizer.
 */
public class Port2 {
    protected double offsetX;
    protected double offsetY;
    /**
     * Edge realizer this port belongs to; notifyOwnerChanged accepts null, but containsPoint and
     * getLocation need it set.
     */
    protected EdgeRealizer owner;

    public Port2() {
        this(0, 0);
    }

    public Port2(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Port2(Port2 other) {
        this(other.offsetX, other.offsetY);
    }

    public Port2 copy() {
        return new Port2(this.offsetX, this.offsetY);
    }

    /**
     * Turns the offset a quarter turn: (2, 5) becomes (5, -2).
     */
    public Port2 rotated() {
        return new Port2(getOffsetY(), -getOffsetX());
    }

    /**
     * Adjust ownership.
     */
    void setOwner(EdgeRealizer c) {
        this.owner = c;
    }

    public EdgeRealizer getOwner() {
        return this.owner;
    }

    /**
     * The port adds nothing here; the node realizer computes the intersection into result.
     */
    public boolean intersects(NodeRealizer renderContext,
            double x,
            double y,
            double width,
            double height,
            Point2D result) {
        return renderContext.findIntersection(x, y, width, height, result);
    }

    public void paint(Graphics2D gfx, NodeRealizer rc) {
        if (EdgeRealizer.shouldPaint(owner, gfx)) {
            // The rectangle from SharedShapes is reused and overwritten on each paint instead of
            // allocated.
            Rectangle2D.Double rect = SharedShapes.getInstance().rect;
            rect.height = 6;
            rect.width = 6;
            // Subtracting 3 centres the 6-by-6 square on the port.
            rect.x = absoluteX(rc) - 3;
            rect.y = absoluteY(rc) - 3;
            gfx.setColor(Color.black);
            gfx.fill(rect);
        }
    }

    protected void notifyOwnerChanged() {
        if (this.owner != null) {
            this.owner.portsChanged();
        }
    }

    public boolean containsPoint(double x, double y) {
        if (owner.showsPorts()) {
            NodeRealizer rc;
            // The source port is measured against the source node and any other port against the
            // target node, but NodeRealizer.flowFlag switches the source case to the target.
            if (owner.getSourcePort() == this) {
                rc = owner.getSourceRealizer();
                if (NodeRealizer.flowFlag) {
                    rc = owner.getTargetRealizer();
                }
            } else {
                rc = owner.getTargetRealizer();
            }
            double ix = absoluteX(rc);
            double iy = absoluteY(rc);
            // Example: a port at (100, 50) covers 97 to 103 by 47 to 53, so (103, 50) hits and
            // (104, 50) misses.
            return ix - 3 <= x && ix + 3 >= x && iy - 3 <= y && iy + 3 >= y;
        }
        return false;
    }

    Point2 getLocation() {
        NodeRealizer rc;
        if (owner.getSourcePort() == this) {
            rc = owner.getSourceRealizer();
            if (NodeRealizer.flowFlag) {
                rc = owner.getTargetRealizer();
            }
        } else {
            rc = owner.getTargetRealizer();
        }
        return new Point2(absoluteX(rc), absoluteY(rc));
    }

    public void addToBounds(Rectangle2D bbox, NodeRealizer rc) {
        bbox.add(absoluteX(rc), absoluteY(rc));
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double absoluteX(NodeRealizer rch) {
        return rch.getCenterX() + this.offsetX;
    }

    public double absoluteY(NodeRealizer rch) {
        return rch.getCenterY() + this.offsetY;
    }

    public void setOffsetX(double offsetX) {
        // The owner is notified before the new value is stored.
        notifyOwnerChanged();
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        notifyOwnerChanged();
        this.offsetY = offsetY;
    }

    public void setOffset(double offsetX, double offsetY) {
        notifyOwnerChanged();
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void writeState(ObjectOutputStream oos) throws IOException {
        // Offsets are narrowed to float, so a round trip loses any precision beyond float.
        oos.writeByte(1); // Version
        oos.writeFloat((float) offsetX);
        oos.writeFloat((float) offsetY);
    }

    public void readState(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        // Version 0 has an extra byte, skipped before the two offsets; version 1 has just the
        // offsets; any other version byte throws IOException. When NodeRealizer.flowFlag is set,
        // the cases fall through to the throw.
        switch (ois.readByte()) {
            case 0:
                // Old version
                ois.readByte();
                this.offsetX = ois.readFloat();
                this.offsetY = ois.readFloat();
                if (!NodeRealizer.flowFlag) {
                    break;
                }
                // fall through
            case 1:
                this.offsetX = ois.readFloat();
                this.offsetY = ois.readFloat();
                if (!NodeRealizer.flowFlag) {
                    break;
                }
                // fall through
            default:
                throw new IOException("Unknown port version");
        }
    }

    public String toString() {
        return new StringBuffer().append("Port: (").append(getOffsetX()).append(',').append(getOffsetY()).append(')').toString();
    }
}
