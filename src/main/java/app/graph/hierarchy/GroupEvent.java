package app.graph.hierarchy;

import java.util.EventObject;

/**
 * A change of the group hierarchy, sent by a {@link GroupManager} to its
 * {@link GraphEventListener}s. The data is the node concerned (a node list for the moves), the old
 * parent is the node or graph a moved node came from.
 */
public class GroupEvent extends EventObject {
    /**
     * The codes leave gaps (2, 5, 7, 9), so test against the constants, not against ranges.
     */
    public static final byte NODE_INSERTED = 0;
    public static final byte NODE_REMOVED = 1;
    public static final byte SUBGRAPH_MOVED = 3;
    /** The node turned into a group, folder or normal node. */
    public static final byte STATE_CHANGED = 4;
    /** Sent before a node turns into a group, folder or normal node. */
    public static final byte STATE_CHANGING = 6;
    public static final byte PARENT_CHANGED = 8;
    public static final byte BATCH_BEGIN = 10;
    public static final byte BATCH_END = 11;

    /**
     * A byte, so toString prints the numeric code rather than a name.
     */
    private final byte type;
    private final Object oldParent;
    private final Object data;

    /**
     * The manager passes a null old parent for the state events, which move nothing.
     */
    public GroupEvent(Object source, byte type, Object oldParent, Object data) {
        super(source);
        this.type = type;
        this.oldParent = oldParent;
        this.data = data;
    }

    public byte getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Object getOldParent() {
        return oldParent;
    }

    public String toString() {
        return "GroupEvent " + type + " " + data;
    }
}
