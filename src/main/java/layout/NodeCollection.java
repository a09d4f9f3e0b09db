package layout;

/**
 * What a node label ({@link NodeValues#getNodes()}) hands out about the nodes it belongs to. No
 * caller reads a member of it yet.
 */
public interface NodeCollection
{
}
