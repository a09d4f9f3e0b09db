/*
 * A realizer that holds no bounds or size of its own: each BoundedItem and SizeProvider call is
 * forwarded to the bounded item or size provider of the realizer returned by getContext. When the
 * context or its provider is null, getters return fixed fallbacks and setters do nothing.
 */
package app.graph.hierarchy;

import app.diagram.layout.BaseRealizer;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.SizeProvider;
import app.geom.Insets2;
import app.geom.Point2;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class GroupNodeWrapper extends BaseRealizer implements BoundedItem, SizeProvider {
   
    public GroupNodeWrapper() {
        super();
    }

    public GroupNodeWrapper(final NodeRealizer wrapped) {
        super(wrapped);
    }

    /**
     * Wraps the given realizer rather than copying this wrapper's state.
     */
    public NodeRealizer createCopy(final NodeRealizer context) {
        return new GroupNodeWrapper(context);
    }

    public Insets2 getLocation() {
        NodeRealizer context = this.getContext();
        if(context != null) {
            BoundedItem item = context.getBoundedItem();
            if(item != null) {
                return item.getLocation();
            }
        }

        // Zero insets when there is no bounded item to ask.
        return new Insets2(0.0D, 0.0D, 0.0D, 0.0D);
    }

    public void setInsets(final Insets insets) {
        // AWT insets are converted and sent through setLocation, so the same forwarding and null
        // handling apply.
        this.setLocation(new Insets2(insets));
    }

    public void setLocation(final Insets2 insets) {
        NodeRealizer context = this.getContext();
        if(context != null) {
            BoundedItem item = context.getBoundedItem();
            if(item != null) {
                item.setLocation(insets);
            }
        }

    }

    public boolean isSelectable() {
        NodeRealizer context = this.getContext();
        if(context != null) {
            BoundedItem item = context.getBoundedItem();
            if(item != null) {
                return item.isSelectable();
            }
        }

        // Without a bounded item, nothing is selectable.
        return false;
    }

    public void setSelected(final boolean selected) {
        NodeRealizer context = this.getContext();
        if(context != null) {
            BoundedItem item = context.getBoundedItem();
            if(item != null) {
                item.setSelected(selected);
            }
        }

    }

    public boolean isBoundsSelected() {
        NodeRealizer context = this.getContext();
        if(context != null) {
            BoundedItem item = context.getBoundedItem();
            if(item != null) {
                return item.isBoundsSelected();
            }
        }

        return false;
    }

    public Rectangle2D getBounds() {
        NodeRealizer context = this.getContext();
        if(context != null) {
            BoundedItem item = context.getBoundedItem();
            if(item != null) {
                return item.getBounds();
            }
        }

        // A rectangle with width and height -1, which is empty, when no bounded item is present.
        return new Rectangle(0, 0, -1, -1);
    }

    public Point2 getLocation2() {
        NodeRealizer context = this.getContext();
        if(context != null) {
            SizeProvider s = context.getSizeProvider();
            if(s != null) {
                return s.getLocation2();
            }
        }

        // The origin when no size provider is present.
        return new Point2(0.0D, 0.0D);
    }

    public Point2 getMaximumSize() {
        NodeRealizer context = this.getContext();
        if(context != null) {
            SizeProvider p2 = context.getSizeProvider();
            if(p2 != null) {
                return p2.getMaximumSize();
            }
        }

        // Double.MAX_VALUE on both axes, so a missing provider sets no upper limit on size.
        return new Point2(1.7976931348623157E308D, 1.7976931348623157E308D);
    }
}
