package app.graph.hierarchy;

import app.diagram.layout.NodeRealizer;
import app.diagram.layout.ShapeNodeRealizer;
import app.geom.Insets2;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/**
 * The realizer of a group node: a box around the group's members, grown by the insets, shown open
 * or closed. Its bounds side (a NodeBoundsAdapter) keeps the box around the members, with the
 * margins beyond them that the box had when it was selected.
 */
public class GroupNode extends ShapeNodeRealizer implements GroupLayoutNode {
    private final GroupLayoutNodeHost host = new GroupLayoutNodeHost();
    private final NodeBoundsAdapter boundedItem = new NodeBoundsAdapter(this);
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

    public GroupNode() {
        super(ROUND_RECT);
        setFillColor(new Color(202, 236, 255));
    }

    public GroupNode(NodeRealizer r) {
        super(r);
        if (r instanceof GroupNode) {
            GroupNode other = (GroupNode) r;
            insets = other.insets;
            closed = other.closed;
            locked = other.locked;
            enabled = other.enabled;
        }
    }

    public NodeRealizer createCopy() {
        return new GroupNode(this);
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean hasExpandedState() {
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

    GroupLayoutNodeHost getHost() {
        return host;
    }

    void fillBounds(Rectangle2D bounds) {
        bounds.setFrame(getX(), getY(), getWidth(), getHeight());
    }

    void applyInsets(Insets2 insets) {
        this.insets = insets;
        host.refresh(this);
    }
}
