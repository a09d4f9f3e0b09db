package layout.grouping;

/**
 * Stand-in for the group bounds calculator of the graph library, which the first commit lacks (it
 * would size group nodes around their content). The organic adapters only hand it on; it has no
 * members.
 */
public interface GroupBounds
{
}
