package layout;

/**
 * Data keys for the port constraints of the edges: maps that give an {@link EdgeFlags} per edge,
 * one for the source end and one for the target end.
 */
public final class FamilyKeys
{
    /**
     * Holds keys only; no instances.
     */
    private FamilyKeys()
    {
    }

    /** Key of the port constraints of the source ends. */
    public static final Object SOURCE_PORT_CONSTRAINTS_KEY = "layout.FamilyKeys.SOURCE_PORT_CONSTRAINTS";

    /** Key of the port constraints of the target ends. */
    public static final Object TARGET_PORT_CONSTRAINTS_KEY = "layout.FamilyKeys.TARGET_PORT_CONSTRAINTS";

    /** Key of the family label of each edge of a family: the edges of one family share it. */
    public static final Object GROUP_LABEL_KEY = "layout.FamilyKeys.GROUP_LABEL";

    /** Key of the family label of the one edge per family and target group that stands for them. */
    public static final Object GROUP_EDGE_KEY = "layout.FamilyKeys.GROUP_EDGE";

    /** Key of the edge group ids at the source ends: edges with one id at one node form a group. */
    public static final Object SOURCE_GROUP_KEY = "layout.FamilyKeys.SOURCE_GROUP";

    /** Key of the edge group ids at the target ends. */
    public static final Object TARGET_GROUP_KEY = "layout.FamilyKeys.TARGET_GROUP";

    /** Key of the port group ids at the source ends: ends with one id at one node share a port. */
    public static final Object SOURCE_PORT_GROUP_KEY = "layout.FamilyKeys.SOURCE_PORT_GROUP";

    /** Key of the port group ids at the target ends. */
    public static final Object TARGET_PORT_GROUP_KEY = "layout.FamilyKeys.TARGET_PORT_GROUP";
}
