package layout.grouping;

/**
 * Data keys of the group nesting of a graph. Each node has an id under {@link #GROUP_DATA}; a node
 * inside a group has the id of that group under {@link #GROUP_PARENT}; a group node has true under
 * {@link #GROUP_FLAG}. Top-level nodes have no parent id.
 */
public final class LayoutKeys
{
    /**
     * Only holds keys and is never instantiated. Stored maps are found by these exact strings, so
     * changing a value makes data stored under the old value unreachable.
     */
    private LayoutKeys()
    {
    }

    /** Key of the node ids. */
    public static final Object GROUP_DATA = "layout.grouping.LayoutKeys.NODE_ID";

    /** Key of the ids of the groups the nodes are in. */
    public static final Object GROUP_PARENT = "layout.grouping.LayoutKeys.PARENT_NODE_ID";

    /** Key of the flags that mark group nodes. */
    public static final Object GROUP_FLAG = "layout.grouping.LayoutKeys.GROUP_NODE";

    /** Key of the insets (an app.geom.Insets2) a group node keeps around its members. */
    public static final Object NODE_INSETS_KEY = "layout.grouping.LayoutKeys.GROUP_NODE_INSETS";

    /** Key of the edge layout descriptors (edge to descriptor) that an edge router reads. */
    public static final Object EDGE_DESCRIPTOR_KEY = "layout.grouping.LayoutKeys.EDGE_DESCRIPTOR";
}
