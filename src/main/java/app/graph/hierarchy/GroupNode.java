package app.graph.hierarchy;

import app.diagram.layout.Anchor;
import app.diagram.layout.AnchorFactory;
import app.diagram.layout.Graph2DView;
import app.diagram.layout.HitInfo;
import app.diagram.layout.NodePainter;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.NodeStyle;
import app.diagram.layout.ShapeNodeRealizer;
import app.diagram.layout.StyleInitializer;
import app.geom.Insets2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The realizer of a group node: a box around the group's members, grown by the insets, shown open
 * or closed. Its bounds side (a NodeBoundsAdapter) keeps the box around the members, with the
 * margins beyond them that the box had when it was selected.
 */
public class GroupNode extends ShapeNodeRealizer implements GroupLayoutNode {
    private final GroupLayoutNodeHost host = new GroupLayoutNodeHost();
    private final NodeBoundsAdapter boundedItem = new NodeBoundsAdapter(this);
    /**
     * Margin of 15 on each side between the members' bounds and the group's box.
     */
    private Insets2 insets = new Insets2(15, 15, 15, 15);
    private boolean closed;
    private boolean locked;
    private boolean enabled = true;
    /** Set while the group is selected as a bounded item. */
    boolean boundsSelected;
    /** How far the box reached past the members' bounds, per side, when it was selected. */
    double topOverflow;
    double leftOverflow;
    double bottomOverflow;
    double rightOverflow;
    /** Paints the group in place of its shape when set (such as a GroupNodePainter). */
    private NodePainter painter;
    private final NodeStyle style = new NodeStyle();

    public GroupNode() {
        // A new group starts as a rounded rectangle with a light blue fill.
        super(ROUND_RECT);
        setFillColor(new Color(202, 236, 255));
        style.setOwner(this);
    }

    public GroupNode(NodeRealizer r) {
        super(r);
        if (r instanceof GroupNode) {
            GroupNode other = (GroupNode) r;
            // The copy holds the same Insets2 object as the original, not a copy of it.
            insets = other.insets;
            closed = other.closed;
            locked = other.locked;
            enabled = other.enabled;
            // The selection flag and the overflows are not taken over, so a copy starts with
            // boundsSelected false and zero overflows.
            painter = other.painter;
        }
        // Each realizer owns its own NodeStyle, so the copy's style is a fresh one owned by the
        // copy.
        style.setOwner(this);
    }

    public NodeRealizer createCopy() {
        return new GroupNode(this);
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }

    public Insets2 getInsets() {
        return insets;
    }

    public void setInsets(Insets2 insets) {
        this.insets = insets;
    }

    /** A locked group keeps its box when selected. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** A disabled group cannot be selected as a bounded item. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BoundedItem getBoundedItem() {
        return boundedItem;
    }

    /** The group's own style label, which a painter's initStyle may restyle. */
    public NodeStyle getStyle() {
        return style;
    }

    public NodePainter getPainter() {
        return painter;
    }

    /** Paints the group through the painter, which sets up the group's style if it does that. */
    public void setPainter(NodePainter painter) {
        this.painter = painter;
        // Only a painter that is a StyleInitializer restyles; setting null keeps the present
        // style.
        if (painter instanceof StyleInitializer) {
            ((StyleInitializer) painter).initStyle(this);
        }
    }

    protected void paintNode(Graphics2D g) {
        // Without a painter the shape realizer paints the rounded rectangle itself.
        if (painter == null) {
            super.paintNode(g);
        } else if (isSelected()) {
            painter.paintSelected(this, g);
        } else {
            painter.paint(this, g);
        }
    }

    /** A painter of the state icon gives the handle for a press on the icon. */
    public Anchor createHandle(Graph2DView view, double x, double y) {
        // Null means this press gets no handle from the group.
        if (!(painter instanceof AnchorFactory)) {
            return null;
        }
        HitInfo hit = new HitInfo();
        // The hit carries only the group's node for the painter to look at.
        hit.setNode(getNode());
        return ((AnchorFactory) painter).createAnchor(view, x, y, hit);
    }

    GroupLayoutNodeHost getHost() {
        return host;
    }

    void fillBounds(Rectangle2D bounds) {
        // These are the realizer's own box bounds, margins included, not the members' bounds.
        bounds.setFrame(getX(), getY(), getWidth(), getHeight());
    }

    void applyInsets(Insets2 insets) {
        this.insets = insets;
        // Unlike setInsets, this also refreshes the host so the new insets take effect.
        host.refresh(this);
    }
}
